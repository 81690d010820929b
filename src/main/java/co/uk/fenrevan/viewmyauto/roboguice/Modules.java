/*
 * Binds the event bus and the API client to their providers as eager singletons. Every injection
 * therefore shares one Bus and one API instance, both created when the injector is built.
 */
package co.uk.fenrevan.viewmyauto.roboguice;

import co.uk.fenrevan.viewmyauto.api.BookMyGarageApi;

import com.google.inject.AbstractModule;
import com.squareup.otto.Bus;

public class Modules extends AbstractModule {
    @Override
    protected void configure() {
        bind(Bus.class).toProvider(EventBusProvider.class).asEagerSingleton();
        bind(BookMyGarageApi.class).toProvider(BMGClientProvider.class).asEagerSingleton();
    }
}

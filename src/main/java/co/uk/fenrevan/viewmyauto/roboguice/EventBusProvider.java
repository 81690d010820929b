/*
 * Creates an Otto Bus with ThreadEnforcer.ANY, so events may be posted and subscribers registered
 * from any thread.
 */
package co.uk.fenrevan.viewmyauto.roboguice;

import com.google.inject.Provider;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class EventBusProvider implements Provider<Bus> {

    @Override
    public Bus get() {
        return new Bus(ThreadEnforcer.ANY);
    }

}

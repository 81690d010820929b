/*
 * Creates the SelectUserActivity_ViewBinding that binds a SelectUserActivity's views and clicks,
 * and returns it as the Unbinder that later clears them.
 */
package co.uk.fenrevan.viewmyauto.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectUserActivity_ViewBinder implements ViewBinder<SelectUserActivity> {
  @Override public Unbinder bind(Finder finder, SelectUserActivity target, Object source) {
    return new SelectUserActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Creates the LoginActivity_ViewBinding that binds a LoginActivity's views and clicks, and returns
 * it as the Unbinder that clears them.
 */
package co.uk.fenrevan.viewmyauto.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}

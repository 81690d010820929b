/*
 * Creates the StepperActivity_ViewBinding that binds a StepperActivity's annotated views, and
 * returns it as the Unbinder that clears them.
 */
package co.uk.fenrevan.viewmyauto.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StepperActivity_ViewBinder implements ViewBinder<StepperActivity> {
  @Override public Unbinder bind(Finder finder, StepperActivity target, Object source) {
    return new StepperActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife a binder for CarDetailsStep: bind returns a CarDetailsStep_ViewBinding that
 * uses finder to look up views from source.
 */
package co.uk.fenrevan.viewmyauto.fragments.steps;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarDetailsStep_ViewBinder implements ViewBinder<CarDetailsStep> {
  @Override
  public Unbinder bind(Finder finder, CarDetailsStep target, Object source) {
    return new CarDetailsStep_ViewBinding<>(target, finder, source);
  }
}

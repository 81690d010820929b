/*
 * Gives ButterKnife a binder for CustomerDetailsStep: bind returns a
 * CustomerDetailsStep_ViewBinding that uses finder to look up views from source.
 */
package co.uk.fenrevan.viewmyauto.fragments.steps;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerDetailsStep_ViewBinder implements ViewBinder<CustomerDetailsStep> {
  @Override
  public Unbinder bind(Finder finder, CustomerDetailsStep target, Object source) {
    return new CustomerDetailsStep_ViewBinding<>(target, finder, source);
  }
}

/*
 * Creates the SalesTypeStep_ViewBinding for a target and source; the returned Unbinder later
 * releases those bindings.
 */
package co.uk.fenrevan.viewmyauto.fragments.steps;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SalesTypeStep_ViewBinder implements ViewBinder<SalesTypeStep> {
  @Override
  public Unbinder bind(Finder finder, SalesTypeStep target, Object source) {
    return new SalesTypeStep_ViewBinding<>(target, finder, source);
  }
}

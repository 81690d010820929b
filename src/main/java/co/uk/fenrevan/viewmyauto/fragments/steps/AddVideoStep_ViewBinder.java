/*
 * Gives ButterKnife a binder for AddVideoStep: bind returns an AddVideoStep_ViewBinding that uses
 * finder to look up views from source.
 */
package co.uk.fenrevan.viewmyauto.fragments.steps;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddVideoStep_ViewBinder implements ViewBinder<AddVideoStep> {
  @Override
  public Unbinder bind(Finder finder, AddVideoStep target, Object source) {
    return new AddVideoStep_ViewBinding<>(target, finder, source);
  }
}

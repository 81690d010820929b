/*
 * Binds an AddCostDetailsActivity by creating a new AddCostDetailsActivity_ViewBinding and
 * returning it as the Unbinder that later clears what it set.
 */
package co.uk.fenrevan.viewmyauto.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCostDetailsActivity_ViewBinder implements ViewBinder<AddCostDetailsActivity> {
  @Override public Unbinder bind(Finder finder, AddCostDetailsActivity target, Object source) {
    return new AddCostDetailsActivity_ViewBinding<>(target, finder, source);
  }
}

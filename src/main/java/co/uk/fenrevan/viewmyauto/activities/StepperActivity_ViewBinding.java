/*
 * Fills StepperActivity's navView, drawerLayout and toolbar fields from the views with ids
 * nav_view, drawer_layout and toolbar. Any view that is missing or of the wrong type fails the
 * binding. unbind sets all three fields and the target to null.
 */
package co.uk.fenrevan.viewmyauto.activities;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import co.uk.fenrevan.viewmyauto.R;

public class StepperActivity_ViewBinding<T extends StepperActivity> implements Unbinder {
  protected T target;

  public StepperActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.navView = finder.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // If the target is already null, unbind has run before, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navView = null;
    target.drawerLayout = null;
    target.toolbar = null;

    this.target = null;
  }
}

/*
 * Connects an AddCostDetailsActivity to its layout. The constructor looks up the toolbar,
 * thumbnail and costs list into the activity's fields and makes the add-costs button call
 * addCosts. unbind undoes all of it and may run only once, because a second call throws.
 */
package co.uk.fenrevan.viewmyauto.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import co.uk.fenrevan.viewmyauto.R;

public class AddCostDetailsActivity_ViewBinding<T extends AddCostDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener, since the activity has no field for
   * this button.
   */
  private View addCostsBtnView;

  public AddCostDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.thumbnail = finder.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.costs_list, "field 'recyclerView'", RecyclerView.class);
    // Every lookup is required, so a layout missing one of these ids fails here instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.add_costs_btn, "method 'addCosts'");
    addCostsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCosts();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeat call throws
    // rather than touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.thumbnail = null;
    target.recyclerView = null;

    addCostsBtnView.setOnClickListener(null);
    addCostsBtnView = null;

    this.target = null;
  }
}

/*
 * Fills AddVideoStep's recyclerView field from the view with id video_list, failing if it is
 * missing or not a RecyclerView. unbind sets the field and the target to null, and throws if
 * called twice.
 */
package co.uk.fenrevan.viewmyauto.fragments.steps;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import co.uk.fenrevan.viewmyauto.R;

public class AddVideoStep_ViewBinding<T extends AddVideoStep> implements Unbinder {
  protected T target;

  public AddVideoStep_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.video_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}

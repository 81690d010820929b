/*
 * Fills PlayVideoActivity's videoView and toolbar fields from the views with ids video_player and
 * toolbar. It fails if either view is absent or of the wrong type. unbind sets both fields and the
 * target to null.
 */
package co.uk.fenrevan.viewmyauto.activities;

import android.support.v7.widget.Toolbar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import co.uk.fenrevan.viewmyauto.R;

public class PlayVideoActivity_ViewBinding<T extends PlayVideoActivity> implements Unbinder {
  protected T target;

  public PlayVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.videoView = finder.findRequiredViewAsType(source, R.id.video_player, "field 'videoView'", VideoView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;
    target.toolbar = null;

    this.target = null;
  }
}

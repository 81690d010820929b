/*
 * Creates the PlayVideoActivity_ViewBinding that binds a PlayVideoActivity's annotated views, and
 * returns it as the Unbinder that later clears them.
 */
package co.uk.fenrevan.viewmyauto.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayVideoActivity_ViewBinder implements ViewBinder<PlayVideoActivity> {
  @Override public Unbinder bind(Finder finder, PlayVideoActivity target, Object source) {
    return new PlayVideoActivity_ViewBinding<>(target, finder, source);
  }
}

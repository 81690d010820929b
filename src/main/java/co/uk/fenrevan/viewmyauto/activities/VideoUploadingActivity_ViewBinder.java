/*
 * Connects ButterKnife's binder lookup to this activity by creating a
 * VideoUploadingActivity_ViewBinding, which does the view lookups and is returned as the Unbinder.
 */
package co.uk.fenrevan.viewmyauto.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoUploadingActivity_ViewBinder implements ViewBinder<VideoUploadingActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoUploadingActivity target, Object source) {
    return new VideoUploadingActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Binds VideoUploadingActivity's views. The constructor looks up each required view by id, assigns
 * it to the activity's field, and wires the three buttons' clicks to cancelUpload, addVideo and
 * retryUpload. unbind reverses this by nulling the fields and removing the listeners, and it can
 * succeed only once.
 */
package co.uk.fenrevan.viewmyauto.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import co.uk.fenrevan.viewmyauto.R;

public class VideoUploadingActivity_ViewBinding<T extends VideoUploadingActivity> implements Unbinder {
  /**
   * The target is held until unbind, and null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * The button views are kept so that unbind can remove their click listeners.
   */
  private View cancelBtnView;

  private View addVideoBtnView;

  private View retryBtnView;

  public VideoUploadingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.statusView = finder.findRequiredViewAsType(source, R.id.status, "field 'statusView'", TextView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.errorImg = finder.findRequiredViewAsType(source, R.id.error_img, "field 'errorImg'", ImageView.class);
    target.successImg = finder.findRequiredViewAsType(source, R.id.success_img, "field 'successImg'", ImageView.class);
    View view;
    // Each button is found as a plain view first, so the same view can be cast into the field and
    // also given a listener. The description string names the field and method for the error
    // raised when the id is missing.
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'cancelUpload'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    cancelBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive again before the next frame, so a quick
    // double tap calls cancelUpload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelUpload();
      }
    });
    view = finder.findRequiredView(source, R.id.add_video_btn, "field 'addVideoBtn' and method 'addVideo'");
    target.addVideoBtn = finder.castView(view, R.id.add_video_btn, "field 'addVideoBtn'", Button.class);
    addVideoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.retry_btn, "field 'retryBtn' and method 'retryUpload'");
    target.retryBtn = finder.castView(view, R.id.retry_btn, "field 'retryBtn'", Button.class);
    retryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryUpload();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because the target reference is cleared
    // at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusView = null;
    target.progressBar = null;
    target.errorImg = null;
    target.successImg = null;
    target.cancelBtn = null;
    target.addVideoBtn = null;
    target.retryBtn = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    addVideoBtnView.setOnClickListener(null);
    addVideoBtnView = null;
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;

    this.target = null;
  }
}

/*
 * Connects a LoginActivity to its layout. The garage id field and the coordinator layout are
 * looked up into the activity. The register text is stored and also made to call register, and the
 * submit button is made to call submit. unbind clears these fields and listeners and may run only
 * once.
 */
package co.uk.fenrevan.viewmyauto.activities;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import co.uk.fenrevan.viewmyauto.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Views with click listeners are held here so that unbind can detach them, even when the
   * activity keeps no field for them, as with the submit button.
   */
  private View registerTextView;

  private View submitButtonView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.garageIdText = finder.findRequiredViewAsType(source, R.id.garage_id, "field 'garageIdText'", TextView.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = finder.findRequiredView(source, R.id.register_text, "field 'registerText' and method 'register'");
    // castView checks that the view found once is a TextView, so the field and the click listener
    // share the same view.
    target.registerText = finder.castView(view, R.id.register_text, "field 'registerText'", TextView.class);
    registerTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    // The view variable is reused here. registerTextView already holds the previous view for unbind.
    view = finder.findRequiredView(source, R.id.submit_button, "method 'submit'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here rather than on the
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.garageIdText = null;
    target.coordinatorLayout = null;
    target.registerText = null;

    registerTextView.setOnClickListener(null);
    registerTextView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    this.target = null;
  }
}

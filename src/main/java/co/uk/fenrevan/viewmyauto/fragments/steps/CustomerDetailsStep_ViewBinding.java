/*
 * Wires a CustomerDetailsStep to its inflated layout. The constructor looks up three EditText
 * fields, a TextView and a retry Button by id, stores them on the target, and routes the retry
 * button's clicks to the target's retryCreateBatchId(). unbind() reverses this by clearing the
 * target's fields and the listener, and it may be called only once per binding.
 */
package co.uk.fenrevan.viewmyauto.fragments.steps;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import co.uk.fenrevan.viewmyauto.R;

public class CustomerDetailsStep_ViewBinding<T extends CustomerDetailsStep> implements Unbinder {
  protected T target;

  private View retryButtonView;

  /**
   * Each required lookup fails rather than returning null if its id is absent from source, so the
   * layout must contain all five views.
   */
  public CustomerDetailsStep_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.phoneText = finder.findRequiredViewAsType(source, R.id.phone, "field 'phoneText'", EditText.class);
    target.emailText = finder.findRequiredViewAsType(source, R.id.email, "field 'emailText'", EditText.class);
    target.messageText = finder.findRequiredViewAsType(source, R.id.message, "field 'messageText'", EditText.class);
    target.embeddedMessage = finder.findRequiredViewAsType(source, R.id.embedded_message, "field 'embeddedMessage'", TextView.class);
    // The raw View is kept in retryButtonView so that unbind() can remove the listener set below.
    View view = finder.findRequiredView(source, R.id.retry_btn, "field 'retryButton' and method 'retryCreateBatchId'");
    target.retryButton = finder.castView(view, R.id.retry_btn, "field 'retryButton'", Button.class);
    retryButtonView = view;
    // Butter Knife's DebouncingOnClickListener drops repeated clicks that arrive before the first
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryCreateBatchId();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneText = null;
    target.emailText = null;
    target.messageText = null;
    target.embeddedMessage = null;
    target.retryButton = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the step reachable.
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;

    this.target = null;
  }
}

/*
 * Fills CarDetailsStep's registrationNumberText field from the registration_number view, failing
 * if it is missing or not an EditText. unbind sets the field and the target to null, and throws on
 * a second call.
 */
package co.uk.fenrevan.viewmyauto.fragments.steps;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import co.uk.fenrevan.viewmyauto.R;

public class CarDetailsStep_ViewBinding<T extends CarDetailsStep> implements Unbinder {
  protected T target;

  public CarDetailsStep_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.registrationNumberText = finder.findRequiredViewAsType(source, R.id.registration_number, "field 'registrationNumberText'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.registrationNumberText = null;

    this.target = null;
  }
}

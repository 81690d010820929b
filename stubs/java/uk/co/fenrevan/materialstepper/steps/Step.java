// Stand-in for the stepper library uk.co.fenrevan.materialstepper, which no registry serves:
// one page of the stepper.
package uk.co.fenrevan.materialstepper.steps;

import android.support.v4.app.Fragment;

import uk.co.fenrevan.materialstepper.R;

/**
 * A page of the stepper. The stepper moves on only when nextIf() holds, calling onNext() first;
 * otherwise it shows error().
 */
public class Step extends Fragment {

    public boolean nextIf() {
        return true;
    }

    public String error() {
        return getString(R.string.stepper_error);
    }

    public void onNext() {
    }
}

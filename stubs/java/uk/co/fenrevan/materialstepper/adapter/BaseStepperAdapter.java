// Stand-in for the stepper library uk.co.fenrevan.materialstepper, which no registry serves:
// the source of the stepper's pages.
package uk.co.fenrevan.materialstepper.adapter;

import android.support.v4.app.FragmentManager;

import uk.co.fenrevan.materialstepper.steps.Step;

public abstract class BaseStepperAdapter {

    private final FragmentManager fragmentManager;

    public BaseStepperAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Step createStep(int position);

    public abstract int getStepCount();

    /**
     * Puts the step at this position in the container, in place of the one shown before.
     */
    public void show(int position, int containerId) {
        fragmentManager.beginTransaction().replace(containerId, createStep(position)).commit();
    }
}

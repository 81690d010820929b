/*
 * Supplies the ordered wizard steps to the stepper. The constructor injects the step fragments and
 * LoginHelper, then builds the list once: a sales-type step comes first only when the login type
 * is BOTH, followed by car details, add video and customer details. createStep and getStepCount
 * only read that list, so the count is 4 or 3.
 */
package co.uk.fenrevan.viewmyauto.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import co.uk.fenrevan.viewmyauto.fragments.steps.AddVideoStep;
import co.uk.fenrevan.viewmyauto.fragments.steps.CarDetailsStep;
import co.uk.fenrevan.viewmyauto.fragments.steps.CustomerDetailsStep;
import co.uk.fenrevan.viewmyauto.fragments.steps.SalesTypeStep;
import co.uk.fenrevan.viewmyauto.helpers.LoginHelper;
import co.uk.fenrevan.viewmyauto.model.SalesType;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

import uk.co.fenrevan.materialstepper.adapter.BaseStepperAdapter;
import uk.co.fenrevan.materialstepper.steps.Step;

public class StepperAdapter extends BaseStepperAdapter {
    @Inject
    SalesTypeStep salesTypeStep;
    @Inject
    AddVideoStep addVideoStep;
    @Inject
    CarDetailsStep carDetailsStep;
    @Inject
    CustomerDetailsStep customerDetailsStep;
    @Inject
    LoginHelper loginHelper;
    List<Step> steps;

    public StepperAdapter(Context context, FragmentManager fm) {
        super(fm);
        // Injection must happen before the list is built, because loginHelper and the step
        // instances are read right after it.
        RoboGuice.getInjector(context).injectMembers(this);
        steps = new ArrayList<>();
        // Example: a user of type BOTH gets [salesType, carDetails, addVideo, customerDetails]
        // with a count of 4. Any other type starts at carDetails with a count of 3.
        if (SalesType.BOTH.equals(loginHelper.getType())) {
            steps.add(salesTypeStep);
        }
        steps.add(carDetailsStep);
        steps.add(addVideoStep);
        steps.add(customerDetailsStep);
    }

    @Override
    public Step createStep(int i) {
        // The same injected instance is returned on every call for a given index. An index outside
        // 0 to count-1 throws IndexOutOfBoundsException.
        return steps.get(i);
    }

    @Override
    public int getStepCount() {
        return steps.size();
    }
}

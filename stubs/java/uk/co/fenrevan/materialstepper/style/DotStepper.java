// Stand-in for the stepper library uk.co.fenrevan.materialstepper, which no registry serves:
// an activity that shows its adapter's steps one at a time, with a dot for each step.
package uk.co.fenrevan.materialstepper.style;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import uk.co.fenrevan.materialstepper.R;
import uk.co.fenrevan.materialstepper.adapter.BaseStepperAdapter;
import uk.co.fenrevan.materialstepper.steps.Step;

/**
 * The layout from getLayout() must include @layout/stepper_view. Next moves on when the step's
 * nextIf() holds, after its onNext(); after the last step it calls onComplete(). Back returns a
 * step.
 */
public abstract class DotStepper extends AppCompatActivity {

    BaseStepperAdapter adapter;
    int current;
    Button backButton;
    Button nextButton;
    LinearLayout dots;

    public abstract int getLayout();

    public abstract BaseStepperAdapter getStepperAdapter();

    public abstract void onComplete();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        adapter = getStepperAdapter();
        backButton = (Button) findViewById(R.id.stepper_back);
        nextButton = (Button) findViewById(R.id.stepper_next);
        dots = (LinearLayout) findViewById(R.id.stepper_dots);
        backButton.setOnClickListener(v -> back());
        nextButton.setOnClickListener(v -> next());
        for (int i = 0; i < adapter.getStepCount(); i++) {
            LayoutInflater.from(this).inflate(R.layout.stepper_dot, dots);
        }
        show(0);
    }

    void show(int position) {
        current = position;
        adapter.show(position, R.id.stepper_frame);
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setEnabled(i == position);
        }
        backButton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        nextButton.setText(position == adapter.getStepCount() - 1 ? R.string.stepper_done : R.string.stepper_next);
    }

    public void next() {
        Step step = adapter.createStep(current);
        if (!step.nextIf()) {
            Toast.makeText(this, step.error(), Toast.LENGTH_SHORT).show();
            return;
        }
        step.onNext();
        if (current < adapter.getStepCount() - 1) {
            show(current + 1);
        } else {
            onComplete();
        }
    }

    /** Shown only past the first step. */
    public void back() {
        show(current - 1);
    }

    @Override
    public void onBackPressed() {
        if (current > 0) {
            back();
        } else {
            super.onBackPressed();
        }
    }
}

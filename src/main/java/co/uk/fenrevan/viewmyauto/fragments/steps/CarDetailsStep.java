/*
 * Stepper form step that asks for the vehicle registration number. It allows moving on only when
 * the field holds text. On next it stores the number in the injected VideoUploadContainer, which
 * CustomerDetailsStep reads for its embedded message, and hides the soft keyboard.
 */
package co.uk.fenrevan.viewmyauto.fragments.steps;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.uk.fenrevan.viewmyauto.R;
import co.uk.fenrevan.viewmyauto.services.VideoUploadContainer;

import com.google.inject.Inject;

import roboguice.RoboGuice;

import uk.co.fenrevan.materialstepper.steps.Step;

/**
 * Form step for entering the vehicle registration number
 */

public class CarDetailsStep extends Step {

    private final String TAG = getClass().getSimpleName();


    @BindView(R.id.registration_number)EditText registrationNumberText;

    @Inject
    VideoUploadContainer container;

    @Inject Context context;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // Injection runs before the view is built, so container and context are set when nextIf,
        // error and onNext use them.
        RoboGuice.getInjector(getActivity().getApplicationContext()).injectMembers(this);

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.car_details_step, container, false);
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public String error() {
        return context.getString(R.string.reg_number_empty);
    }

    @Override
    public boolean nextIf() {
        // Any non-empty text passes, including spaces only; the text is not checked for format.
        return !TextUtils.isEmpty(registrationNumberText.getText().toString());
    }

    @Override
    public void onNext() {
        Log.d(TAG, toString());
        Log.d(TAG, "onNext");
        // Saves the number into the shared container, so later steps see the value that was
        // entered.
        container.setRegistrationNumber(registrationNumberText.getText().toString());

        // Hides the keyboard, which could still be open after typing in the field.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(registrationNumberText.getWindowToken(), 0);
    }

}

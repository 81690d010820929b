/*
 * Stepper form step that collects the customer's phone, email and optional message, and shows a
 * link for the video batch. When its view is created it asks the backend for a batch id and stores
 * it in the shared VideoUploadContainer. On success the embedded text shows the registration
 * number and video URL; on failure it shows an error and a retry button. The step can advance only
 * once a batch id is stored and there is a phone number or a valid email. onNext writes the
 * contact details and a combined message to the container.
 */
package co.uk.fenrevan.viewmyauto.fragments.steps;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.fenrevan.viewmyauto.R;
import co.uk.fenrevan.viewmyauto.api.BookMyGarageApi;
import co.uk.fenrevan.viewmyauto.helpers.LoginHelper;
import co.uk.fenrevan.viewmyauto.model.SalesType;
import co.uk.fenrevan.viewmyauto.model.request.CreateBachIdRequest;
import co.uk.fenrevan.viewmyauto.services.VideoUploadContainer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roboguice.RoboGuice;

import uk.co.fenrevan.materialstepper.steps.Step;

/**
 * Form step for entering customer details
 */

public class CustomerDetailsStep extends Step {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.email)
    EditText emailText;
    @BindView(R.id.phone)
    EditText phoneText;
    @BindView(R.id.message)
    EditText messageText;
    @BindView(R.id.embedded_message)
    TextView embeddedMessage;
    @BindView(R.id.retry_btn)
    Button retryButton;

    @Inject
    VideoUploadContainer container;
    @Inject
    Context context;

    @Inject
    LoginHelper loginHelper;

    @Inject
    BookMyGarageApi api;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {

        RoboGuice.getInjector(getActivity().getApplicationContext()).injectMembers(this);

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_customer_details, container, false);
        ButterKnife.bind(this, view);

        // After-sales jobs do not need the free-text message, so the field is hidden.
        if (SalesType.AFTER_SALES.equals(this.container.getSalesType())) {
            messageText.setVisibility(View.GONE);
        }
        // The batch id is requested each time the view is created, and nextIf blocks progress
        // until the reply stores one.
        createBatchId();


        return view;
    }


    @Override
    public boolean nextIf() {
        return !TextUtils.isEmpty(container.getBatchId()) && (!TextUtils.isEmpty(phoneText.getText().toString()) ||
                (!TextUtils.isEmpty(emailText.getText().toString()) && Patterns.EMAIL_ADDRESS.matcher(emailText.getText().toString()).matches()));

    }

    @Override
    public void onNext() {
        Log.d(TAG, "onNext");
        container.setPhone(phoneText.getText().toString());
        container.setEmail(emailText.getText().toString());
        // The stored message is the typed text, a newline, then the embedded registration text and
        // video URL, so the URL goes out even when the typed text is empty.
        container.setMessage(messageText.getText().toString() + "\n" + getEmbeddedMessageText());
    }

    @Override
    public String error() {

        // Checked in order: no batch id gives embedded_error; empty phone and email give
        // customer_details_empty; a valid email gives super.error(); anything else gives
        // email_empty. For example, phone "" with email "abc" gives email_empty.
        return TextUtils.isEmpty(container.getBatchId()) ? context.getString(R.string.embedded_error) :
                TextUtils.isEmpty(phoneText.getText().toString()) && TextUtils.isEmpty(emailText.getText().toString()) ?
                        context.getString(R.string.customer_details_empty) : (!TextUtils.isEmpty(emailText.getText().toString()) && Patterns.EMAIL_ADDRESS.matcher(emailText.getText().toString()).matches())
                ? super.error() : context.getString(R.string.email_empty);
    }

    /**
     * Retry sends the same request again; any later reply overwrites the stored batch id.
     */
    @OnClick(R.id.retry_btn)
    public void retryCreateBatchId() {
        createBatchId();
    }

    public void createBatchId() {
        Log.d(TAG, "Creating batch id");

        // The request runs asynchronously with the garage id from loginHelper, and Retrofit on
        // Android delivers the callbacks on the main thread, so the views can be changed in them.
        api.createBatchId(new CreateBachIdRequest(loginHelper.getGarageId())).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // Expects a JSON object with a string field "batchid"; a body in any other
                    // shape throws here.
                    JsonObject object = response.body().getAsJsonObject();
                    container.setBatchId(object.get("batchid").getAsString());
                    Log.d(TAG, "Got batch id: " + container.getBatchId());
                    showEmbeddedText();
                } else {
                    Log.d(TAG, "Failed to create batch id");
                    showEmbeddedError();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                showEmbeddedError();

            }
        });
    }


    private void showEmbeddedText() {
        // The video URL is built from the garage id and batch id and is wrapped in an anchor with
        // href "#", so it shows as a link.
        embeddedMessage.setText(Html.fromHtml(getString(R.string.embedded_message_content, container.getRegistrationNumber()) +
                "<a href=\"#\">" + getString(R.string.video_url, loginHelper.getGarageId(), container.getBatchId()) + "</a>"));
    }

    private String getEmbeddedMessageText() {
        return getString(R.string.embedded_message_content, container.getRegistrationNumber()) +
                 getString(R.string.video_url, loginHelper.getGarageId(), container.getBatchId());
    }

    /**
     * The retry button is shown only on failure, including network errors that reach onFailure.
     */
    private void showEmbeddedError() {
        embeddedMessage.setText(getString(R.string.embedded_error));
        retryButton.setVisibility(View.VISIBLE);
    }

}

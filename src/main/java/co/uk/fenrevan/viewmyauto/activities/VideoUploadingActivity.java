/*
 * Shows the progress of a background video upload and lets the user cancel it, retry it, or start
 * a new flow. onCreate injects dependencies, binds views, registers on the event bus and, on a
 * fresh launch, starts VideoProcessingService if it is not already running. Bus events then switch
 * the screen between the uploading, success and error layouts. Each of these handlers sets the
 * same group of status views, so a new status view needs handling in every one of them. Button
 * clicks post a cancel event, close a notification and restart the service, or finish this screen
 * and open StepperActivity.
 */
package co.uk.fenrevan.viewmyauto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.fenrevan.viewmyauto.R;
import co.uk.fenrevan.viewmyauto.events.CancelUpload;
import co.uk.fenrevan.viewmyauto.events.VideoUploadException;
import co.uk.fenrevan.viewmyauto.events.VideosRegistered;
import co.uk.fenrevan.viewmyauto.events.VideosUploading;
import co.uk.fenrevan.viewmyauto.helpers.VideoHelper;
import co.uk.fenrevan.viewmyauto.services.VideoProcessingService;
import co.uk.fenrevan.viewmyauto.services.VideoUploadContainer;
import co.uk.fenrevan.viewmyauto.utils.ServiceUtils;

import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import roboguice.RoboGuice;

public class VideoUploadingActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.status)
    TextView statusView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.error_img)
    ImageView errorImg;
    @BindView(R.id.success_img)
    ImageView successImg;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.add_video_btn)
    Button addVideoBtn;
    @BindView(R.id.retry_btn)
    Button retryBtn;
    @Inject
    Bus bus;
    @Inject
    VideoUploadContainer container;
    @Inject
    VideoHelper videoHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Members are injected before super.onCreate, so bus, container and videoHelper are set by
        // the time registration and the handlers below use them.
        RoboGuice.getInjector(getApplicationContext()).injectMembers(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_uploading);
        ButterKnife.bind(this);
        // Registering after ButterKnife.bind means any event delivered to the handlers finds the
        // views already bound; onDestroy undoes the registration.
        bus.register(this);
        // The service is started only on a fresh launch, not when the activity is recreated from
        // saved state, and not when one is already running.
        if (savedInstanceState == null && !ServiceUtils.isServiceRunning(this)) {
            startService(new Intent(this, VideoProcessingService.class));
        }
        // This second check reads the service state after the possible start above. When it
        // reports running, the uploading layout is shown by calling the handler directly with
        // null, which the handler never reads.
        if (ServiceUtils.isServiceRunning(this)) {
            videosUploading(null);
        } else {
            // With no service running, the screen shows no status text and only the add-video
            // button.
            statusView.setText("");
            progressBar.setVisibility(View.GONE);
            errorImg.setVisibility(View.GONE);
            retryBtn.setVisibility(View.GONE);
            successImg.setVisibility(View.GONE);
            addVideoBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void videosUploading(VideosUploading videosUploading) {
        // This is the in-progress layout: the status text and progress bar are visible, and the
        // result images and the retry and add buttons are hidden.
        statusView.setText(R.string.uploading);
        progressBar.setVisibility(View.VISIBLE);
        errorImg.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
        successImg.setVisibility(View.GONE);
        addVideoBtn.setVisibility(View.GONE);
    }

    @Subscribe
    public void videosRegistered(VideosRegistered registered) {
        Log.d(TAG, "Videos registered");
        // The upload's stored data is cleared asynchronously through videoHelper, and the
        // add-video button then lets the user begin another flow.
        videoHelper.resetDataAsync(container);
        statusView.setText(R.string.success);
        progressBar.setVisibility(View.GONE);
        errorImg.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
        successImg.setVisibility(View.VISIBLE);
        addVideoBtn.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void videoUploadFailed(VideoUploadException exception) {
        Log.d(TAG, "", exception);
        statusView.setText(R.string.error);
        progressBar.setVisibility(View.GONE);
        successImg.setVisibility(View.GONE);
        addVideoBtn.setVisibility(View.GONE);
        errorImg.setVisibility(View.VISIBLE);
        retryBtn.setVisibility(View.VISIBLE);
        // Along with the error icon and retry button, a long toast shows the exception's own
        // message.
        Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.cancel_btn)
    public void cancelUpload() {
        Log.d(TAG, "Will cancel upload...");
        // This only posts CancelUpload on the bus. Any bus subscriber may act on it, and this
        // screen's layout does not change here.
        bus.post(new CancelUpload());
    }

    @OnClick(R.id.add_video_btn)
    public void addVideo() {
        Log.d(TAG, "Video upload completed. Restarting process");
        // The success notification is dismissed, this screen is finished and StepperActivity is
        // opened for a new flow.
        ServiceUtils.closeNotification(getApplication(), VideoProcessingService.SUCCESS_NOTIFICATION_ID);
        this.finish();
        startActivity(new Intent(this, StepperActivity.class));
    }

    @OnClick(R.id.retry_btn)
    public void retryUpload() {
        Log.d(TAG, "Retrying video upload");
        ServiceUtils.closeNotification(getApplication(), VideoProcessingService.ERROR_NOTIFICATION_ID);
        // The error notification is dismissed and the service is started again only if it is not
        // running. The layout stays in its error state until a bus event changes it.
        if (!ServiceUtils.isServiceRunning(this)) {
            startService(new Intent(this, VideoProcessingService.class));
        }
    }
}

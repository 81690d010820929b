/*
 * Foreground service that uploads the videos held in VideoUploadContainer one at a time and then
 * registers the batch. onStartCommand starts the chain and shows an ongoing notification. Each
 * successful upload callback calls processNexVideo, which advances the container's shared index
 * until the list runs out and then registers. Outcomes travel as bus events that the service
 * subscribes to itself. A failure shows an error notification with a retry action, a registration
 * shows a success notification, and a cancel stops the current call. All three events stop the
 * service.
 */
package co.uk.fenrevan.viewmyauto.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import co.uk.fenrevan.viewmyauto.R;
import co.uk.fenrevan.viewmyauto.activities.StepperActivity;
import co.uk.fenrevan.viewmyauto.activities.VideoUploadingActivity;
import co.uk.fenrevan.viewmyauto.api.BookMyGarageApi;
import co.uk.fenrevan.viewmyauto.events.CancelUpload;
import co.uk.fenrevan.viewmyauto.events.VideoStartedToProcess;
import co.uk.fenrevan.viewmyauto.events.VideoUploadException;
import co.uk.fenrevan.viewmyauto.events.VideosRegistered;
import co.uk.fenrevan.viewmyauto.events.VideosUploading;
import co.uk.fenrevan.viewmyauto.helpers.LoginHelper;
import co.uk.fenrevan.viewmyauto.helpers.VideoHelper;
import co.uk.fenrevan.viewmyauto.model.Video;
import co.uk.fenrevan.viewmyauto.model.request.RegisterVideoRequest;
import co.uk.fenrevan.viewmyauto.receivers.CancelUploadReceiver;
import co.uk.fenrevan.viewmyauto.receivers.RetryUploadReceiver;
import co.uk.fenrevan.viewmyauto.utils.ErrorUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roboguice.service.RoboService;

public class VideoProcessingService extends RoboService {

    private final String TAG = this.getClass().getSimpleName();

    @Inject
    Bus bus;

    @Inject
    BookMyGarageApi api;

    @Inject
    VideoUploadContainer container;

    @Inject
    LoginHelper loginHelper;

    /**
     * Distinct notification ids, so the foreground, error and success notifications each replace
     * only an earlier copy of themselves.
     */
    public static int VIDEO_SERVICE_ID = 1337;
    public static int ERROR_NOTIFICATION_ID = 3445;
    public static int SUCCESS_NOTIFICATION_ID = 9845;

    /**
     * The request in flight, either an upload or the registration. It is reassigned before each
     * enqueue, so cancelUpload reaches whichever step is running.
     */
    Call<JsonElement> call;

    @Inject VideoHelper videoHelper;

    /**
     * Registers on the bus here and unregisters in onDestroy, so the subscribers below fire only
     * while the service exists.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starts the first step before the notification is built; Retrofit's enqueue is
        // asynchronous, so startForeground still runs right after it.
        processVideosTaken();

        Intent notificationIntent = new Intent(this, VideoUploadingActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Intent cancelIntent = new Intent(this, CancelUploadReceiver.class);
        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent for the receiver and
        // replaces its extras.
        PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(this, 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setProgress(0, 0, true) shows an indeterminate bar, because no byte or video count is
        // reported.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setWhen(System.currentTimeMillis())
                .setProgress(0, 0, true)
                .setSmallIcon(R.drawable.ic_cloud_upload)
                .setContentTitle(getText(R.string.uploading_videos))
                .setContentIntent(pendingIntent)
                .addAction(R.drawable.ic_cancel,
                        getString(R.string.cancel), pendingIntentCancel)
                .setContentText(getText(R.string.uploading_videos));

        Notification notification = builder.build();
        // Makes this a foreground service, shown by the ongoing notification under
        // VIDEO_SERVICE_ID.
        startForeground(VIDEO_SERVICE_ID, notification);

        // Tells subscribers that the upload phase has begun.
        bus.post(new VideosUploading());

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Setting the index to -1 lets the pre-increment in processNexVideo land on index 0. Each
     * start command therefore begins again from the first video, including videos that were
     * uploaded before.
     */
    public void processVideosTaken() {
        // reset index
        container.videoProcessedIndex = -1;

        // start first video.
        processNexVideo();
    }


    /**
     * Advances the shared index, then either uploads the video at that index or, past the end,
     * registers the batch. Example with two videos: the first two calls upload indices 0 and 1,
     * and on the third call 2 < 2 is false, so it registers. An empty list registers at once.
     */
    public void processNexVideo() {
        container.videoProcessedIndex++;
        if (container.videoProcessedIndex < container.getVideosTaken().size()) {
            // start processing video
            Video next = container.getVideosTaken().get(container.videoProcessedIndex);
            processVideo(next);
        } else {
            // all videos uploaded. register them
            registerVideo(container.getBatchId());
        }
    }

    /**
     * The video is marked UPLOADING before the asynchronous upload starts; the next video starts
     * only from this upload's success callback.
     */
    public void processVideo(Video video) {
        video.setState(Video.State.UPLOADING);
        // on success start it again
        uploadVideo(video, container.getBatchId());
        bus.post(new VideoStartedToProcess(video));
    }

    /**
     * Sends the file at the video's path as a multipart part named "video", with type video/mp4,
     * to the batch given by batchId.
     */
    public void uploadVideo(final Video video, String batchId) {
        Log.i(TAG, "Uploading video file: " + video.getPath());

        // The File-based RequestBody reads the file only when OkHttp writes the request body.
        File file = new File(video.getPath());

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("video/mp4"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("video", file.getName(), requestFile);

        call = api.uploadVideo(batchId, body);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // A successful body must be a JSON object with a string videoId. That id is
                    // stored on the Video, which registerVideo later sends with the batch.
                    JsonObject responseElement = response.body().getAsJsonObject();

                    String videoId = responseElement.get("videoId").getAsString();
                    Log.d(TAG, "Video id: " + videoId);
                    video.setId(videoId);
                    video.setState(Video.State.UPLOADED);
                    // Only this path continues the chain, so each upload starts after the previous
                    // one succeeds.
                    processNexVideo();
                } else {
                    Log.d(TAG, "Video upload failed");
                    video.setState(Video.State.ERROR);
                    // The error body is parsed into APIError and its exception text becomes the
                    // event message; the remaining videos are not uploaded.
                    bus.post(new VideoUploadException(ErrorUtils.parseError(response).getException()));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Do not register queue on error.
                video.setState(Video.State.ERROR);

                // A call cancelled by cancelUpload also ends here and is reported with the
                // upload_canceled text instead of the throwable's message.
                String errorMsg = call.isCanceled() ? VideoProcessingService.this.getApplicationContext().getString(R.string.upload_canceled) : t.getMessage();

                bus.post(new VideoUploadException(errorMsg));
            }
        });
    }

    /**
     * Builds the registration from the container fields and the logged-in user id, and attaches
     * every video taken, each carrying the id set by its upload.
     */
    public void registerVideo(String batchId) {

        Log.d(TAG, "Registering video: " + batchId);
        RegisterVideoRequest.RequestBuilder requestBuilder = new RegisterVideoRequest.RequestBuilder();
        RegisterVideoRequest request = requestBuilder.batchId(batchId)
                .userId(loginHelper.getUserId())
                .type(container.getSalesType())
                .email(container.getEmail())
                .phone(container.getPhone())
                .vrm(container.getRegistrationNumber())
                .message(container.getMessage())
                .addVideos(container.getVideosTaken()).build();

        Log.d(TAG, "Register video request: " + request);

        call = api.registerVideo(request);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    Log.i(TAG, "Video registered successfully");

                    // On success the container goes to VideoHelper.resetDataAsync before
                    // VideosRegistered is posted.
                    videoHelper.resetDataAsync(container);

                    bus.post(new VideosRegistered());

                } else {
                    // Same error path as a failed upload: the APIError exception text becomes a
                    // VideoUploadException.
                    bus.post(new VideoUploadException(ErrorUtils.parseError(response).getException()));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                String errorMessage = call.isCanceled() ? VideoProcessingService.this.getApplicationContext().getString(R.string.upload_canceled) : t.getMessage();
                bus.post(new VideoUploadException(errorMessage));
            }
        });
    }

    /**
     * Cancels whichever call is in flight, so its onFailure callback runs with isCanceled() true,
     * and then stops the service.
     */
    @Subscribe
    public void cancelUpload(CancelUpload cancel) {

       if (call != null) {
           Log.d(TAG, "Canceling request...");
           call.cancel();
       }

        Log.d(TAG, "Stopping service...");
        stopSelf();
    }

    /**
     * The service is only started, never bound, so binding returns null.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs for any failed upload or registration: it shows the error notification and then stops
     * the service.
     */
    @Subscribe
    public void onVideoUploadFailed(VideoUploadException event) {
        Log.e(TAG, "Video upload failed: ", event);

        // display error
        displayError(event);

        stopSelf();
    }

    /**
     * Runs once registration succeeds: it shows the success notification and then stops the
     * service.
     */
    @Subscribe public void onVideosRegistered(VideosRegistered videosRegistered) {
        Log.i(TAG, "Videos registered" + videosRegistered);

        showSuccessNotification(getString(R.string.upload_done),
                getString(R.string.upload_done_long));

        stopSelf();
    }

    /**
     * Resets the shared index to -1, so the next processing run starts again from the first video.
     */
    private void displayError(Exception event) {

        container.videoProcessedIndex = -1;

        showErrorNotification(getString(R.string.video_upload_failed), event.getMessage());
    }

    private void showErrorNotification(String title, String message) {

        Intent notificationIntent = new Intent(this, VideoUploadingActivity.class);
        // NEW_TASK together with CLEAR_TASK opens VideoUploadingActivity in a fresh task and
        // clears any existing one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Its own request code, so the foreground notification's PendingIntent, without these
        // flags, is not reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, ERROR_NOTIFICATION_ID, notificationIntent, 0);

        Intent retryIntent = new Intent(this, RetryUploadReceiver.class);
        // Request code 0 matches the cancel broadcast's code, but the target receiver differs, so
        // the two PendingIntents stay distinct.
        PendingIntent pendingIntentRetry = PendingIntent.getBroadcast(this, 0, retryIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_error_outline)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(message)
                .addAction(R.drawable.ic_autorenew,
                        getString(R.string.retry), pendingIntentRetry);

        Notification notification = mBuilder.build();

        // Assigning flags replaces any the builder set. FLAG_INSISTENT repeats the sound until the
        // notification is handled, and FLAG_AUTO_CANCEL dismisses it when tapped.
        notification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.notify(ERROR_NOTIFICATION_ID, notification);
    }


    private void showSuccessNotification(String title, String message) {

        // Tapping the success notification opens StepperActivity.
        Intent notificationIntent = new Intent(this, StepperActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_cloud_done)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(message);

        Notification notification = mBuilder.build();

        notification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.notify(SUCCESS_NOTIFICATION_ID, notification);
    }
}

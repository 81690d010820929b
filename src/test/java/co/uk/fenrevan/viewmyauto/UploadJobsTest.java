/*
 * Runs the upload from the end of the stepper and checks what the user sees and what the test
 * server stores. finishStepper records two videos, adds a cost line to the newest and waits for
 * the batch id. It then finishes with an email, and it can stop the server after the batch id is
 * fetched so that the upload fails, not the stepper. The tests then follow VideoUploadingActivity,
 * the service's notifications and the files under the batch's folder on the server.
 */
package co.uk.fenrevan.viewmyauto;

import android.app.Activity;
import android.app.Notification;
import android.widget.EditText;
import android.widget.TextView;

import co.uk.fenrevan.viewmyauto.activities.StepperActivity;
import co.uk.fenrevan.viewmyauto.activities.VideoUploadingActivity;
import co.uk.fenrevan.viewmyauto.model.User;
import co.uk.fenrevan.viewmyauto.services.VideoProcessingService;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upload of the videos and the batch's registration, its failure and retry,
 * and its cancel.
 */
public class UploadJobsTest extends AppTest {

    /**
     * Set by finishStepper; used to find the batch's folder on the server.
     */
    String batchId;

    /** Steps through the stepper with two videos, one with a cost line; returns the upload screen. */
    Activity finishStepper(boolean serverDown) throws Exception {
        Activity stepper = toAddVideo("101", new User(1, "Alice Hart"));
        record(stepper);
        record(stepper);
        touch(stepper, row(stepper, 1).findViewById(R.id.add_costs_btn), 0);
        Activity costs = follow(stepper);
        ((EditText) costs.findViewById(R.id.new_description)).setText("Brakes");
        ((EditText) costs.findViewById(R.id.new_cost)).setText("120");
        click(costs.findViewById(R.id.add_costs_btn));
        returnTo(stepper);
        next(stepper);
        waitFor(() -> container().getBatchId() != null);
        batchId = container().getBatchId();
        ((EditText) stepper.findViewById(R.id.email)).setText("customer@example.com");
        // Stopping here, after the batch id is in hand, lets the stepper complete so the failure
        // comes in the upload.
        if (serverDown) {
            server.stop();
        }
        next(stepper);
        return follow(stepper);
    }

    @Test
    public void uploadSendsEachVideoThenRegistersTheBatch() throws Exception {
        Activity upload = finishStepper(false);
        assertTrue(upload instanceof VideoUploadingActivity);
        // While the upload runs, the foreground notification's first action is cancel.
        Notification progress = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(upload.getString(R.string.cancel), progress.actions[0].title);
        waitFor(() -> upload.findViewById(R.id.success_img).isShown());
        assertEquals(upload.getString(R.string.success), ((TextView) upload.findViewById(R.id.status)).getText().toString());
        assertEquals(upload.getString(R.string.upload_done), shadowOf(notification(VideoProcessingService.SUCCESS_NOTIFICATION_ID)).getContentTitle());

        Path batch = server.getDataDir().resolve(batchId);
        // Three entries: the two videos and registration.json, written when the batch is
        // registered.
        assertEquals(3, batch.toFile().list().length);
        String registration = new String(Files.readAllBytes(batch.resolve("registration.json")));
        assertTrue(registration.contains("\"Description\":\"Brakes\""));
        assertTrue(registration.contains("\"Email\":\"customer@example.com\""));
        // The JSON escapes the message's newline as \n; the message must end with the link.
        assertTrue(registration.contains("\\nVideos of your vehicle AB12 CDE: http://video.autoportal.example/videos/101/" + batchId + "\""));

        // Adding another video opens a fresh stepper and clears the success notification.
        click(upload.findViewById(R.id.add_video_btn));
        assertTrue(follow(upload) instanceof StepperActivity);
        assertNull(notification(VideoProcessingService.SUCCESS_NOTIFICATION_ID));
    }

    @Test
    public void failedUploadShowsErrorAndRetriesFromNotificationOrButton() throws Exception {
        Activity upload = finishStepper(true);
        waitFor(() -> upload.findViewById(R.id.retry_btn).isShown());
        assertTrue(upload.findViewById(R.id.error_img).isShown());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Failed to connect"));
        Notification error = notification(VideoProcessingService.ERROR_NOTIFICATION_ID);
        assertEquals(upload.getString(R.string.retry), error.actions[0].title);

        int toasts = ShadowToast.shownToastCount();
        // The screen is recreated as on a configuration change, then the retry is sent from the
        // error notification's action.
        Activity turned = activities.get(upload).recreate().get();
        broadcast(error.actions[0].actionIntent);
        follow(turned);
        waitFor(() -> service == null);
        // the second failure reaches the screen and the service shown now, and not the gone ones
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Two failure logs: the first run and the retry from the notification.
        assertEquals(2, ShadowLog.getLogsForTag("VideoProcessingService").stream().filter(log -> log.msg.equals("Video upload failed: ")).count());
        startServerAgain();
        // With the server back, the recreated screen's retry button runs the upload again and it
        // completes.
        click(turned.findViewById(R.id.retry_btn));
        follow(turned);
        waitFor(() -> turned.findViewById(R.id.success_img).isShown());
        assertEquals(3, server.getDataDir().resolve(batchId).toFile().list().length);
    }

    @Test
    public void cancelStopsTheUpload() throws Exception {
        Activity upload = finishStepper(false);
        click(upload.findViewById(R.id.cancel_btn));
        waitFor(() -> service == null && upload.findViewById(R.id.retry_btn).isShown());
        assertEquals(upload.getString(R.string.upload_canceled), ShadowToast.getTextOfLatestToast());
        assertTrue(upload.findViewById(R.id.retry_btn).isShown());
        // No registration is written, since registration follows only after all uploads.
        assertFalse(Files.exists(server.getDataDir().resolve(batchId).resolve("registration.json")));
    }
}

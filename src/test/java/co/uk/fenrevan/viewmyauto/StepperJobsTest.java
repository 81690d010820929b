/*
 * Drives the stepper one step at a time, as a user would. For each step it checks the toast that
 * blocks Next while input is missing, and the container value kept once the input is given. The
 * steps run in order: sales type (garage 101 only), car details, add video, customer details.
 * Later tests reach the add-video step through toAddVideo and record videos before acting on list
 * rows. The customer step fetches a batch id in the background, so those tests wait for it and
 * stop or restart the server to reach the failure and retry path.
 */
package co.uk.fenrevan.viewmyauto;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import co.uk.fenrevan.viewmyauto.activities.AddCostDetailsActivity;
import co.uk.fenrevan.viewmyauto.activities.PlayVideoActivity;
import co.uk.fenrevan.viewmyauto.fragments.steps.AddVideoStep;
import co.uk.fenrevan.viewmyauto.fragments.steps.CarDetailsStep;
import co.uk.fenrevan.viewmyauto.fragments.steps.CustomerDetailsStep;
import co.uk.fenrevan.viewmyauto.fragments.steps.SalesTypeStep;
import co.uk.fenrevan.viewmyauto.model.SalesType;
import co.uk.fenrevan.viewmyauto.model.User;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stepper's steps, from sales type to customer details.
 */
public class StepperJobsTest extends AppTest {

    @Test
    public void salesTypeIsNeededAndKeptForBothGarages() throws Exception {
        // Garage 101 takes both sales types, so its first step asks for one.
        Activity stepper = loggedIn("101", new User(1, "Alice Hart"));
        assertTrue(step(stepper) instanceof SalesTypeStep);
        // Next with no type chosen stays on the step and shows the not-selected toast.
        next(stepper);
        assertEquals(stepper.getString(R.string.sales_type_not_selected), ShadowToast.getTextOfLatestToast());
        click(stepper.findViewById(R.id.sales_btn));
        next(stepper);
        assertEquals(SalesType.SALES, container().getSalesType());
        assertTrue(step(stepper) instanceof CarDetailsStep);
    }

    @Test
    public void registrationNumberIsNeededAndKept() throws Exception {
        Activity stepper = loggedIn("202", new User(3, "Carol Diaz"));
        assertTrue(step(stepper) instanceof CarDetailsStep);
        // An empty registration number blocks Next; the entered text is kept as typed, space
        // included.
        next(stepper);
        assertEquals(stepper.getString(R.string.reg_number_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) stepper.findViewById(R.id.registration_number)).setText("AB12 CDE");
        next(stepper);
        assertEquals("AB12 CDE", container().getRegistrationNumber());
        assertTrue(step(stepper) instanceof AddVideoStep);
    }

    @Test
    public void recordVideosAsksPermissionHintsOnceAndListsNewestFirst() throws Exception {
        Activity stepper = toAddVideo("101", new User(1, "Alice Hart"));
        // Next with no video recorded stays on the step.
        next(stepper);
        assertEquals(stepper.getString(R.string.videos_empty), ShadowToast.getTextOfLatestToast());
        // Row 0 is the add-video card; tapping it asks for permission first.
        click(row(stepper, 0));
        answerPermission(stepper, PackageManager.PERMISSION_DENIED);
        assertNull(ShadowDialog.getLatestDialog()); // denied: neither the hint nor the camera
        File first = record(stepper);
        // The permission asked for is read access to external storage.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(stepper).getLastRequestedPermission().requestedPermissions[0]);
        File second = record(stepper);
        // Two recordings but one dialog: the hint is shown once, not before every recording.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // New videos go to the front: the second recording is at index 0 and the first at index 1.
        assertEquals(second.getPath(), container().getVideosTaken().get(0).getPath());
        assertEquals(first.getPath(), container().getVideosTaken().get(1).getPath());
        // Row 2 exists because the rows are the add card plus one per video.
        assertTrue(row(stepper, 2).isShown());
        next(stepper);
        assertTrue(step(stepper) instanceof CustomerDetailsStep);
    }

    @Test
    public void tappingAVideoPlaysIt() throws Exception {
        Activity stepper = toAddVideo("202", new User(3, "Carol Diaz"));
        record(stepper);
        File newest = record(stepper);
        // Row 1 is the newest video, the one expected to play.
        touch(stepper, row(stepper, 1).findViewById(R.id.thumbnail), 0);
        Activity player = follow(stepper);
        assertTrue(player instanceof PlayVideoActivity);
        VideoView video = player.findViewById(R.id.video_player);
        // The player is given the video's file path as its URI string.
        assertEquals(newest.getPath(), shadowOf(video).getVideoURIString());
    }

    @Test
    public void swipedVideoWaitsWithUndoThenLeaves() throws Exception {
        Activity stepper = toAddVideo("202", new User(3, "Carol Diaz"));
        File kept = record(stepper);
        record(stepper);
        // Row 1 holds the newest video, so the one left after the dismiss must be the first
        // recording.
        View row = row(stepper, 1);
        // Moving to 80% of the row's width passes the listener's one-third threshold, so the row
        // turns pending with undo shown.
        touch(stepper, row, row.getWidth() * 0.8f);
        assertTrue(row.findViewById(R.id.txt_undo).isShown());
        // Undo restores the row and removes nothing from the container.
        touch(stepper, row.findViewById(R.id.txt_undo), 0);
        assertFalse(row.findViewById(R.id.txt_undo).isShown());
        assertEquals(2, container().getVideosTaken().size());

        touch(stepper, row, row.getWidth() * 0.8f);
        settle();
        // Idling the main looper three seconds lets the delayed dismiss run; only then does the
        // container lose the video.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(1, container().getVideosTaken().size());
        assertEquals(kept.getPath(), container().getVideosTaken().get(0).getPath());
    }

    @Test
    public void costLinesAreAddedAndShownInTheCard() throws Exception {
        Activity stepper = toAddVideo("101", new User(2, "Bob Stone"));
        record(stepper);
        touch(stepper, row(stepper, 1).findViewById(R.id.add_costs_btn), 0);
        Activity costs = follow(stepper);
        assertTrue(costs instanceof AddCostDetailsActivity);
        ((EditText) costs.findViewById(R.id.new_description)).setText("Tyres");
        ((EditText) costs.findViewById(R.id.new_cost)).setText("80");
        ((EditText) costs.findViewById(R.id.new_price_suffix)).setText("each");
        click(costs.findViewById(R.id.add_costs_btn));
        // The added line is listed on the cost screen at once.
        assertTrue(texts(costs).contains("Tyres"));

        returnTo(stepper);
        TextView costText = row(stepper, 1).findViewById(R.id.cost_details_text);
        assertEquals("Tyres £80 each \n", costText.getText().toString());
        // On return the cost text is filled in but stays collapsed; see more toggles it open and
        // shut.
        assertFalse(costText.isShown());
        touch(stepper, row(stepper, 1).findViewById(R.id.see_more), 0);
        assertTrue(row(stepper, 1).findViewById(R.id.cost_details_text).isShown());
        touch(stepper, row(stepper, 1).findViewById(R.id.see_more), 0);
        assertFalse(row(stepper, 1).findViewById(R.id.cost_details_text).isShown());
    }

    @Test
    public void customerDetailsFetchBatchIdAndNeedPhoneOrValidEmail() throws Exception {
        Activity stepper = toAddVideo("202", new User(3, "Carol Diaz"));
        record(stepper);
        next(stepper);
        TextView embedded = stepper.findViewById(R.id.embedded_message);
        // Reaching the customer step starts the batch id request; the link is set only once the id
        // is back.
        waitFor(() -> container().getBatchId() != null);
        settle();
        // The link is built from the registration number, garage 202 and the batch id.
        String link = "Videos of your vehicle AB12 CDE: http://video.autoportal.example/videos/202/" + container().getBatchId();
        assertEquals(link, embedded.getText().toString());
        next(stepper);
        assertEquals(stepper.getString(R.string.customer_details_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) stepper.findViewById(R.id.email)).setText("not an email");
        next(stepper);
        // An invalid email with no phone is refused with the email toast.
        assertEquals(stepper.getString(R.string.email_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) stepper.findViewById(R.id.email)).setText("");
        ((EditText) stepper.findViewById(R.id.phone)).setText("07700 900123");
        next(stepper);
        // A phone alone is enough; the message kept ends with a newline and the link.
        assertEquals("07700 900123", container().getPhone());
        assertTrue(container().getMessage().endsWith("\n" + link));
    }

    @Test
    public void batchIdFailureShowsErrorAndRetry() throws Exception {
        Activity stepper = toAddVideo("202", new User(3, "Carol Diaz"));
        record(stepper);
        // Stopping the server before Next makes the batch id request fail.
        server.stop();
        next(stepper);
        View retry = stepper.findViewById(R.id.retry_btn);
        waitFor(retry::isShown);
        assertEquals(stepper.getString(R.string.embedded_error),
                ((TextView) stepper.findViewById(R.id.embedded_message)).getText().toString());
        ((EditText) stepper.findViewById(R.id.phone)).setText("07700 900123");
        next(stepper);
        // Without a batch id even a phone does not get past the step; the embedded error is
        // toasted.
        assertEquals(stepper.getString(R.string.embedded_error), ShadowToast.getTextOfLatestToast());
        startServerAgain();
        click(retry);
        waitFor(() -> container().getBatchId() != null);
        // With a phone, the email is not checked.
        ((EditText) stepper.findViewById(R.id.email)).setText("not an email");
        next(stepper);
        // With a batch id and a phone, Next ends the stepper.
        assertTrue(stepper.isFinishing());
    }
}

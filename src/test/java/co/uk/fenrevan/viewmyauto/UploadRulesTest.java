/*
 * Checks the rules the upload rests on, below the screens: VideoUploadContainer,
 * RegisterVideoRequest, ErrorUtils, and a run of VideoProcessingService started directly. prepare
 * fills the container with two small temp files under a batch id, registers an Events listener on
 * the bus and starts the service. Events turns each bus event into a line, so a test can compare
 * the whole order of uploads, registration and failure with one list.
 */
package co.uk.fenrevan.viewmyauto;

import android.content.Intent;

import co.uk.fenrevan.viewmyauto.api.BookMyGarageApi;
import co.uk.fenrevan.viewmyauto.events.VideoStartedToProcess;
import co.uk.fenrevan.viewmyauto.events.VideoUploadException;
import co.uk.fenrevan.viewmyauto.events.VideosRegistered;
import co.uk.fenrevan.viewmyauto.model.SalesType;
import co.uk.fenrevan.viewmyauto.model.Video;
import co.uk.fenrevan.viewmyauto.model.request.CreateBachIdRequest;
import co.uk.fenrevan.viewmyauto.model.request.RegisterVideoRequest;
import co.uk.fenrevan.viewmyauto.services.VideoProcessingService;
import co.uk.fenrevan.viewmyauto.services.VideoUploadContainer;
import co.uk.fenrevan.viewmyauto.utils.ErrorUtils;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that the upload rests on: the container, the register request, the service's run
 * and the reading of the server's errors.
 */
public class UploadRulesTest extends AppTest {

    /** What the service tells on the bus, in order. */
    public static class Events {
        /**
         * Lines in delivery order: "upload <path>", "registered" or "failed <message>".
         */
        public final List<String> seen = new ArrayList<>();

        @Subscribe
        public void started(VideoStartedToProcess event) {
            seen.add("upload " + event.getVideo().getPath());
        }

        @Subscribe
        public void registered(VideosRegistered event) {
            seen.add("registered");
        }

        @Subscribe
        public void failed(VideoUploadException event) {
            seen.add("failed " + event.getMessage());
        }
    }

    Events events = new Events();
    String batchId;

    /** Puts two recorded videos in the container for a new batch, or for the given one. */
    List<Video> prepare(String batchId) throws Exception {
        server();
        VideoUploadContainer container = container();
        // With no id given, a new batch is made on the server for garage 101 and its id is read
        // from the body's "batchid" key. A given id is used as is, even one the server does not
        // know.
        this.batchId = batchId != null ? batchId : get(BookMyGarageApi.class)
                .createBatchId(new CreateBachIdRequest("101")).execute().body().getAsJsonObject().get("batchid").getAsString();
        container.setBatchId(this.batchId);
        for (int i = 0; i < 2; i++) {
            File file = Files.createTempFile("video", ".mp4").toFile();
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            // addVideo puts each new video first, so the second file ends up at index 0.
            container.addVideo(new Video(file.getPath()));
        }
        get(Bus.class).register(events);
        app().startService(new Intent(app(), VideoProcessingService.class));
        follow(null);
        // A copy, so later changes to the container's list leave the videos under test unchanged.
        return new ArrayList<>(container.getVideosTaken());
    }

    @Test
    public void serviceUploadsVideosInListOrderAndRegistersOnlyAfterAll() throws Exception {
        List<Video> videos = prepare(null);
        waitFor(() -> service == null);
        // Uploads follow the container's order, index 0 first, and registration comes only after
        // both.
        assertEquals(Arrays.asList("upload " + videos.get(0).getPath(), "upload " + videos.get(1).getPath(), "registered"), events.seen);
        assertEquals(Video.State.UPLOADED, videos.get(1).getState());
        String registration = new String(Files.readAllBytes(server.getDataDir().resolve(batchId).resolve("registration.json")));
        assertTrue(registration.contains(videos.get(0).getId()) && registration.contains(videos.get(1).getId()));
    }

    @Test
    public void failedUploadStopsTheRunAndShowsTheServersError() throws Exception {
        // The server does not know "0000", so the first upload fails with the server's own text.
        List<Video> videos = prepare("0000");
        waitFor(() -> service == null);
        assertEquals(Arrays.asList("upload " + videos.get(0).getPath(), "failed Unknown batch: 0000"), events.seen);
        assertEquals(Video.State.ERROR, videos.get(0).getState());
        // The run stops at the failure: the second video is never tried and its state stays null.
        assertNull(videos.get(1).getState());
        assertEquals("Unknown batch: 0000", shadowOf(notification(VideoProcessingService.ERROR_NOTIFICATION_ID)).getContentText());
    }

    @Test
    public void notificationsCancelStopsTheRun() throws Exception {
        prepare(null);
        broadcast(shadowOf(service.get()).getLastForegroundNotification().actions[0].actionIntent);
        String canceled = "failed " + app().getString(R.string.upload_canceled);
        waitFor(() -> service == null && events.seen.contains(canceled));
        // Cancel ends up as the last event, a failure carrying the cancel text, and no
        // registration follows.
        assertEquals(canceled, events.seen.get(events.seen.size() - 1));
        assertFalse(events.seen.contains("registered"));
    }

    @Test
    public void containerKeepsNewestFirstAndResetStartsAfresh() throws Exception {
        VideoUploadContainer container = container();
        container.addVideo(new Video("old"));
        container.addVideo(new Video("new"));
        List<Video> held = container.getVideosTaken();
        assertEquals("new", held.get(0).getPath());
        container.setBatchId("b");
        container.setSalesType(SalesType.SALES);
        container.setPhone("1");
        // reset gives the container a new empty list rather than clearing the old one, so the list
        // taken before keeps both videos. Batch id and sales type go back to null and the phone to
        // "".
        container.reset();
        assertTrue(container.getVideosTaken().isEmpty());
        assertEquals(2, held.size());
        assertNull(container.getBatchId());
        assertNull(container.getSalesType());
        assertEquals("", container.getPhone());
    }

    @Test
    public void registerRequestSharesOneCustomerAndCopiesTheVideos() {
        List<Video> videos = new ArrayList<>(Arrays.asList(new Video("a")));
        RegisterVideoRequest request = new RegisterVideoRequest.RequestBuilder().batchId("b").email("e@x.uk")
                .phone("1").vrm("AB12").addVideos(videos).build();
        // The builder copies the list, so a video added later is not in the request.
        videos.add(new Video("later"));
        assertEquals(1, request.getVideos().size());
        // Email, phone and vrm are nested in one customer object.
        assertTrue(new Gson().toJson(request).contains("\"customer\":{\"email\":\"e@x.uk\",\"phone\":\"1\",\"vrm\":\"AB12\"}"));
        RegisterVideoRequest bare = new RegisterVideoRequest.RequestBuilder().batchId("b").build();
        assertNull(bare.getVideos());
        // With no customer fields set, the customer is left null and Gson's default of skipping
        // nulls drops the key.
        assertFalse(new Gson().toJson(bare).contains("customer"));
    }

    @Test
    public void errorUtilsReadsTheExceptionOrTellsWhyItCannot() {
        MediaType json = MediaType.parse("application/json");
        // A JSON error body gives its "exception" field as the message.
        assertEquals("Unknown garage", ErrorUtils.parseError(
                Response.error(404, ResponseBody.create(json, "{\"exception\": \"Unknown garage\"}"))).getException());
        // A body that is not JSON still yields a non-empty message.
        assertTrue(ErrorUtils.parseError(Response.error(502, ResponseBody.create(json, "Bad gateway")))
                .getException().length() > 0);
    }
}

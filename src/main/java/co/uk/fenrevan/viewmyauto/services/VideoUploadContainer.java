/*
 * Singleton holder of the current upload's input: the captured videos, batch id, sales type,
 * contact details and message, plus the index that VideoProcessingService advances while
 * uploading. Its constructor injects members, creates an empty list and registers on the bus. Each
 * VideoCaptured event puts the video at the front of the list and reposts the list. A producer
 * hands the current list to each new subscriber of VideosTakenAvailable. reset() replaces the list
 * and clears the other inputs.
 */
package co.uk.fenrevan.viewmyauto.services;

import android.content.Context;
import android.util.Log;

import co.uk.fenrevan.viewmyauto.events.VideoCaptured;
import co.uk.fenrevan.viewmyauto.events.VideosTakenAvailable;
import co.uk.fenrevan.viewmyauto.model.SalesType;
import co.uk.fenrevan.viewmyauto.model.Video;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.util.LinkedList;
import java.util.List;

import roboguice.RoboGuice;

@Singleton
public class VideoUploadContainer {

    List<Video> videosTaken;
    @Inject Bus bus;
    Context context;
    String batchId;
    SalesType salesType;

    String registrationNumber;
    String phone;
    String email;
    String message;
    /**
     * Package-visible so VideoProcessingService, in the same package, changes it directly; -1
     * means that no video has been processed yet.
     */
    int videoProcessedIndex = -1;

    @Inject
    public VideoUploadContainer(Context context) {

        this.context = context;
        RoboGuice.getInjector(context).injectMembers(this);
        videosTaken = new LinkedList<>();
        bus.register(this);
    }

    public List<Video> getVideosTaken() {
        return videosTaken;
    }

    public void setVideosTaken(List<Video> videosTaken) {
        this.videosTaken = videosTaken;
    }

    public void addVideo(Video video) {
        if (videosTaken == null)
            videosTaken = new LinkedList<>();

        // Inserting at index 0 puts the newest capture first in the list.
        videosTaken.add(0, video);
    }

    @Produce
    public VideosTakenAvailable produceTakenVideos() {
        // Otto calls this for each new subscriber of VideosTakenAvailable, so a screen opened
        // after earlier captures still receives the current list.
        return new VideosTakenAvailable(videosTaken);
    }

    @Subscribe public void videoCaptured(VideoCaptured event) {
        addVideo(event.getVideo());

        // should notify immediately to display videos taken.
        bus.post(new VideosTakenAvailable(videosTaken));
    }


    public int getVideoProcessedIndex() {
        return videoProcessedIndex;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public SalesType getSalesType() {
        return salesType;
    }

    public void setSalesType(SalesType salesType) {
        this.salesType = salesType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void reset() {
        Log.i("VideoUploadContainer", "Resetting input data.");
        videosTaken = new LinkedList<>();
        batchId = null;
        salesType = null;
        // The text fields become empty strings while batchId and salesType become null;
        // videoProcessedIndex is left unchanged.
        registrationNumber = "";
        phone = "";
        email = "";
        message = "";
    }
}

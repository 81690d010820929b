package co.uk.fenrevan.viewmyauto.events;

import co.uk.fenrevan.viewmyauto.model.Video;

/**
 * Video has been recorded event
 */

public class VideoCaptured extends VideoEvent {

    /**
     * Posted on the bus when the camera returns a recorded video.
     */
    public VideoCaptured(Video video) {
        super(video);
    }
}

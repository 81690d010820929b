/*
 * Event that carries the Video whose processing has begun; AddVideoStep redraws its list when it
 * receives one.
 */
package co.uk.fenrevan.viewmyauto.events;

import co.uk.fenrevan.viewmyauto.model.Video;

/**
 * Video has started processing
 */

public class VideoStartedToProcess extends VideoEvent {

    public VideoStartedToProcess(Video video) {
        super(video);
    }
}

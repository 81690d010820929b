package co.uk.fenrevan.viewmyauto.events;

import co.uk.fenrevan.viewmyauto.model.Video;

/**
 * Base of the events that concern one video
 */

public class VideoEvent {

    Video video;

    public VideoEvent(Video video) {
        this.video = video;
    }

    public Video getVideo() {
        return video;
    }
}

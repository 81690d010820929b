/*
 * Event that carries the Video the user clicked, held by the VideoEvent base.
 */
package co.uk.fenrevan.viewmyauto.events;

import co.uk.fenrevan.viewmyauto.model.Video;

/**
 * Video has been clicked
 */

public class VideoClickEvent extends VideoEvent {


    public VideoClickEvent(Video video) {
        super(video);
    }
}

package co.uk.fenrevan.viewmyauto.events;

import co.uk.fenrevan.viewmyauto.model.Video;

import java.util.List;

/**
 * The list of videos taken, newest first, has changed
 */

public class VideosTakenAvailable {

    List<Video> videos;

    public VideosTakenAvailable(List<Video> videos) {
        this.videos = videos;
    }

    public List<Video> getVideos() {
        return videos;
    }
}

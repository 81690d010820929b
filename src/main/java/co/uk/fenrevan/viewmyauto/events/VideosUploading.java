package co.uk.fenrevan.viewmyauto.events;

/**
 * Event fired to signify that videos are being uploaded
 */

public class VideosUploading {

}

package co.uk.fenrevan.viewmyauto.events;

/**
 * Event fired to cancel the video upload
 */

public class CancelUpload {

}

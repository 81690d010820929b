/*
 * Checked exception for a failed video upload; AddVideoStep also subscribes to it as a bus event.
 */
package co.uk.fenrevan.viewmyauto.events;

/**
 * Video Upload Exception
 */

public class VideoUploadException extends Exception {

    public VideoUploadException (String message) {
        super(message);
    }

}

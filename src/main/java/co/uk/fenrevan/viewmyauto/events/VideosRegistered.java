package co.uk.fenrevan.viewmyauto.events;

/**
 * Event fired to signify that videos have been registered
 */

public class VideosRegistered {

}

/*
 * Helps the upload flow in two ways: it checks whether VideoProcessingService is running by
 * scanning the system's running services, and it cancels a shown notification by its id.
 */
package co.uk.fenrevan.viewmyauto.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;

import co.uk.fenrevan.viewmyauto.services.VideoProcessingService;

public class ServiceUtils {

    /**
     * Whether the upload service, VideoProcessingService, is running now.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The match is on the fully qualified
        // class name, so a service with the same simple name in another package does not count.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (VideoProcessingService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void closeNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling an id that has no notification showing does nothing.
        manager.cancel(id);
    }
}

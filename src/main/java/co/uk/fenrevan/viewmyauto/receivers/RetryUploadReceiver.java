package co.uk.fenrevan.viewmyauto.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import co.uk.fenrevan.viewmyauto.services.VideoProcessingService;
import co.uk.fenrevan.viewmyauto.utils.ServiceUtils;

/**
 * Target of the error notification's retry action. It starts the upload again, as the upload
 * screen's retry button does.
 */
public class RetryUploadReceiver extends BroadcastReceiver {

    private final String TAG = this.getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "Retry upload received");
        ServiceUtils.closeNotification(context, VideoProcessingService.ERROR_NOTIFICATION_ID);
        if (!ServiceUtils.isServiceRunning(context)) {
            context.startService(new Intent(context, VideoProcessingService.class));
        }
    }
}

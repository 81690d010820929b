/*
 * Receives the broadcast from the cancel action on the upload notification and posts a
 * CancelUpload event on the injected bus. VideoProcessingService handles that event by cancelling
 * its current call and stopping itself.
 */
package co.uk.fenrevan.viewmyauto.receivers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import co.uk.fenrevan.viewmyauto.events.CancelUpload;

import com.google.inject.Inject;
import com.squareup.otto.Bus;

import roboguice.receiver.RoboBroadcastReceiver;

public class CancelUploadReceiver extends RoboBroadcastReceiver {

    private final String TAG = this.getClass().getSimpleName();

    @Inject
    Bus bus;

    @Override
    protected void handleReceive(Context context, Intent intent) {
        Log.i(TAG, "Retry upload received");

        // Handle click here
        bus.post(new CancelUpload());
    }
}

package co.uk.fenrevan.viewmyauto;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.uk.fenrevan.viewmyauto.activities.StepperActivity;
import co.uk.fenrevan.viewmyauto.roboguice.BMGClientProvider;

import garageserver.GarageServer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app in Robolectric, as Android would: activities and services
 * are built from the intents the app starts, the service counts as running until it stops
 * itself, and the app talks to the garage server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static GarageServer server;
    protected ServiceController<? extends Service> service;

    protected static GarageServer server() throws Exception {
        if (server == null) {
            server = new GarageServer(0, Files.createTempDirectory("garage-server"));
        }
        System.setProperty(BMGClientProvider.API_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/api/");
        return server;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app from its launcher activity. */
    protected Activity launch() throws Exception {
        server();
        return follow(start(new Intent(app(), StepperActivity.class)));
    }

    /** Builds the activity the intent names and brings it to the front. */
    protected static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds every activity and service started since, in turn; returns the activity in front. */
    protected Activity follow(Activity front) throws Exception {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            front = start(next);
        }
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
            ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
            running.service = new ComponentName(app(), type);
            shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
            service = Robolectric.buildService(type, next).create().startCommand(0, 1);
        }
        return front;
    }

    /** Lets the main looper deliver what arrives until the condition holds, for at most 10 s. */
    protected void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
                shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(new ArrayList<>());
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The texts that the activity shows, in layout order. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

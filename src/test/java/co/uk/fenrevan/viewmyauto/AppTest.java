package co.uk.fenrevan.viewmyauto;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.uk.fenrevan.viewmyauto.activities.StepperActivity;
import co.uk.fenrevan.viewmyauto.adapters.UsersAdapter;
import co.uk.fenrevan.viewmyauto.fragments.steps.SalesTypeStep;
import co.uk.fenrevan.viewmyauto.model.User;
import co.uk.fenrevan.viewmyauto.roboguice.BMGClientProvider;
import co.uk.fenrevan.viewmyauto.services.VideoUploadContainer;

import garageserver.GarageServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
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
    protected final Map<Activity, ActivityController<? extends Activity>> activities = new HashMap<>();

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

    /** Logs in from the login screen with a garage id; returns the screen that follows. */
    protected Activity logIn(String garageId) throws Exception {
        Activity login = launch();
        ((TextView) login.findViewById(R.id.garage_id)).setText(garageId);
        login.findViewById(R.id.submit_button).performClick();
        waitFor(() -> login.isFinishing() || login.findViewById(android.support.design.R.id.snackbar_text) != null);
        Activity front = follow(login);
        waitFor(() -> front.findViewById(R.id.garage_id) != null);
        return front;
    }

    /** Logs in and chooses the user; returns the stepper. */
    protected Activity loggedIn(String garageId, User user) throws Exception {
        Activity users = logIn(garageId);
        ListView list = users.findViewById(R.id.users_list);
        waitFor(() -> list.getAdapter() != null);
        int position = ((UsersAdapter) list.getAdapter()).getPosition(user);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return follow(users);
    }

    /** The app's instance of the type, from its RoboGuice injector. */
    protected static <T> T get(Class<T> type) {
        return roboguice.RoboGuice.getInjector(app()).getInstance(type);
    }

    protected static VideoUploadContainer container() {
        return get(VideoUploadContainer.class);
    }

    /** Logs in to the garage and steps to the add-video step, with registration AB12 CDE. */
    protected Activity toAddVideo(String garageId, User user) throws Exception {
        Activity stepper = loggedIn(garageId, user);
        if (step(stepper) instanceof SalesTypeStep) {
            click(stepper.findViewById(R.id.after_sales_btn));
            next(stepper);
        }
        ((EditText) stepper.findViewById(R.id.registration_number)).setText("AB12 CDE");
        next(stepper);
        return stepper;
    }

    /** Delivers the broadcast of a notification's action to its receiver, as Android does. */
    protected static void broadcast(PendingIntent action) throws Exception {
        Intent intent = shadowOf(action).getSavedIntent();
        ((BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor().newInstance())
                .onReceive(app(), intent);
        settle();
    }

    /** Builds the activity the intent names and brings it to the front. */
    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        activities.put(controller.get(), controller);
        return controller.get();
    }

    /** Brings the activity back to the front, as when the one above it goes. */
    protected void returnTo(Activity activity) {
        activities.get(activity).pause().resume();
        settle();
    }

    /** Builds every activity and service started since, in turn; returns the activity in front. */
    protected Activity follow(Activity front) throws Exception {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) { // else another app's, such as the camera
                front = start(next);
            }
        }
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
            setRunning(type);
            service = Robolectric.buildService(type, next).create().startCommand(0, 1);
        }
        return front;
    }

    /** Tells which service the system has running: the type, or none. */
    protected static void setRunning(Class<? extends Service> type) {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        if (type != null) {
            services.add(new ActivityManager.RunningServiceInfo());
            services.get(0).service = new ComponentName(app(), type);
        }
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }

    /** The notification shown under this id, or null. */
    protected static Notification notification(int id) {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** Lets the main looper deliver what arrives until the condition holds, for at most 10 s. */
    protected void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
                setRunning(null);
            }
            if (condition.getAsBoolean()) {
                break;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts the stopped server stand-in again, on the same port and data. */
    protected static void startServerAgain() throws Exception {
        server = new GarageServer(server.getPort(), server.getDataDir());
    }

    /** Runs what the main looper has due in the next 100 ms: posted work, layout and drawing. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        settle();
    }

    /** The step the stepper shows. */
    protected static Fragment step(Activity stepper) {
        FragmentManager fragments = ((FragmentActivity) stepper).getSupportFragmentManager();
        fragments.executePendingTransactions();
        return fragments.findFragmentById(uk.co.fenrevan.materialstepper.R.id.stepper_frame);
    }

    protected static void next(Activity stepper) {
        click(stepper.findViewById(uk.co.fenrevan.materialstepper.R.id.stepper_next));
    }

    /** Records a video with the camera (a device: here a recorded file), as the add card asks. */
    protected static File record(Activity stepper) throws Exception {
        boolean granted = app().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Record";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        click(row(stepper, 0));
        if (!granted) {
            answerPermission(stepper, PackageManager.PERMISSION_GRANTED);
        }
        Dialog hint = ShadowDialog.getLatestDialog();
        if (hint != null && hint.isShowing()) {
            click(((AlertDialog) hint).getButton(DialogInterface.BUTTON_POSITIVE));
        }
        Intent request = shadowOf(stepper).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, request.getAction());
        File video = Files.createTempFile("video", ".mp4").toFile();
        Files.write(video.toPath(), ("recorded " + video.getName()).getBytes());
        shadowOf(stepper).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        settle();
        return video;
    }

    /** The user answers the permission dialog that the activity opened; Android hands the answer back. */
    protected static void answerPermission(Activity activity, int result) {
        Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        settle();
    }

    /** The row at this position of the add-video step's list. */
    protected static View row(Activity stepper, int position) {
        settle();
        RecyclerView list = stepper.findViewById(R.id.video_list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Touches the list at the target view's centre: a tap, or a swipe of dx to the side. */
    protected static void touch(Activity stepper, View target, float dx) {
        RecyclerView list = stepper.findViewById(R.id.video_list);
        float x = target.getWidth() / 2f;
        float y = target.getHeight() / 2f;
        for (View view = target; view != list; view = (View) view.getParent()) {
            x += view.getLeft();
            y += view.getTop();
        }
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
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

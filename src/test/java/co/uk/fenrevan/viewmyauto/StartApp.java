package co.uk.fenrevan.viewmyauto;

import android.app.Activity;
import android.content.Intent;

import co.uk.fenrevan.viewmyauto.activities.StepperActivity;

import org.junit.Test;

/**
 * The app's start, run by README's start command: its launcher activity, against the server that
 * -Dviewmyauto.api.url names; prints the screen in front.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity front = follow(start(new Intent(app(), StepperActivity.class)));
        System.out.println("Screen: " + front.getClass().getSimpleName());
        for (String text : texts(front)) {
            System.out.println("  " + text);
        }
    }
}

/*
 * Shows a single text view holding the register_message string, read as HTML.
 */
package co.uk.fenrevan.viewmyauto.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import co.uk.fenrevan.viewmyauto.R;

/**
 * Garages register on the portal: this screen links there.
 */
public class RegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView registerText = new TextView(this);
        // Without this movement method the links would still be shown but would not respond to
        // taps.
        registerText.setMovementMethod(LinkMovementMethod.getInstance());
        registerText.setText(Html.fromHtml(getString(R.string.register_message)));
        setContentView(registerText);
    }
}

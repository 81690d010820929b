/*
 * Writes single string values to the injected SharedPreferences and holds the key names that
 * LoginHelper uses for its stored garage and user data.
 */
package co.uk.fenrevan.viewmyauto.helpers;

import android.content.SharedPreferences;

import com.google.inject.Inject;

public class PreferencesHelper {

    @Inject
    SharedPreferences sharedPreferences;

    public void save(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply() writes asynchronously, so the value can be read at once but may not yet be on
        // disk.
        editor.apply();
    }

    public static class Keys {
        public static final String PREROLL_LOCATION = "PREROLL_LOCATION";
        public static final String IS_LOGGED_IN = "IS_LOGGED_IN";
        public static final String GARAGE_ID = "GARAGE_ID";
        public static final String GARAGE_TYPE = "GARAGE_TYPE";
        public static final String GARAGE_NAME = "GARAGE_NAME";
        public static final String USER_ID = "USER_ID";
        public static final String USER_NAME = "USER_NAME";
        public static final String SALES_MODE = "SALES_MODE";
    }
}

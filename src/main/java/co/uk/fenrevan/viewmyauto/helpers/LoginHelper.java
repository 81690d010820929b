/*
 * Keeps the signed-in garage and user in the injected SharedPreferences and answers login-state
 * queries from them. login() writes the garage id, name and type, setUser() writes the user id and
 * name, and logOut() removes all five. The getters read these back with empty, -1 or null
 * defaults. A Garage passed to login(Garage) is also held in memory. A per-user flag records
 * whether a video alert should still be shown.
 */
package co.uk.fenrevan.viewmyauto.helpers;

import android.content.SharedPreferences;
import android.text.TextUtils;

import co.uk.fenrevan.viewmyauto.model.Garage;
import co.uk.fenrevan.viewmyauto.model.SalesType;
import co.uk.fenrevan.viewmyauto.model.User;

import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Guice singleton scope gives one instance per injector, so that instance holds the in-memory
 * garage.
 */
@Singleton
public class LoginHelper {

    @Inject
    SharedPreferences preferences;
    /**
     * Set only by login(Garage) and cleared by logOut(). In a fresh process it is null even when
     * isLogedIn() returns true.
     */
    Garage garage;

    public LoginHelper() {

    }

    public void login(Garage garage) {
        this.garage = garage;
        // getId() and getType() are converted to strings, so both must be non-null. The type
        // string is what getType() later passes to SalesType.valueOf.
        login(garage.getId().toString(), garage.getGarageName(), garage.getType().toString());
    }

    public void login(String garageId, String garageName, String garageType) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PreferencesHelper.Keys.GARAGE_ID, garageId);
        editor.putString(PreferencesHelper.Keys.GARAGE_NAME, garageName);
        editor.putString(PreferencesHelper.Keys.GARAGE_TYPE, garageType);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    public boolean isLogedIn() {
        // An absent id and an empty id both count as logged out.
        return !TextUtils.isEmpty(preferences.getString(PreferencesHelper.Keys.GARAGE_ID, null));
    }

    public String getGarageId() {
        return preferences.getString(PreferencesHelper.Keys.GARAGE_ID, "");
    }

    public SalesType getType() {
        final String garageType = preferences.getString(PreferencesHelper.Keys.GARAGE_TYPE, null);
        // SalesType.valueOf throws IllegalArgumentException if the stored text is not a constant
        // name.
        return garageType != null ? SalesType.valueOf(garageType) : null;
    }

    public Garage getGarage() {
        return garage;
    }

    public Integer getUserId() {
        return preferences.getInt(PreferencesHelper.Keys.USER_ID, -1);
    }

    public String getUserName() {
        return preferences.getString(PreferencesHelper.Keys.USER_NAME, "");
    }

    public String getGarageName() {
        return preferences.getString(PreferencesHelper.Keys.GARAGE_NAME, "");
    }

    public User getUser() {
        return new User(getUserId(), getUserName());
    }

    public void setUser(User user) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PreferencesHelper.Keys.USER_ID, user.getId());
        editor.putString(PreferencesHelper.Keys.USER_NAME, user.getName());
        editor.apply();
    }


    /**
     * Forgets the garage held in memory and removes every key written by login() and setUser().
     */
    public void logOut() {
        garage = null;
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(PreferencesHelper.Keys.GARAGE_ID);
        editor.remove(PreferencesHelper.Keys.GARAGE_TYPE);
        editor.remove(PreferencesHelper.Keys.GARAGE_NAME);
        editor.remove(PreferencesHelper.Keys.USER_ID);
        editor.remove(PreferencesHelper.Keys.USER_NAME);
        editor.apply();
    }

    public boolean needAlert() {
        // The default is true, so each user is alerted until setNotNeedAlert() runs. For user id 7
        // the key is VIDEO_ALERT_7, and with no user stored it is VIDEO_ALERT_-1.
        return preferences.getBoolean("VIDEO_ALERT_" + getUserId(), true);
    }

    public void setNotNeedAlert() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("VIDEO_ALERT_" + getUserId(), false);
        editor.apply();
    }


}

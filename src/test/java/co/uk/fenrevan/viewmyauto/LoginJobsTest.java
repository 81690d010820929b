/*
 * Drives the login flow against the test garage server by launching the app, typing garage ids and
 * clicking rows and menu items. Each test follows the activities the app starts and checks which
 * screen ends up in front. The data it expects is that garage 101 is Fen Motors with two users,
 * garage 202 has Carol Diaz with id 3, garage 303 has no users, and 999 is unknown. The stored
 * login is read back through the injected LoginHelper.
 */
package co.uk.fenrevan.viewmyauto;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.widget.ListView;
import android.widget.TextView;

import co.uk.fenrevan.viewmyauto.activities.LoginActivity;
import co.uk.fenrevan.viewmyauto.activities.RegisterActivity;
import co.uk.fenrevan.viewmyauto.activities.SelectUserActivity;
import co.uk.fenrevan.viewmyauto.activities.StepperActivity;
import co.uk.fenrevan.viewmyauto.helpers.LoginHelper;
import co.uk.fenrevan.viewmyauto.model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Start and route, log in, register, choose, refresh and switch users, log out.
 */
public class LoginJobsTest extends AppTest {

    @Test
    public void startShowsLoginThenStepperWithNamesInDrawer() throws Exception {
        // launch starts StepperActivity, so finding LoginActivity in front means the app sent a
        // user who is not logged in on to the login screen.
        assertTrue(launch() instanceof LoginActivity);
        Activity stepper = loggedIn("101", new User(2, "Bob Stone"));
        NavigationView nav = stepper.findViewById(R.id.nav_view);
        // The drawer's user and garage items take their titles from the chosen user and garage.
        assertEquals("Bob Stone", nav.getMenu().findItem(R.id.action_user).getTitle());
        assertEquals("Fen Motors", nav.getMenu().findItem(R.id.action_garage).getTitle());
    }

    @Test
    public void logInWithKnownIdShowsTheGaragesUsers() throws Exception {
        Activity users = logIn("101");
        assertTrue(users instanceof SelectUserActivity);
        assertEquals("Fen Motors", ((TextView) users.findViewById(R.id.garage_id)).getText().toString());
        assertEquals(2, ((ListView) users.findViewById(R.id.users_list)).getAdapter().getCount());
    }

    @Test
    public void logInWithUnknownOrEmptyIdShowsLoginError() throws Exception {
        // Both an unknown id and an empty id must keep the login screen in front and show the
        // login_error snackbar.
        for (String id : new String[]{"999", ""}) {
            Activity login = logIn(id);
            assertTrue(login instanceof LoginActivity);
            waitFor(() -> login.findViewById(android.support.design.R.id.snackbar_text) != null);
            assertEquals(login.getString(R.string.login_error),
                    ((TextView) login.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        }
    }

    @Test
    public void registerLinkOpensRegisterScreen() throws Exception {
        Activity login = launch();
        login.findViewById(R.id.register_text).performClick();
        assertTrue(follow(login) instanceof RegisterActivity);
    }

    @Test
    public void choosingAUserStoresItAndOpensTheStepper() throws Exception {
        Activity users = logIn("101");
        ListView list = users.findViewById(R.id.users_list);
        // This clicks the second row, and the test expects user id 2 to be stored, so the order of
        // the list is checked as well.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(2, (int) get(LoginHelper.class).getUserId());
        assertTrue(follow(users) instanceof StepperActivity);
    }

    @Test
    public void garageWithNoUsersShowsNoUsersTextAndRefreshFetchesAgain() throws Exception {
        Activity users = logIn("303");
        // This waits because the user list arrives from the server after the screen is shown.
        waitFor(() -> users.findViewById(R.id.no_users_text).isShown());
        assertTrue(users.findViewById(R.id.logout).isShown());
        assertTrue(((TextView) users.findViewById(R.id.no_users_text)).getText().toString().contains("Click Here"));
        // Earlier toasts are cleared so that the wait below can only see the toast raised by the
        // refresh.
        ShadowToast.reset();
        // With the server stopped, the refresh has to fail and show user_load_failed.
        server.stop();
        users.findViewById(R.id.refresh).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(users.getString(R.string.user_load_failed), ShadowToast.getTextOfLatestToast());
        // The server is static and shared by later tests, so it is started again on the same port
        // with the same data.
        startServerAgain();
    }

    @Test
    public void logOutFromUserListAndFromDrawer() throws Exception {
        Activity users = logIn("101");
        users.findViewById(R.id.logout).performClick();
        assertFalse(get(LoginHelper.class).isLogedIn());
        assertTrue(follow(users) instanceof LoginActivity);

        Activity stepper = loggedIn("202", new User(3, "Carol Diaz"));
        NavigationView nav = stepper.findViewById(R.id.nav_view);
        // This logs out from the drawer through the menu's action, as tapping the item would.
        nav.getMenu().performIdentifierAction(R.id.action_logout, 0);
        assertFalse(get(LoginHelper.class).isLogedIn());
        assertTrue(follow(stepper) instanceof LoginActivity);
    }

    @Test
    public void drawerUserItemOpensUserList() throws Exception {
        Activity stepper = loggedIn("101", new User(1, "Alice Hart"));
        NavigationView nav = stepper.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.action_user, 0);
        Activity users = follow(stepper);
        assertTrue(users instanceof SelectUserActivity);
        // Waiting for the adapter checks that the user list opened from the drawer loads its
        // users.
        waitFor(() -> ((ListView) users.findViewById(R.id.users_list)).getAdapter() != null);
    }
}

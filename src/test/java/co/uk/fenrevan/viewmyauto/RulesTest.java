/*
 * Checks the rules under the app's screens through LoginHelper, StepperAdapter and the stepper
 * activity. The tests cover what login state holds and clears, where the stepper sends the user
 * when the garage, the user or an idle service is missing, which steps a garage's type yields, and
 * how the video list lays out its rows. Each test sets up the garage and user it needs itself,
 * then judges a screen by the activity a freshly started stepper leads to.
 */
package co.uk.fenrevan.viewmyauto;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import co.uk.fenrevan.viewmyauto.activities.LoginActivity;
import co.uk.fenrevan.viewmyauto.activities.SelectUserActivity;
import co.uk.fenrevan.viewmyauto.activities.StepperActivity;
import co.uk.fenrevan.viewmyauto.activities.VideoUploadingActivity;
import co.uk.fenrevan.viewmyauto.adapters.StepperAdapter;
import co.uk.fenrevan.viewmyauto.fragments.steps.AddVideoStep;
import co.uk.fenrevan.viewmyauto.fragments.steps.CarDetailsStep;
import co.uk.fenrevan.viewmyauto.fragments.steps.CustomerDetailsStep;
import co.uk.fenrevan.viewmyauto.fragments.steps.SalesTypeStep;
import co.uk.fenrevan.viewmyauto.helpers.LoginHelper;
import co.uk.fenrevan.viewmyauto.model.CostDetails;
import co.uk.fenrevan.viewmyauto.model.Garage;
import co.uk.fenrevan.viewmyauto.model.SalesType;
import co.uk.fenrevan.viewmyauto.model.User;
import co.uk.fenrevan.viewmyauto.services.VideoProcessingService;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules that login, routing and the stepper's steps rest on.
 */
public class RulesTest extends AppTest {

    @Test
    public void loginHelperKeepsGarageAndUserAndTheHintPerUser() {
        LoginHelper login = get(LoginHelper.class);
        // A fresh helper is logged out and reports -1 as the user id, the same value it gives
        // after logOut.
        assertFalse(login.isLogedIn());
        assertEquals(-1, (int) login.getUserId());
        // UPPER_CAMEL_CASE maps the capitalised JSON keys onto the garage's fields. The type text
        // "aftersales" must come out as SalesType.AFTER_SALES, and the numeric Id as the string
        // "7".
        login.login(new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create().fromJson(
                "{\"Id\": 7, \"GarageName\": \"Seven\", \"Type\": \"aftersales\"}", Garage.class));
        login.setUser(new User(4, "Dee"));
        assertTrue(login.isLogedIn());
        assertEquals("7", login.getGarageId());
        assertEquals(SalesType.AFTER_SALES, login.getType());
        // User equality is expected to go by id only: id 4 with another name still equals the
        // stored user.
        assertEquals(new User(4, "other name"), login.getUser());

        // The hint flag is kept per user id: cleared for user 4, it is raised again on switching
        // to user 5.
        assertTrue(login.needAlert());
        login.setNotNeedAlert();
        assertFalse(login.needAlert());
        login.setUser(new User(5, "Eve"));
        assertTrue(login.needAlert());

        login.logOut();
        assertFalse(login.isLogedIn());
        assertEquals("", login.getGarageName());
        assertNull(login.getType());
        assertEquals(-1, (int) login.getUserId());
        // The "no hint" mark for user 4 outlives logOut, so setting that user again shows no hint.
        login.setUser(new User(4, "Dee"));
        assertFalse(login.needAlert());
    }

    @Test
    public void stepperRoutesToLoginThenUserThenUpload() throws Exception {
        server();
        LoginHelper login = get(LoginHelper.class);
        setRunning(VideoProcessingService.class);
        login.setUser(new User(1, "Alice Hart"));
        // A user alone is not enough: with no garage the stepper hands over to login.
        assertTrue(follow(start(new Intent(app(), StepperActivity.class))) instanceof LoginActivity);
        // logOut also drops the user set above, so once the garage is back the stepper goes to
        // user selection.
        login.logOut();
        login.login("101", "Fen Motors", "BOTH");
        assertTrue(follow(start(new Intent(app(), StepperActivity.class))) instanceof SelectUserActivity);
        login.setUser(new User(1, "Alice Hart"));
        // With garage, user and a running upload the stepper goes to the upload screen; once the
        // service is not running it stays.
        assertTrue(follow(start(new Intent(app(), StepperActivity.class))) instanceof VideoUploadingActivity);
        setRunning(null);
        assertTrue(follow(start(new Intent(app(), StepperActivity.class))) instanceof StepperActivity);
    }

    @Test
    public void salesTypeStepAndTypeComeFromTheGaragesType() throws Exception {
        LoginHelper login = get(LoginHelper.class);
        login.setUser(new User(1, "Alice Hart"));
        login.login("101", "Fen Motors", "BOTH");
        // A BOTH garage gets the sales type step first, four steps in all, and the container's
        // type stays null until chosen there.
        assertEquals(Arrays.asList(SalesTypeStep.class, CarDetailsStep.class, AddVideoStep.class, CustomerDetailsStep.class),
                stepTypes(new StepperAdapter(app(), null)));
        start(new Intent(app(), StepperActivity.class));
        assertNull(container().getSalesType());

        login.login("202", "Riverside Sales", "SALES");
        // A SALES garage skips that step, leaving three, and the stepper presets the container's
        // type to SALES.
        assertEquals(Arrays.asList(CarDetailsStep.class, AddVideoStep.class, CustomerDetailsStep.class),
                stepTypes(new StepperAdapter(app(), null)));
        start(new Intent(app(), StepperActivity.class));
        assertEquals(SalesType.SALES, container().getSalesType());
    }

    /**
     * Creates each step from index 0 to getStepCount()-1 just to read its class.
     */
    static List<Class<?>> stepTypes(StepperAdapter adapter) {
        List<Class<?>> types = new ArrayList<>();
        for (int i = 0; i < adapter.getStepCount(); i++) {
            types.add(adapter.createStep(i).getClass());
        }
        return types;
    }

    @Test
    public void videoListHasAddCardFirstAndOneCostLinePerRow() throws Exception {
        Activity stepper = toAddVideo("101", new User(2, "Bob Stone"));
        record(stepper);
        record(stepper);
        // The container holds videos newest first, so index 1 is the first recording, shown in row
        // 2 because row 0 is the add card.
        container().getVideosTaken().get(1).setCostDetails(Arrays.asList(
                new CostDetails("Tyres", "80", "each"), new CostDetails("Oil", "20", "litre")));
        returnTo(stepper);
        assertEquals(stepper.getString(R.string.add_video), ((TextView) row(stepper, 0).findViewById(R.id.add_video_text)).getText());
        // See more is shown only on rows whose video has cost lines.
        assertFalse(row(stepper, 1).findViewById(R.id.see_more).isShown());
        assertTrue(row(stepper, 2).findViewById(R.id.see_more).isShown());
        // Each line is description, £ and cost, suffix, a space and a newline: "Tyres", "80",
        // "each" gives "Tyres £80 each \n".
        assertEquals("Tyres £80 each \nOil £20 litre \n",
                ((TextView) row(stepper, 2).findViewById(R.id.cost_details_text)).getText().toString());
    }

    @Test
    public void salesOnlyVideoCardsHideCostControls() throws Exception {
        // Garage 202 sells only, and its cards hide both the add-costs button and see more.
        Activity stepper = toAddVideo("202", new User(3, "Carol Diaz"));
        record(stepper);
        assertFalse(row(stepper, 1).findViewById(R.id.add_costs_btn).isShown());
        assertFalse(row(stepper, 1).findViewById(R.id.see_more).isShown());
    }
}

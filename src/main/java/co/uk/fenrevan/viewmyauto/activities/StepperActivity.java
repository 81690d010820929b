/*
 * Main screen after login: a dot-style stepper whose steps come from StepperAdapter, inside a
 * navigation drawer that shows the user and garage names. On creation it first routes elsewhere
 * when setup is incomplete, or to the upload screen while the upload service runs. Only otherwise
 * does it bind views, register on the event bus and build the drawer. When the stepper finishes it
 * hands over to VideoUploadingActivity, and logout clears both the login and the video container.
 */
package co.uk.fenrevan.viewmyauto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.uk.fenrevan.viewmyauto.R;
import co.uk.fenrevan.viewmyauto.adapters.StepperAdapter;
import co.uk.fenrevan.viewmyauto.helpers.LoginHelper;
import co.uk.fenrevan.viewmyauto.model.SalesType;
import co.uk.fenrevan.viewmyauto.services.VideoUploadContainer;
import co.uk.fenrevan.viewmyauto.utils.ServiceUtils;

import com.google.inject.Inject;
import com.squareup.otto.Bus;

import roboguice.RoboGuice;

import uk.co.fenrevan.materialstepper.style.DotStepper;

public class StepperActivity extends DotStepper {

    @Inject
    VideoUploadContainer container;

    @Inject
    LoginHelper loginHelper;

    @BindView(R.id.nav_view)
    NavigationView navView;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    ActionBarDrawerToggle drawerToggle;

    @Inject
    Bus bus;

    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //      Inject dependencies
        RoboGuice.getInjector(getApplicationContext()).injectMembers(this);

        super.onCreate(savedInstanceState);

        // The checks run in order and the first match wins. No login leads to LoginActivity, a
        // negative user id to SelectUserActivity, and a running upload service to
        // VideoUploadingActivity. Each of them calls finish first, so this screen does not stay
        // underneath.
        if (!loginHelper.isLogedIn()) {
            finish();
            // If not logged in properly request log in
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        } else if (loginHelper.getUserId() < 0) {
            finish();
            startActivity(new Intent(getApplicationContext(), SelectUserActivity.class));
        } else if (ServiceUtils.isServiceRunning(getApplicationContext())) {
            finish();
            startActivity(new Intent(this, VideoUploadingActivity.class));
        } else {
            //Init dependencies
            setSalesType();
            ButterKnife.bind(this);
            bus.register(this);

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");

            setUpDrawer();
        }
    }


    @Override
    public int getLayout() {
        return R.layout.dot_stepper_layout;
    }

    @Override
    public StepperAdapter getStepperAdapter() {
        return new StepperAdapter(getApplicationContext(), getSupportFragmentManager());
    }

    private void setUpDrawer() {
        // setup drawer view
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }

            // Overridden with an empty body, so the base class's handling of the drawer opening is
            // not run.
            @Override
            public void onDrawerOpened(View drawerView) {
            }
        };

        // The toolbar's navigation button toggles the drawer at the start edge.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });

        drawerToggle.syncState();

        Menu menu = navView.getMenu();
        // Both names are read once here, so the drawer titles stay the same until the activity is
        // created again.
        menu.findItem(R.id.action_user).setTitle(loginHelper.getUserName());
        menu.findItem(R.id.action_garage).setTitle(loginHelper.getGarageName());

        // setup drawer listeners
        navView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        boolean value = false;
                        switch (item.getItemId()) {
                            case R.id.action_logout:
                                Log.d(TAG, "Logging out");
                                value = true;
                                logout();
                                break;
                            case R.id.action_user:
                                Log.d(TAG, "Show switch user activity");
                                value = true;
                                startActivity(new Intent(getApplicationContext(), SelectUserActivity.class));
                                break;
                        }

                        // Only logout and switch user are handled and return true; any other item
                        // returns false.
                        return value;
                    }
                });

        drawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * Unlike the logout in SelectUserActivity, this also resets the video container before
     * returning to LoginActivity.
     */
    public void logout() {
        loginHelper.logOut();
        container.reset();
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void setSalesType() {
        // With SalesType.BOTH the container's sales type is left as it is; any other type is
        // copied from loginHelper.
        if (!SalesType.BOTH.equals(loginHelper.getType())) {
            container.setSalesType(loginHelper.getType());
        }
    }

    @Override
    public void onComplete() {
        Log.d(TAG, "onComplete: ");
        Log.d(TAG, "Will upload videos...");
        finish();
        startActivity(new Intent(this, VideoUploadingActivity.class));
    }
}

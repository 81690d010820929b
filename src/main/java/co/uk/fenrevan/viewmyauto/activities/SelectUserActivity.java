/*
 * Lets the user of a logged-in garage choose who is using the app. The garage comes from the
 * injected LoginHelper when it is cached with users; otherwise it is fetched from the API by
 * garage id and stored through LoginHelper.login. When there are users, a list is shown, and a tap
 * stores the chosen user and opens StepperActivity. When there are none, a message with a link, a
 * refresh button that fetches again and a logout button are shown instead.
 */
package co.uk.fenrevan.viewmyauto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.fenrevan.viewmyauto.R;
import co.uk.fenrevan.viewmyauto.adapters.UsersAdapter;
import co.uk.fenrevan.viewmyauto.api.BookMyGarageApi;
import co.uk.fenrevan.viewmyauto.helpers.LoginHelper;
import co.uk.fenrevan.viewmyauto.model.Garage;
import co.uk.fenrevan.viewmyauto.model.User;

import com.google.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roboguice.RoboGuice;

public class SelectUserActivity extends AppCompatActivity {
    public static final String GARAGE_PARAM = "GARAGE_PARAM";

    @BindView(R.id.users_list)
    ListView userList;

    @BindView(R.id.garage_id)
    TextView garageText;

    @BindView(R.id.no_users_text)
    TextView noUsersText;

    @BindView(R.id.logout)
    Button logoutButton;

    @BindView(R.id.refresh)
    Button refreshButton;

    @BindView(R.id.choose_user_text)
    TextView chooseUserText;

    @Inject
    LoginHelper loginHelper;

    /**
     * Replaced by each showUsers call; the item click listener reads the chosen user back from it
     * by position.
     */
    UsersAdapter adapter;

    @Inject
    BookMyGarageApi api;

    private final String TAG = getClass().getSimpleName();

    String noUsersUrl = "http://video.autoportal.example/portal";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //      Inject dependencies
        RoboGuice.getInjector(getApplicationContext()).injectMembers(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user);
        ButterKnife.bind(this);
        // Views are bound before getGarage because the cached branch fills them straight away.
        getGarage();
    }


    public void getGarage() {
        // A cached garage with no users still goes to the server, so only a garage that has users
        // skips the request.
        if (loginHelper.getGarage() != null && loginHelper.getGarage().hasUsers()) {
            showUsers(loginHelper.getGarage());
        } else {
            // The garage was not initialized or there were no users, call the server
            auth();
        }
    }

    private void auth() {
        // enqueue returns at once, and the views change only when one of the callbacks below runs.
        api.auth(loginHelper.getGarageId()).enqueue(new Callback<Garage>() {
            @Override
            public void onResponse(Call<Garage> call, Response<Garage> response) {
                if (response.isSuccessful()) {
                    // The garage is stored before it is checked, so later getGarage calls use this
                    // response as their cache.
                    loginHelper.login(response.body());
                    if (loginHelper.getGarage().hasUsers()) {
                        showUsers(loginHelper.getGarage());
                    } else {
                        showNoUsersMessage();
                    }
                } else {
                    // A failed reply and a network failure both end in the same short toast,
                    // leaving the views as they were.
                    showError(getString(R.string.user_load_failed));
                }
            }

            @Override
            public void onFailure(Call<Garage> call, Throwable t) {
                showError(getString(R.string.user_load_failed));
            }
        });
    }

    private void showUsers(final Garage garage) {
        userList.setVisibility(View.VISIBLE);
        chooseUserText.setVisibility(View.VISIBLE);
        noUsersText.setVisibility(View.GONE);
        logoutButton.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);

        garageText.setText(garage.getGarageName().toString());
        adapter = new UsersAdapter(this, garage.getUsers(), loginHelper.getUser());
        userList.setAdapter(adapter);
        userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                User user = adapter.getItem(position);
                loginHelper.setUser(user);

                finish();
                Intent intent = new Intent(SelectUserActivity.this, StepperActivity.class);
                // With CLEAR_TOP, if a StepperActivity is already in the task, the activities
                // above it are cleared instead of a second copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    private void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();

    }

    private void showNoUsersMessage() {
        Toast.makeText(this, R.string.no_users_toast, Toast.LENGTH_SHORT).show();
        garageText.setText(loginHelper.getGarage().getGarageName().toString());
        userList.setVisibility(View.GONE);
        chooseUserText.setVisibility(View.GONE);
        noUsersText.setVisibility(View.VISIBLE);
        logoutButton.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        noUsersText.setMovementMethod(LinkMovementMethod.getInstance());
        // R.string.no_users takes the link markup as its format argument, and the
        // LinkMovementMethod set just before makes the anchor open when tapped.
        noUsersText.setText(Html.fromHtml(getString(R.string.no_users, "<a href=\"" + noUsersUrl + "\">Click Here</a>")));
    }

    @OnClick(R.id.logout)
    public void logout() {
        // Clears the login and returns to LoginActivity. Unlike StepperActivity.logout, it does
        // not reset the video container.
        loginHelper.logOut();
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @OnClick(R.id.refresh)
    public void refresh() {
        auth();
    }

}

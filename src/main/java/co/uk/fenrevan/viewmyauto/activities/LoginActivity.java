/*
 * Login screen that takes a garage id and passes it to the injected LoginPresenter. The presenter
 * answers through the LoginView methods: showError shows the message in a Snackbar, and
 * showUserSelect closes this screen and opens user selection for the returned garage. The register
 * link opens RegisterActivity instead.
 */
package co.uk.fenrevan.viewmyauto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.fenrevan.viewmyauto.R;
import co.uk.fenrevan.viewmyauto.model.Garage;
import co.uk.fenrevan.viewmyauto.mvp.presenters.LoginPresenter;
import co.uk.fenrevan.viewmyauto.mvp.views.LoginView;

import com.google.inject.Inject;
import com.hannesdorfmann.mosby.mvp.MvpActivity;

import roboguice.RoboGuice;

public class LoginActivity extends MvpActivity<LoginView, LoginPresenter> implements LoginView {
    @BindView(R.id.garage_id)
    TextView garageIdText;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @Inject
    LoginPresenter loginPresenter;

    @BindView(R.id.register_text)
    TextView registerText;

    private final String TAG = getClass().getSimpleName();


    /**
     * Injection runs before super.onCreate, so loginPresenter is already set whenever
     * createPresenter is asked for it. Views can be bound only after setContentView has inflated
     * the layout.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        //Inject dependencies
        RoboGuice.getInjector(getApplicationContext()).injectMembers(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

//      Bind views with BindView annotations
        ButterKnife.bind(this);
        registerText.setText(Html.fromHtml("<a href=\"#\">" + getString(R.string.register) + "<a>"));
    }

    @Override
    @NonNull
    public LoginPresenter createPresenter() {
        return loginPresenter;
    }

    @OnClick(R.id.submit_button)
    public void submit() {
        Log.i(TAG, "Submit garage id");
        // The typed text goes to login unchecked, even when it is empty.
        getPresenter().login(garageIdText.getText().toString());
    }

    @OnClick(R.id.register_text)
    public void register() {
        startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
    }

    @Override
    public void showError(String loginFailedMessage) {
        Log.e(TAG, "Failed to login");
        Snackbar.make(coordinatorLayout, loginFailedMessage, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showUserSelect(Garage garage) {
        Log.i(TAG, "Moving to home page.");
        // finish comes first, so this screen is dropped and pressing Back from user selection does
        // not return here.
        finish();

        Intent intent = new Intent(getApplicationContext(), SelectUserActivity.class);
        intent.putExtra(SelectUserActivity.GARAGE_PARAM, garage);
        startActivity(intent);
    }
}

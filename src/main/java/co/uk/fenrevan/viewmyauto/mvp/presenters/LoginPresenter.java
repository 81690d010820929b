/*
 * Authenticates a garage by id through the API and reports the outcome to the attached login view.
 * On success the returned Garage goes to LoginHelper, and the view shows user selection for the
 * stored garage. An HTTP error and a network failure both show the same login_error text.
 */
package co.uk.fenrevan.viewmyauto.mvp.presenters;

import android.content.Context;
import android.util.Log;

import co.uk.fenrevan.viewmyauto.R;
import co.uk.fenrevan.viewmyauto.api.BookMyGarageApi;
import co.uk.fenrevan.viewmyauto.helpers.LoginHelper;
import co.uk.fenrevan.viewmyauto.model.Garage;
import co.uk.fenrevan.viewmyauto.mvp.views.LoginView;

import com.google.inject.Inject;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends MvpBasePresenter<LoginView> {

    private final String TAG = this.getClass().getSimpleName();

    @Inject
    BookMyGarageApi bookMyGarageApi;

    @Inject
    LoginHelper loginHelper;

    @Inject Context context;

    public void login(String id) {
        Log.i(TAG, "Login with id: " + id);

        bookMyGarageApi.auth(id).enqueue(new Callback<Garage>() {
            @Override
            public void onResponse(Call<Garage> call, Response<Garage> response) {
                if (response.isSuccessful()) {
                    Log.i(TAG, "Login successful");
                    loginHelper.login(response.body());
                    // The callback runs later, so the view may have detached by then; showError
                    // makes the same check.
                    if (isViewAttached())
                        getView().showUserSelect(loginHelper.getGarage());
                } else {
                    showError(R.string.login_error);
                }
            }

            @Override
            public void onFailure(Call<Garage> call, Throwable t) {
                showError(R.string.login_error);
            }
        });
    }

    /**
     * Takes a string resource id and resolves it through the injected Context before passing the
     * text to the view.
     */
    private void showError(int error) {
        if (isViewAttached()) {
            getView().showError(context.getString(error));
        }
    }
}

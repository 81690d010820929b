/*
 * View contract for login: show user selection for a garage, or show an error message.
 */
package co.uk.fenrevan.viewmyauto.mvp.views;

import co.uk.fenrevan.viewmyauto.model.Garage;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface LoginView extends MvpView {
    void showUserSelect(Garage garage);

    void showError(String errorMsg);
}

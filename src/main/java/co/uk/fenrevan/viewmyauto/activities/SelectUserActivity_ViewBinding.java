/*
 * Connects a SelectUserActivity to its layout: six views go into the activity's fields. The logout
 * and refresh buttons, which are two of those fields, also get debounced click listeners that call
 * logout and refresh. unbind nulls all six fields and both listeners, and throws if it is called a
 * second time.
 */
package co.uk.fenrevan.viewmyauto.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import co.uk.fenrevan.viewmyauto.R;

public class SelectUserActivity_ViewBinding<T extends SelectUserActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so that unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View logoutButtonView;

  private View refreshButtonView;

  public SelectUserActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.userList = finder.findRequiredViewAsType(source, R.id.users_list, "field 'userList'", ListView.class);
    target.garageText = finder.findRequiredViewAsType(source, R.id.garage_id, "field 'garageText'", TextView.class);
    target.noUsersText = finder.findRequiredViewAsType(source, R.id.no_users_text, "field 'noUsersText'", TextView.class);
    // The id is looked up once, and the same view is cast into the field and given the listener,
    // so a view of the wrong type fails here.
    view = finder.findRequiredView(source, R.id.logout, "field 'logoutButton' and method 'logout'");
    target.logoutButton = finder.castView(view, R.id.logout, "field 'logoutButton'", Button.class);
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshButton' and method 'refresh'");
    target.refreshButton = finder.castView(view, R.id.refresh, "field 'refreshButton'", Button.class);
    refreshButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    target.chooseUserText = finder.findRequiredViewAsType(source, R.id.choose_user_text, "field 'chooseUserText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeat call throws
    // instead of reaching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userList = null;
    target.garageText = null;
    target.noUsersText = null;
    target.logoutButton = null;
    target.refreshButton = null;
    target.chooseUserText = null;

    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;

    this.target = null;
  }
}

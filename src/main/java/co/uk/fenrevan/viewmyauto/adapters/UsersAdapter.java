/*
 * Lists users by name and marks the row whose user equals the current user with a check icon. Each
 * getView call inflates a fresh row and does not use convertView.
 */
package co.uk.fenrevan.viewmyauto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.uk.fenrevan.viewmyauto.R;
import co.uk.fenrevan.viewmyauto.model.User;

import java.util.List;

public class UsersAdapter extends ArrayAdapter<User> {

    Context context;

    List<User> users;
    User currentUser;

    /**
     * The same list is handed to ArrayAdapter and kept here, and getView reads rows from this
     * field.
     */
    public UsersAdapter(Context context, List<User> users, User currentUser) {
        super(context, R.layout.user_list_item, users);
        this.context = context;
        this.users = users;
        this.currentUser = currentUser;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.user_list_item, parent, false);
        TextView userName = (TextView) rowView.findViewById(R.id.user_name);
        User user = users.get(position);
        userName.setText(user.getName());
        ImageView checkedIcon = (ImageView) rowView.findViewById(R.id.checked_icon);
        // Equality uses User.equals. Only the matching row is changed; the others keep the icon
        // visibility from user_list_item, and because rows are never reused, none can carry a
        // leftover icon.
        if (user.equals(currentUser)) {
            checkedIcon.setVisibility(View.VISIBLE);
        }
        return rowView;
    }

}

/*
 * Closes the black list screen by finishing UserSpaceBlackListActivity whenever the attached view
 * is clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.UserSpaceBlackListActivity;

public class UserSpaceBlackListCloseListener implements View.OnClickListener {

    public final UserSpaceBlackListActivity activity;

    public UserSpaceBlackListCloseListener(UserSpaceBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

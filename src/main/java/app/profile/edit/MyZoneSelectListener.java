/*
 * Reacts to a menu index on the edit-profile screen: index 1 asks the activity's presenter to load
 * the label for the current user, and every other index does nothing.
 */
package app.profile.edit;

import app.callback.IndexCallback;
import app.kg.model.ZoneData;

import com.daldatia.page.personal.profile.edit.EditProfileActivity;
import com.daldatia.page.personal.profile.edit.MyZoneInterface;

public final class MyZoneSelectListener implements IndexCallback {
    public final EditProfileActivity activity;

    public MyZoneSelectListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public void onIndex(int index) {
        if (index == 1) {
            EditProfileActivity editProfileActivity = this.activity;
            ZoneData zoneData = editProfileActivity.userInfo;
            // If no user info is loaded yet, no request is made; the user id is sent as a string.
            if (zoneData != null) {
                ((MyZoneInterface.MyZoneLiveViewModel) editProfileActivity.getPresenter4()).loadLabel(String.valueOf(zoneData.getUserId()));
            }
        }
    }
}

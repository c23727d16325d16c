/*
 * Applies a choice from a two-item gender picker to the edit-profile screen. Index 0 sets the
 * user's sex to the man string and index 1 to the women string; either way the index is then
 * recorded on the activity and saved through saveProfile.
 */
package app.profile.edit;

import app.callback.CountCallback;
import app.kg.model.ZoneData;

import com.daldatia.page.personal.profile.edit.EditProfileActivity;
import com.lorvevo.app.kge.R;

public final class GenderSelectListener implements CountCallback {
    public final EditProfileActivity activity;

    public GenderSelectListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public void onCount(int index) {
        if (index != 0) {
            if (index != 1) {
                // Any index other than 0 or 1 returns here, so nothing is recorded or saved.
                return;
            }
            ZoneData zoneData = this.activity.userInfo;
            // With no user info loaded, the local sex is not set, but the index is still recorded
            // and saved below.
            if (zoneData != null) {
                zoneData.setSex(this.activity.getString(R.string.women_str));
            }
        } else {
            ZoneData zoneData2 = this.activity.userInfo;
            if (zoneData2 != null) {
                zoneData2.setSex(this.activity.getString(R.string.man_str));
            }
        }
        EditProfileActivity editProfileActivity = this.activity;
        editProfileActivity.pendingResult = index;
        String valueOf        = String.valueOf(index);
        // The index goes out as text, so 1 becomes "1".
        EditProfileActivity.saveProfile(editProfileActivity, valueOf, 1, 0, 4);
    }
}

/*
 * Reuses LabelSelectAdapter to display a user's labels in the user_profile_label_item layout,
 * reporting a maximum selection count of zero.
 */
package app.profile;

import android.content.Context;

import com.lorvevo.app.kge.R;

import app.profile.edit.LabelSelectAdapter;

public final class UserLabelAdapter extends LabelSelectAdapter {
    public UserLabelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getMaxSelectCount() {
        return 0;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.user_profile_label_item;
    }
}

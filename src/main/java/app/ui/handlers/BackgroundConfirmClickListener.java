/*
 * Saves the chosen background on click and returns it to the caller. Where it is stored depends on
 * backgroundType: 0 goes to shared preferences under chatBackgroundUrl, 1 is stored per user, 2
 * per user and chat partner, and 3 per user and family chat. The result extra reports whether a
 * save happened, and the activity then finishes.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.daldatia.network.AppUtils;
import com.lorvevo.app.kge.me.activity.ChooseBackgroundImageActivity;

import app.util.SharedPrefsHelper;

public class BackgroundConfirmClickListener implements View.OnClickListener {
    public final ChooseBackgroundImageActivity activity;

    public BackgroundConfirmClickListener(ChooseBackgroundImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean result = false;
        // With no selection the click does nothing and the screen stays open.
        if (activity.selectedBackground != null) {
            if (activity.backgroundType == 0) {
                SharedPrefsHelper.put(activity, "chatBackgroundUrl", activity.selectedBackground);
                result = true;
            } else if (activity.backgroundType == 1) {
                // Types 1 to 3 need the ids they are keyed on; if any is null nothing is saved and
                // result is false. For example, type 2 with a null chatUserId skips the save but
                // still finishes with result false.
                if (activity.currentUserId != null) {
                    AppUtils.putUserBackground(activity.currentUserId, activity.selectedBackground);
                    result = true;
                } else {
                    result = false;
                }
            } else if (activity.backgroundType == 2) {
                if (activity.currentUserId != null && activity.chatUserId != null) {
                    AppUtils.putUserChatBackground(activity.currentUserId, activity.chatUserId, activity.selectedBackground);
                    result = true;
                } else {
                    result = false;
                }
            } else if (activity.backgroundType == 3) {
                if (activity.currentUserId != null && activity.chatFamilyId != null) {
                    AppUtils.putGroupChatBackground(activity.currentUserId, activity.chatFamilyId, activity.selectedBackground);
                    result = true;
                } else {
                    result = false;
                }
            }

            // Any other backgroundType saves nothing but still reaches this point with result
            // false.
            Intent intent = new Intent();
            intent.putExtra("result", result);
            intent.putExtra("path", activity.selectedBackground);
            // RESULT_OK is set even when result is false, so only the result extra tells whether a
            // save happened.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}

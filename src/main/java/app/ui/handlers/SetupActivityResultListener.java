/*
 * Activity result callback that makes the setup screen refresh its gift guide state, passing null,
 * for every returned result, the result code and data not being read.
 */
package app.ui.handlers;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lorvevo.app.kge.me.activity.SetupActivity;

public final class SetupActivityResultListener implements ActivityResultCallback<ActivityResult> {

    public final SetupActivity activity;

    public SetupActivityResultListener(SetupActivity setupActivity) {
        this.activity = setupActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        int i = SetupActivity.STATE_IDLE;
        this.activity.refreshGiftGuideState(null);
    }
}

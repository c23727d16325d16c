/*
 * Result callback run when the device management page returns: whatever the result, it calls
 * setProgressVisible for the swiss_bind_layout view with SwissUtil's current isReady value.
 */
package app.ui.handlers;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.me.activity.SetupActivity;

import app.audio3.SwissUtil;

import com.daldatia.base.MvpActivity;

public final class SetupFragmentResultListener implements ActivityResultCallback<ActivityResult> {

    public final SetupActivity activity;

    public SetupFragmentResultListener(SetupActivity setupActivity) {
        this.activity = setupActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        MvpActivity mvpActivity = this.activity;
        mvpActivity.setProgressVisible(R.id.swiss_bind_layout, SwissUtil.INSTANCE.isReady());
    }
}

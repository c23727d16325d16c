/*
 * Handles the import screen's result for YoutubeActivity: on RESULT_OK (-1) it reloads the list
 * and sets OK as the activity's own result, so its caller also gets OK. Any other code does
 * nothing.
 */
package app.live;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.daldatia.page.live.room.lm.YoutubeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class YoutubeResultCallback implements ActivityResultCallback {
    public final YoutubeActivity activity;

    public YoutubeResultCallback(YoutubeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        YoutubeActivity activity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        int i = YoutubeActivity.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (result.getResultCode() == -1) {
            // Reload comes before setResult; both run on every OK result.
            activity.loadData();
            activity.setResult(-1);
        }
    }
}

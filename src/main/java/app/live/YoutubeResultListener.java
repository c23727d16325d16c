/*
 * Result callback for YoutubeFragment: an OK result re-runs the fragment's presenter-ready step
 * with its current presenter, and any other result code leaves the fragment as it is.
 */
package app.live;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class YoutubeResultListener implements ActivityResultCallback<ActivityResult> {
    public final YoutubeFragment owner;

    public YoutubeResultListener(YoutubeFragment youtubeFragment) {
        this.owner = youtubeFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        YoutubeFragment youtubeFragment = owner;
        int i = YoutubeFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(youtubeFragment, "this$0");

        // -1 is RESULT_OK. The fragment loads its list again, once it is started.
        if (result.getResultCode() == -1) {
            // The fragment's own presenter is passed back into onPresenterReady, reusing the same
            // step that set it up.
            youtubeFragment.onPresenterReady(youtubeFragment.getPresenter2());
        }
    }
}

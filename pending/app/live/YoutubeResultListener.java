package app.live;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.audio3.ExtensionsKt;

import cq.Intrinsics;

/**
 * Reloads the fragment data after the import screen reports success.
 */
public final class YoutubeResultListener implements ActivityResultCallback {
    public final YoutubeFragment owner;

    public YoutubeResultListener(YoutubeFragment youtubeFragment) {
        this.owner = youtubeFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        YoutubeFragment youtubeFragment = owner;
        ActivityResult result = (ActivityResult) obj;
        int i = YoutubeFragment.INITIAL_INDEX;
        Intrinsics.g(youtubeFragment, "this$0");

        // -1 is RESULT_OK. Loading waits until the fragment is started.
        if (result.getResultCode() == -1) {
            ExtensionsKt.launchWhenStarted(youtubeFragment, new LoadDataCoroutine(youtubeFragment, null));
        }
    }
}

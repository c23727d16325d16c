/*
 * Adapts one target object to six callback interfaces, where each callback casts target to the
 * type it needs, so an instance works only for the callback that matches its target. The other
 * callbacks throw ClassCastException. The callbacks cover a dialog dismissal, a fragment result
 * passed to a ResultRelay's callback, mapping an id string to a record-detail request, a load-more
 * retry, and cueing a video once a player is delivered.
 */
package app.bubble;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentResultListener;

import android.os.Bundle;

import com.daldatia.base.LoadMoreAdapter;
import com.daldatia.custom.LoadMoreFooter;
import com.daldatia.page.home.recommend.RecommendInterface;
import com.daldatia.page.home.recommend.RecommendViewModel;
import com.daldatia.page.online.player.PlayerMultiTrack;

import kotlin.jvm.internal.Intrinsics;

import app.youtube.YouTubePlayer2;

import app.song.Song;

import app.karaoke.compere.KaraokeLinkMicFragment;

import resulthost.ResultRelay;

public final class CallbackAdapter implements androidx.arch.core.util.Function, LoadMoreFooter.OnRetryListener, io.reactivex.functions.Function, app.dialog2.BaseDialogFragment2.DismissListener, app.youtube.PlayerReceiver, FragmentResultListener {
    // Selects which callback the shared target object receives
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFragmentDismissed(DialogFragment dismissed) {
        KaraokeLinkMicFragment fragment = (KaraokeLinkMicFragment) this.target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The dismissal only clears the fragment's tagSetFragment reference and does not use the
        // dismissed dialog.
        fragment.tagSetFragment = null;
    }

    @Override
    public void onFragmentResult(final String s, final Bundle bundle) {
        ((ResultRelay) this.target).callback.onFragmentResult(s, bundle);
    }

    @Override
    public Object apply(Object o) {
        final RecommendViewModel recommendViewModel = (RecommendViewModel) this.target;
        String it = (String) o;
        Intrinsics.checkNotNullParameter(recommendViewModel, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        // apply builds a request for the given id from the view model's current model.
        return ((RecommendInterface.RecommendApi) recommendViewModel.getModel()).fetchRecordDetail(it);
    }

    @Override
    public void onRetry(LoadMoreFooter footer) {
        LoadMoreAdapter adapter = (LoadMoreAdapter) this.target;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onRetry.invoke();
    }

    @Override
    public void receivePlayer(YouTubePlayer2 youTubePlayer2) {
        final PlayerMultiTrack playerMultiTrack = (PlayerMultiTrack) this.target;
        Intrinsics.checkNotNullParameter(playerMultiTrack, "this$0");
        Song songInfo = playerMultiTrack.recordInfo.playInfo;
        // A missing play info or a missing id falls back to an empty id instead of null.
        String youtubeId = songInfo != null ? songInfo.getYoutubeId() : null;
        if (youtubeId == null) {
            youtubeId = "";
        }

        Song songInfo2 = playerMultiTrack.recordInfo.playInfo;
        // The start time is cued unchanged but stored as startOffset scaled by 1000 and truncated,
        // so 2.5 gives 2500; with no play info both are 0.
        float startTime = songInfo2 != null ? songInfo2.getStarTime() : 0F;
        playerMultiTrack.startOffset = (int) (startTime * 1000);
       YouTubePlayer2.YouTubePlayerDefaults.cueVideo$default(
                youTubePlayer2, youtubeId, startTime, 0.0F, 4, null);
        youTubePlayer2.setVolume(50);
    }
}

/*
 * Starts playback for a reported record when the isEmpty LiveData holds true. It plays if the
 * player is on a different record, or its playState is 0. The playback routine runs in a
 * GlobalScope coroutine on the main dispatcher. The single INSTANCE holds no state.
 */
package app.home.recommend;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.daldatia.page.home.recommend.RecommendViewModel;
import com.daldatia.widget.MViewPager2;

import kotlin.jvm.internal.Intrinsics;

import app.online.OnlinePlayerManager;

public final class RecordCheckObserver implements Observer {
    public static final RecordCheckObserver INSTANCE = new RecordCheckObserver();

    @Override
    public final void onChanged(Object obj) {
        RecommendInfoItem item = (RecommendInfoItem) obj;
        MViewPager2.PageChangeListener pageChangeListener = RecommendWrapperFragment.listener;
        LiveData<Boolean> liveData = RecommendViewModel.isEmptyLiveData;
        // A missing LiveData, or a value that is null or false, skips everything.
        if (liveData == null ? false : Intrinsics.areEqual(liveData.getValue(), Boolean.TRUE)) {
            OnlinePlayerManager player = OnlinePlayerManager.getInstance();
            // The same record with a non-zero playState is left alone, so it is not restarted.
            if (!Intrinsics.areEqual(item.getRecordId(), player.getCurrentRecId()) || player.playState == 0) {
                CoroutineScope scope = GlobalScope.INSTANCE;
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // GlobalScope is not tied to any screen's lifecycle, so the launched coroutine
                // keeps running after the view is gone.
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                        (coroutineScope, continuation) -> ObserveRecCoroutineKt.observeRecCoroutine(player, item, continuation));
            }
        }
    }
}

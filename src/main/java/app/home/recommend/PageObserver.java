/*
 * One observer class serves three screens, chosen by caseId. Case 0 follows the recommend pager's
 * play flag. While playing, it registers the fragment with the online player, republishes the
 * record at the current page and sets a window flag; otherwise it removes the listener and clears
 * the flag. Case 1 handles a ban action in the admin screen by removing a list row, and sets a
 * result for blockade or kick-out. Any other value finishes room setup after a success toast.
 */
package app.home.recommend;

import android.app.Activity;
import android.view.Window;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.daldatia.page.home.recommend.RecommendViewModel;
import com.daldatia.page.live.detail.admintor.AdminActivity;
import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.widget.MViewPager2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Objects;

import app.online.OnlinePlayerManager;

import kotlin.collections.CollectionsKt;

import app.live.room.BanType;

import app.room.setup.SetupRoomResult;

import app.audio3.Toaster;

public final class PageObserver implements Observer {
    /**
     * 0 is the pager fragment, 1 the admin screen, and every other value the room setup screen;
     * owner must match.
     */
    public final int caseId;
    public final Object owner;

    public PageObserver(Object obj, int i) {
        this.caseId = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.caseId;
        if (i == 0) {
            RecommendWrapperFragment this$0 = (RecommendWrapperFragment) this.owner;
            Boolean isPlay = (Boolean) obj;
            MViewPager2.PageChangeListener pageChangeListener = RecommendWrapperFragment.listener;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullExpressionValue(isPlay, "it");
            if (isPlay.booleanValue()) {
                OnlinePlayerManager.getInstance().addListener(this$0);
                Map<String, RecommendInfoItem> recordsMap = RecommendViewModel.recordsMap;
                // The current page's id is taken with getOrNull, so a position beyond the id list
                // or a missing map yields null and nothing is republished.
                RecommendInfoItem recommendInfoItem = recordsMap == null ? null : recordsMap.get(CollectionsKt.getOrNull(this$0.getPagerAdapter().recordIds, this$0.getViewPager().getCurrentItem()));
                if (recommendInfoItem != null) {
                    LiveData<RecommendInfoItem> liveData = RecommendViewModel.currentRecordLiveData;
                    // The record is set only when the LiveData is an e0_2; any other LiveData is
                    // left unchanged.
                    androidx.lifecycle.e0_2 mutableLiveData = liveData instanceof androidx.lifecycle.e0_2 ? (androidx.lifecycle.e0_2) liveData : null;
                    if (mutableLiveData != null) {
                        mutableLiveData.m(recommendInfoItem);
                    }
                }
                Activity activity = this$0.getActivity();
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        window.addFlags(128);
                    }
                }
            } else {
                // Mirrors the listener registration and flag setting of the playing branch, so the
                // two stay paired.
                OnlinePlayerManager.getInstance().removeListener(this$0);
                Activity activity = this$0.getActivity();
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        window.clearFlags(128);
                    }
                }
            }
        } else if (i != 1) {
            SetupRoomActivity this$0 = (SetupRoomActivity) this.owner;
            SetupRoomResult it = (SetupRoomResult) obj;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Toaster.showSuccess(this$0, it.getMessage());
            if (!this$0.getRoomState().hasRoomLevel()) {
                // A new room is only opened when the form has no room level (a room was created,
                // not edited); in both cases the setup screen finishes.
                RoomActivity.Companion.start(this$0, it.getRoomId(), 0);
            }
            this$0.finish();
        } else {
            AdminActivity this$0 = (AdminActivity) this.owner;
            Integer num = (Integer) obj;
            Objects.requireNonNull(this$0);
            BanType banType = BanType.BAN_TO_POST;
            BanType banType2 = this$0.banType;
            // For bans other than BAN_TO_POST and BAN_TO_MIC with at most one row, the last row is
            // removed and the list refreshed. For example, a KICK_OUT with one row removes index
            // 0.
            if (banType != banType2 && BanType.BAN_TO_MIC != banType2 && 1 >= this$0.listController.getItemCount()) {
                this$0.listController.removeItem(this$0.listController.getItemCount() - 1);
                this$0.listController.refresh();
            } else {
                // The value is the position of the row the ban action was for.
                this$0.listController.removeItem(num);
            }
            if (BanType.BLOCKADE == this$0.banType || BanType.KICK_OUT == this$0.banType) {
                // Blockade and kick-out both report result 2007, whichever removal path ran.
                this$0.setResult(2007);
            }
        }
    }
}

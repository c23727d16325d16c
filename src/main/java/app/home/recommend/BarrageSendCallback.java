/*
 * Handles a comment sent from the comment dialog on a recommended record. It closes the dialog,
 * passes a message built from a string resource to the fragment's showSongList, and raises the
 * displayed comment count. When the fragment's bound record has a segment length, it also builds a
 * barrage item from the comment text and playback time. That item goes into the view model's
 * segment cache and is handed to the danmaku view. The fragment supplies the view model, the
 * danmaku view and context, and the bound record.
 */
package app.home.recommend;

import app.account.AccountBindingManager;

import app.chorus.CommentResult;

import com.daldatia.base.RxMessage;
import com.daldatia.page.home.recommend.RecommendViewModel;
import com.lorvevo.app.kge.R;

import app.comment.CommentDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

public final class BarrageSendCallback implements CommentDialog.CommentResultCallback {
    public final CommentDialog dialog;
    /**
     * The item whose count is raised; the barrage below uses the fragment's recommendInfo, read
     * separately.
     */
    public final RecommendInfoItem recordInfo;
    public final RecommendFragment presenter;

    public BarrageSendCallback(CommentDialog commentDialog, RecommendInfoItem recommendInfoItem, RecommendFragment recommendFragment) {
        this.dialog = commentDialog;
        this.recordInfo = recommendInfoItem;
        this.presenter = recommendFragment;
    }

    @Override
    public void onResult(CommentResult<Integer, String, Integer> info) {
        this.dialog.dismissSafely();
        CommentDialog commentDialog = this.dialog;
        RxMessage message = RxMessage.of(1, commentDialog.getString(R.string.home_recommend_07));
        this.presenter.showSongList(message);
        RecommendInfoItem recommendInfoItem = this.recordInfo;
        Integer commentCount = recommendInfoItem.getCommentCount();
        // A null count stays null instead of starting at 1; a count of 4 becomes 5 and is written
        // to the tv4 label.
        recommendInfoItem.setCommentCount(commentCount == null ? null : Integer.valueOf(commentCount.intValue() + 1));
        Objects.requireNonNull(this.presenter);
        this.presenter.setViewText(R.id.home_recommend_tv4, String.valueOf(this.recordInfo.getCommentCount()));
        RecommendInfoItem recommendInfoItem2 = this.presenter.recommendInfo;
        if (recommendInfoItem2 != null) {
            Integer danmuTolanceTime = recommendInfoItem2.getDanmuTolanceTime();
            // Without a segment length nothing is drawn, though the count has already gone up.
            if (danmuTolanceTime != null) {
                int danmuTolanceTime2 = danmuTolanceTime.intValue();
                RecommendViewModel recommendViewModel = (RecommendViewModel) this.presenter.getPresenter2();
                RecommendInfoItem recommendInfoItem3 = this.presenter.recommendInfo;
                Object obj2 = info.mObj2;
                Intrinsics.checkNotNullExpressionValue(obj2, "info.mObj2");
                // mObj2 is the comment text; mObj3 is the playback position, read as milliseconds,
                // as the division by 1000 below shows.
                String text = (String) obj2;
                Object obj3 = info.mObj3;
                Intrinsics.checkNotNullExpressionValue(obj3, "info.mObj3");
                int intValue = ((Number) obj3).intValue();
                IDanmakuView danmakuView = this.presenter.getDanmakuView();
                DanmakuContext danmakuContext = this.presenter.getDanmakuContext();
                Objects.requireNonNull(recommendViewModel);
                // Segment index is whole seconds divided by the segment length; for example 95000
                // ms with a length of 30 gives 95 / 30 = 3. The length must be non-zero here.
                int i = (intValue / 1000) / danmuTolanceTime2;
                String str = null;
                if (recommendInfoItem3 != null) {
                    Integer shareId = recommendInfoItem3.getShareId();
                    if (shareId != null) {
                        str = shareId.toString();
                    }
                }
                // The sender id is the logged-in account, and that account's extra value is stored
                // as the icon URL.
                String loginId = AccountBindingManager.getInstance().getLoginId();
                Long time = Long.valueOf((long) intValue);
                BarrageMessage barrageMessage = new BarrageMessage(null, str, text, null, loginId, null, null, null, null, time);
                String iconUrl = AccountBindingManager.getInstance().getAccountExtra(AccountBindingManager.getInstance().getLoginId());
                RecordBarrageItem recordBarrageItem = new RecordBarrageItem(barrageMessage, iconUrl);
                // The item is cached only when that segment's list already exists; a missing
                // segment is not created, but the barrage is still shown below.
                List list = (List) recommendViewModel.getSegmentCache().get(i);
                if (list != null) {
                    list.add(recordBarrageItem);
                }
                recommendViewModel.addBarrageList(false, intValue, CollectionsKt.listOf(recordBarrageItem), danmakuView, danmakuContext);
            }
        }
    }
}

package app.home.recommend;

import android.os.Bundle;
import android.view.View;

import app.audio3.LoginUtil;
import app.comment.CommentDialog;
import app.dialog3.VelveRaDialog;
import check.RecordInfo;

import com.daldatia.base.MvvmViewModel;
import com.daldatia.page.home.recommend.RecommendInterface;
import com.daldatia.page.home.recommend.RecommendViewModel;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.manager.ShareManager;

import java.util.List;

/**
 * The recommend page's like, comment, gift and share taps, run once the user is signed in (the
 * sign-in dialog runs it after signing in), as the player page's listeners do for a record: the
 * like toggles through the recommend API, the comment opens the record's comment sheet, the gift
 * loads the record's gifts in the gift dialog and the share hands the record to the share
 * manager. Without a record nothing happens.
 */
public final class RecommendClickListener implements LoginUtil.LoginCallback {
    public final View view;
    public final RecommendFragment fragment;

    public RecommendClickListener(View view, RecommendFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void onLoggedIn() {
        RecommendInfoItem info = fragment.recommendInfo;
        if (info == null) {
            return;
        }
        // The first user of the record is its author (toMediaItem reads it the same way).
        List<RecordUser> users = info.getUserList();
        RecordUser author = users == null || users.isEmpty() ? null : users.get(0);
        String authorId = author != null ? author.getRecordAuthor() : null;
        String shareId = info.getShareId() != null ? String.valueOf(info.getShareId()) : null;
        int id = view.getId();
        if (id == R.id.home_recommend_iv3 || id == R.id.home_recommend_tv3) {
            // Type 1 likes a record not yet liked and 0 removes the like; ThumbUpCallback hands the
            // type on to the like state the page shows.
            Integer zan = info.getZan();
            int type = zan != null && zan == 1 ? 0 : 1;
            RecommendViewModel model = fragment.getPresenter2();
            MvvmViewModel.rxSubscribe(model, ((RecommendInterface.RecommendApi) model.getModel())
                    .fetchRecommendFeed(info.getRecordId(), type, authorId), new ThumbUpCallback(model, type));
        } else if (id == R.id.home_recommend_iv4 || id == R.id.home_recommend_tv4) {
            CommentDialog dialog = new CommentDialog();
            Bundle args = new Bundle();
            args.putString("record_id", info.getRecordId());
            args.putString("share_id", shareId);
            dialog.setArguments(args);
            // A sent comment counts up on the page and goes on screen as a danmaku.
            dialog.resultCallback = new BarrageSendCallback(dialog, info, fragment);
            // The page keeps the sheet so the play position reaches it (onProgress).
            fragment.setRecommendPlayer(dialog);
            dialog.showFromFragment(fragment);
        } else if (id == R.id.home_recommend_iv5 || id == R.id.home_recommend_tv5) {
            VelveRaDialog gifts = fragment.getPlayerController();
            gifts.loadGifts(info.getRecordId(), authorId);
            gifts.showDialog();
        } else {
            RecordInfo record = new RecordInfo(shareId, 3, info.getSongName(),
                    author != null ? author.getNickName() : null, author != null ? author.getHeadUrl() : null,
                    info.getShareUrl(), info.getShareUrl(), info.getRecordId());
            record.setShareContent(info.getShareContent());
            ShareManager shareManager = fragment.getShareManager();
            shareManager.shareOnlineRecord(record);
        }
    }
}

/*
 * Rx mapping function that takes a visitor flag, fetches new-item counts for the logged-in
 * account's homepage and passes the result on. Under the NoticeManager lock it reads the last-seen
 * id of each category, calls the fetcher, copies the counts into the stored user profile and posts
 * a total badge count to the handler. Outside the lock it copies the counts into the owner's
 * pending sync and notifies the update listener. It may then show a level-up notice and publishes
 * the result, which may be null, to the share repository.
 */
package app.chat2;

import android.os.Message;

import app.account.AccountBindingManager;
import app.ads.AssetLedger;
import app.audio3.HomepageShareRepository;
import app.data.RedDotInfo;
import app.listener.NoticeRunnable;
import app.notice.NoticeManager;
import app.util.AppUtils;
import app.util.GamePrefs;

import com.lorvevo.app.kge.activity.HomeActivity;

import gift.UserProfile;

import io.reactivex.functions.Function;
import java.util.Objects;

public class HomepageRefresher implements Function {
    public final ChatManager owner;

    public HomepageRefresher(ChatManager aThis) {
        this.owner = aThis;
    }

    @Override
    public Object apply(Object isVisitorObj) {
        Boolean isVisitorBool = (Boolean)isVisitorObj;

        NoticeManager noticeManager = NoticeManager.getInstance();
        boolean isVisitor = isVisitorBool;
        RedDotInfo sync = null;
        // Runs the lazy store creation, the fetch and the profile write under the same lock as any
        // other code that synchronizes on this manager.
        synchronized (noticeManager) {
            String myAccountId = AccountBindingManager.getInstance().getLoginId();
            // With no logged-in id, sync stays null, so the listener, the repository and the
            // caller all receive null.
            if (myAccountId != null && myAccountId.trim().length() > 0) {
                sync = new RedDotInfo();
                try {
                    String accountId = AccountBindingManager.getInstance().getLoginId();
                    // Each last-seen id comes from a preference pair whose key is the account id
                    // followed by a category suffix.
                    String lastCommentId = AppUtils.getPrefPairValue(myAccountId + "TALENT_SPACE_MY_HOMEPAGE_COMMENTS_LASTID_V2", myAccountId);
                    if (noticeManager.store == null) {
                        // The store is created here the first time it is needed.
                        noticeManager.store = new AssetLedger(4);
                    }
                    String lastAuditId = noticeManager.store.getLastAuditId(accountId);
                    String lastChatId = AppUtils.getPrefPairValue(myAccountId + "TALENT_SPACE_MY_HOMEPAGE_CHAT_LASTID", myAccountId);
                    String lastGiftId = AppUtils.getPrefPairValue(myAccountId + "TALENT_SPACE_MY_HOMEPAGE_GIFT_LASTID", myAccountId);
                    String lastVisitId = AppUtils.getPrefPairValue(myAccountId + "TALENT_SPACE_MY_HOMEPAGE_VISIT_LASTID", myAccountId);

                    sync = noticeManager.fetcher.fetchNewMsgCount(lastCommentId, lastAuditId, lastChatId, lastGiftId, lastVisitId, isVisitor);
                    if (noticeManager.handler != null) {
                        UserProfile profile = noticeManager.store.getUserProfile(myAccountId);
                        if (profile != null && sync != null) {
                            // The four counts go into profile fields whose names differ from them,
                            // so the comment count lands in vipLevel, chats in age, gifts in
                            // levelPoints and visits in rank.
                            profile.vipLevel = sync.getCommentNum();
                            profile.age = sync.getChatNum();
                            profile.levelPoints = sync.getPresentNum();
                            profile.rank = sync.getVisitNum();
                            noticeManager.store.saveUserProfile(profile);
                        }

                        Message msg = Message.obtain();
                        int totalCnt = 0;
                        msg.what = 10;
                        if (sync != null) {
                            // For example, 2 comments, 1 gift, 0 chats and 3 visits plus 4 offline
                            // unread chat messages give arg1 = 10.
                            totalCnt = sync.getCommentNum() + sync.getPresentNum() + sync.getChatNum() + sync.getVisitNum();
                        }

                        int offlineCnt = ChatManager.getInstance().getTotalUnreadCount();
                        if (offlineCnt > 0) {
                            totalCnt = totalCnt + offlineCnt;
                        }

                        msg.arg1 = totalCnt;
                        noticeManager.handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Any failure throws the partial result away, so listeners and the repository
                    // get null, even if the badge message was already posted.
                    e.printStackTrace();
                    sync = null;
                }
            }
        }

        if (owner.pendingSync != null && sync != null) {
            owner.pendingSync.copyCountsFrom(sync);
        }

        if (owner.updateListener != null) {
            owner.updateListener.onUpdate(sync);
        }

        // The level notice runs only when popup_window is 0 and the level is above the stored one.
        // The stored level defaults to -1, so the first level of 0 or more always counts.
        if (owner.stateListener != null && sync != null && sync.popup_window == 0) {
            int currentLevel = GamePrefs.getInt2("KURO_USER_LEVLE", -1);
            if (sync.level > currentLevel) {
                GamePrefs.putInt2("KURO_USER_LEVLE", sync.level);

                ChatManager.ChatStateListener listener = owner.stateListener;
                int level = sync.level;
                // The state listener is cast to HomeActivity, so only that activity can be
                // registered as the state listener here.
                HomeActivity activity = (HomeActivity)listener;
                Objects.requireNonNull(activity);
                activity.runOnUiThread(new NoticeRunnable(activity, level));
            }
        }

        HomepageShareRepository.setValue(sync);

        return sync;
    }
}

/*
 * Carries two untyped objects and an action code so that one login callback class can run either
 * of two follow-up steps when onLoggedIn fires. For action 0, first must be a followed item and
 * second the more-page fragment. For any other code, first must be the player activity and second
 * the song. The casts in onLoggedIn throw ClassCastException if the constructor got objects in a
 * different order or of other types.
 */
package com.daldatia.page.discover.more;

import app.chorus.ChannelPage;

import com.daldatia.page.online.PlayerActivity;
import com.lorvevo.app.kge.R;

import app.dialog2.AlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

import app.dialog3.ReportController;

import app.song.Song;

import app.audio3.AppConfig;
import app.audio3.LoginUtil;

public final class DialogAction implements LoginUtil.LoginCallback {
    /**
     * Selects the branch in onLoggedIn: 0 or any other value.
     */
    public final int action;
    public final Object first;
    public final Object second;

    public DialogAction(Object first, Object second, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onLoggedIn() {
        // 0: follow action on the more page; otherwise report the playing song
        switch (this.action) {
            case 0: {
                ChannelPage.FollowItem data1 = (ChannelPage.FollowItem) this.first;
                MoreFragment fragment = (MoreFragment) this.second;
                int defaultType = MoreFragment.DEFAULT_TYPE;
                // Each value is checked before use, so a null throws NullPointerException before
                // the dialog or presenter is reached.
                Intrinsics.checkNotNullParameter(data1, "$data1");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // An item that is already followed only gets a prompt dialog with a single OK
                // button; the presenter's confirmFollow runs only when isFollow is false.
                if (data1.isFollow()) {
                    AlertDialogBuilder dialog = new AlertDialogBuilder();
                    dialog.titleRes = R.string.dia_warm_prompt;
                    dialog.messageRes = R.string.discover_06;
                    dialog.firstButtonRes = R.string.dia_ok_str;
                    dialog.showInManager(fragment.getChildFragmentManager());
                } else {
                    ((MoreInterface.MorePresenter) fragment.getPresenter2()).confirmFollow(data1);
                }
                return;
            }
            default: {
                PlayerActivity activity = (PlayerActivity) this.first;
                Song playInfo = (Song) this.second;
                int defaultIndex = PlayerActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(playInfo, "$playInfo");
                ReportController controller = new ReportController(activity);
                AppConfig config = AppConfig.INSTANCE;
                // The report is sent with the current user id from AppConfig, a fixed 0, the
                // song's rec id, its share id or message, and null as the last argument.
                controller.startReport(AppConfig.getUserId(), 0, playInfo.getRecId(), playInfo.getShareIdOrMessage(), null);
                return;
            }
        }
    }
}

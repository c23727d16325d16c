package com.daldatia.page.discover.more;

import app.audio3.LoginUtil;
import app.chorus.ChannelPage;
import app.dialog2.AlertDialogBuilder;

import com.lorvevo.app.kge.R;

/**
 * Login callback of the more page's follow button: once the user is logged in, an already followed
 * singer shows the prompt (as the more screen does), any other is followed through the presenter.
 */
public final class FollowItemAction implements LoginUtil.LoginCallback {
    public final ChannelPage.FollowItem item;
    public final MoreFragment fragment;
    public final int kind;

    public FollowItemAction(ChannelPage.FollowItem item, MoreFragment fragment, int kind) {
        this.item = item;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onLoggedIn() {
        if (item.isFollow()) {
            AlertDialogBuilder dialog = new AlertDialogBuilder();
            dialog.titleRes = R.string.dia_warm_prompt;
            dialog.messageRes = R.string.discover_06;
            dialog.firstButtonRes = R.string.dia_ok_str;
            dialog.showInManager(fragment.getChildFragmentManager());
        } else {
            ((MoreInterface.MorePresenter) fragment.getPresenter2()).confirmFollow(item);
        }
    }
}

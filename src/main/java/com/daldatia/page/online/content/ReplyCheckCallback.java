/*
 * Runs once the user is logged in and opens a reply box for one comment, unless the commenting
 * account check returns true. It keeps the fragment and the comment so the dialog and the
 * ReplyInputCallback it creates can reach them.
 */
package com.daldatia.page.online.content;

import com.lorvevo.app.kge.R;

import app.audio3.HeroCommonManager;
import app.audio3.LoginUtil;

import app.chorus.ActionType;
import app.chorus.LiveRoomMessage;

import app.dialog2.InputDialog;

public final class ReplyCheckCallback implements LoginUtil.LoginCallback {

    public ReplyCheckCallback(final CommentFragment fragment, final LiveRoomMessage.CommentItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onLoggedIn() {
        final boolean checkAccountLimit = HeroCommonManager.checkAccountLimit(HeroCommonManager.INSTANCE, fragment.getContext(), ActionType.COMMENT, null, 4);
        // When the check returns true, no dialog appears and the reply ends here.
        if (!checkAccountLimit) {

            InputDialog inputDialog2 = new InputDialog();
            inputDialog2.dismissOnSubmit = true;
            // Example: with the reply string "Reply" and nickname "Ann", the hint reads
            // "Reply:Ann".
            inputDialog2.hint = fragment.getString(R.string.reply) + ":" + item.mUserNickName;
            inputDialog2.inputCallback = new ReplyInputCallback(fragment, item);
            inputDialog2.showInManager(fragment.getChildFragmentManager());
        }
    }
    
    public final CommentFragment fragment;
    public final LiveRoomMessage.CommentItem item;

}

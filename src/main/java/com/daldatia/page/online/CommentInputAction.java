/*
 * Login callback that, once the user is logged in, opens the player's comment input with
 * keepSendEnabled set to true.
 */
package com.daldatia.page.online;

import app.audio3.LoginUtil;

public final class CommentInputAction implements LoginUtil.LoginCallback {
    public final PlayerActivity activity;

    public CommentInputAction(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onLoggedIn() {
        this.activity.showCommentInput(true);
    }
}

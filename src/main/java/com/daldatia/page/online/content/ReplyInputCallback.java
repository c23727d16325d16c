/*
 * Receives the text typed into the reply dialog and, when it has visible content, sends it as a
 * reply to one comment through the fragment's PlayerViewModel. Dismissing the dialog does nothing.
 */
package com.daldatia.page.online.content;

import app.chorus.LiveRoomMessage;

import com.daldatia.page.online.PlayerInterface;
import com.daldatia.page.online.PlayerViewModel;

import app.download3.InputCallback;

import kotlin.text.StringsKt;

import player.ReplyCommentCallback;

public final class ReplyInputCallback implements InputCallback {

    public ReplyInputCallback(final CommentFragment fragment, final LiveRoomMessage.CommentItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onInputSubmitted(CharSequence charSequence) {
        // Null, empty or whitespace-only input such as "   " counts as empty and sends nothing.
        boolean isNotEmpty = false;
        if (charSequence != null) {
            if(!StringsKt.isBlank(charSequence)) {
                isNotEmpty = true;
            }
        }

        if(isNotEmpty) {

            PlayerViewModel playerViewModel = (PlayerViewModel)fragment.playerViewModel.getValue();
            if(playerViewModel != null) {

                // The comment id, the reply text and a fixed 0 go to the player model's
                // fetchComments call; ReplyCommentCallback handles the result on the player view
                // model.
                playerViewModel.subscribe(((PlayerInterface.Model) playerViewModel.getModel()).fetchComments(item.mCommentId, charSequence.toString(), 0), new ReplyCommentCallback(playerViewModel));

            }

        }
    }

    @Override
    public void onInputDismissed(CharSequence charSequence) {

    }

    public final CommentFragment fragment;
    public final LiveRoomMessage.CommentItem item;

}

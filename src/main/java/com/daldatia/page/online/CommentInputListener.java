/*
 * Receives the result of the player's comment input dialog. Submitted non-blank text is published
 * as a comment on the song. The bottom text view either keeps the unsent draft or is cleared after
 * a send.
 */
package com.daldatia.page.online;

import android.widget.TextView;

import app.download3.InputCallback;

import kotlin.text.StringsKt;

import app.song.Song;

import app.audio3.Utils;

public final class CommentInputListener implements InputCallback {
    public final PlayerActivity activity;
    public final TextView inputView;
    public final Song song;

    public CommentInputListener(TextView textView, PlayerActivity playerActivity, Song song) {
        this.inputView = textView;
        this.activity = playerActivity;
        this.song = song;
    }

    @Override
    public void onInputDismissed(CharSequence charSequence) {
        TextView textView = this.inputView;
        if (textView == null) {
            return;
        }
        textView.setText(charSequence);
    }

    @Override
    public void onInputSubmitted(CharSequence charSequence) {
        // Blank or null text skips publishing but still clears the text view below; the song's
        // share id string is parsed to give the comment's target.
        if (!(charSequence == null || StringsKt.isBlank(charSequence))) {
            ((PlayerInterface.ViewModelApi) this.activity.getPresenter4()).publishComment(Utils.parseIntOrZero(this.song.getShareIdOrMessage()), charSequence.toString(), 0);
        }
        TextView textView = this.inputView;
        if (textView == null) {
            return;
        }
        textView.setText("");
    }
}

/*
 * Touch handler for the player's bottom text view. It claims touches in the view's right padding
 * and, on release there, opens the comment input behind a login check.
 */
package com.daldatia.page.online;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.audio3.LoginUtil;

public final class DrawableTouchListener implements View.OnTouchListener {
    public final PlayerActivity activity;
    public final TextView inputView;

    public DrawableTouchListener(TextView textView, PlayerActivity playerActivity) {
        this.inputView = textView;
        this.activity = playerActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches on the right padding area (the compound drawable) open the comment input
        if ((view instanceof TextView) && motionEvent.getX() >= ((float) ((TextView) view).getWidth()) - ((float) ((TextView) view).getTotalPaddingRight())) {
            // Only action 1 (MotionEvent.ACTION_UP) opens the input; down and move events in this
            // area are still consumed, so no click fires for them.
            if (motionEvent.getAction() == 1) {
                CommentInputAction action = new CommentInputAction(this.activity);
                LoginUtil.invokeAfterLogin(this.activity, null, action, action, 17);
            }
            return true;
        }
        return false;
    }
}

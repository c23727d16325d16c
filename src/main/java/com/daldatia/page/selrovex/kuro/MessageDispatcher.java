package com.daldatia.page.selrovex.kuro;

import android.view.View;

/**
 * Laid-out trophy pictures scale about their bottom centre, so the carousel's smaller pictures
 * stay standing on the trophy line (TrophyPageTransformer scales them).
 */
public final class MessageDispatcher implements View.OnLayoutChangeListener {
    public static final MessageDispatcher INSTANCE = new MessageDispatcher();

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.setPivotX(v.getWidth() / 2.0F);
        v.setPivotY(v.getHeight());
    }
}

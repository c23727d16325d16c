/*
 * Runnable doing one of two small view actions chosen by kind: 0 hides a HUD's text view, and any
 * other kind focuses a gift dialog's custom number field.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.view.View;

import gift2.GiftDialog;

public final class ViewAction implements Runnable {
    public final int kind;
    public final Object target;

    public ViewAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        switch (kind) {
        case 0: {
            HudView hud = (HudView) target;
            View hudText = hud.hudText;
            if (hudText != null) {
                // 8 is View.GONE, so the hidden text also takes no layout space.
                hudText.setVisibility(8);
            }
            return;
        }
        default:
            ((GiftDialog) target).getGiftCustomNum().requestFocus();
        }
    }
}

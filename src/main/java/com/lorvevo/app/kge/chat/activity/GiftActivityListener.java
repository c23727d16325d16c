/*
 * Connects the gift confirmation prompt to its GiftActivity: confirming starts a SendGiftTask for
 * the activity's selectedGift and then dismisses confirmDialog, cancelling only dismisses the
 * dialog, and option picks are ignored.
 */
package com.lorvevo.app.kge.chat.activity;

import app.dialog3.PromptDialog;

public class GiftActivityListener implements PromptDialog.PromptListener {
    public final GiftActivity activity;

    public GiftActivityListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.new SendGiftTask(activity.selectedGift).execute();
        activity.confirmDialog.dismiss();
    }

    @Override
    public void onCancel(boolean unused) {
        activity.confirmDialog.dismiss();
    }

    @Override
    public void onOption(int unused1, boolean unused2) {
    }
}

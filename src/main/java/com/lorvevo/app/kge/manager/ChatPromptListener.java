/*
 * Listens to a PromptDialog for a ShareManager.ShareCheckTask: cancelling and confirming both
 * close the chatDialog held by that task's owner, and an option does nothing.
 */
package com.lorvevo.app.kge.manager;

import app.dialog3.PromptDialog;

public class ChatPromptListener implements PromptDialog.PromptListener {
    public final ShareManager.ShareCheckTask owner;

    public ChatPromptListener(ShareManager.ShareCheckTask shareCheckTask) {
        this.owner = shareCheckTask;
    }

    @Override
    public void onCancel(boolean checked) {
        // The checkbox state is ignored; the dialog closes either way.
        this.owner.owner.chatDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        this.owner.owner.chatDialog.dismiss();
    }

    @Override
    public void onOption(int which, boolean checked) {
    }
}

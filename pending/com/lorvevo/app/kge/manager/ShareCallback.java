package com.lorvevo.app.kge.manager;

import app.dialog3.PromptDialog;

/**
 * Prompt listener for ShareCheckTask. Every button simply dismisses the owning manager's chat
 * dialog.
 */
public class ShareCallback implements PromptDialog.PromptListener {
    public final ShareManager.ShareCheckTask owner;

    public ShareCallback(ShareManager.ShareCheckTask shareCheckTask) {
        this.owner = shareCheckTask;
    }

    @Override
    public void onCancel(boolean checked) {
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

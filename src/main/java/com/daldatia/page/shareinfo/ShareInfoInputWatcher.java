/*
 * Forwards text submitted from the share page's comment input to the activity's presenter as a new
 * comment. Dismissing the input does nothing. A null submission is dropped before any request is
 * made.
 */
package com.daldatia.page.shareinfo;

import app.download3.InputCallback;

public class ShareInfoInputWatcher implements InputCallback {
    public final ShareInfoActivity activity;

    public ShareInfoInputWatcher(ShareInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputDismissed(CharSequence text) {
    }

    @Override
    public void onInputSubmitted(final CharSequence content) {
        if (content == null) {
            return;
        }
        // For a forwarded share the comment goes to the original (mOriginalShareId), otherwise to mShareId.
        final int shareId = activity.isForwardedShare() ? activity.shareInfo.mOriginalShareId : activity.shareInfo.mShareId;
        activity.getPresenter4().sendComment(shareId, content.toString());
    }
}

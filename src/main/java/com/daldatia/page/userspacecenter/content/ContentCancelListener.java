/*
 * Dialog listener holding a content fragment and a share record; when the dialog's second button
 * is clicked it asks the fragment's presenter to load content for that record with isFirst false.
 */
package com.daldatia.page.userspacecenter.content;

import com.daldatia.base.BaseMvpFragment;

import app.chorus.ShareRecord;

import app.dialog2.AlertDialogBuilder;

public class ContentCancelListener extends AlertDialogBuilder.DialogListenerAdapter {
    public final UserSpaceContentFragment presenter;
    public final ShareRecord shareInfo;

    public ContentCancelListener(UserSpaceContentFragment presenter, ShareRecord shareInfo) {
        this.presenter = presenter;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onSecondButtonClick() {
        BaseMvpFragment fragment = this.presenter;
        int pageIndex = UserSpaceContentFragment.DEFAULT_TYPE;
        ((ContentInterface.ContentPresenter) fragment.getPresenter2()).loadContent(shareInfo, false);
    }
}

/*
 * Sends text submitted from the comment input to the content presenter's loadComments. The index
 * given at construction fills the shareId argument. Dismissal does nothing, and null text is
 * ignored.
 */
package com.daldatia.page.shareinfo.content;

import app.download3.InputCallback;

public class ContentCommentInputWatcher implements InputCallback {
    public final ShareContentFragment fragment;
    public final int index;

    public ContentCommentInputWatcher(ShareContentFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onInputDismissed(CharSequence s) {

    }

    @Override
    public void onInputSubmitted(CharSequence s) {
        if (s == null) {
            return;
        }
        fragment.getPresenter().loadComments(index, s.toString());
    }
}

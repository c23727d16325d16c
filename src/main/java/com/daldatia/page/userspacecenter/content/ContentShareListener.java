/*
 * Index callback holding a content fragment and a share record; when index 1 is reported it asks
 * the fragment's presenter to load content for that record with isFirst true, and every other
 * index is ignored.
 */
package com.daldatia.page.userspacecenter.content;

import com.daldatia.base.BaseMvpFragment;

import app.callback.IndexCallback;

import app.chorus.ShareRecord;

public class ContentShareListener implements IndexCallback {
    public final UserSpaceContentFragment presenter;
    public final ShareRecord shareInfo;

    public ContentShareListener(UserSpaceContentFragment presenter, ShareRecord shareInfo) {
        this.presenter = presenter;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onIndex(int index) {
        if (index == 1) {
            BaseMvpFragment fragment = this.presenter;
            int pageIndex = UserSpaceContentFragment.DEFAULT_TYPE;
            ((ContentInterface.ContentPresenter) fragment.getPresenter2()).loadContent(shareInfo, true);
        }
    }
}

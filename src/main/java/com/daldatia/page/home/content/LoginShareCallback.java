/*
 * Runs after login for a report from ContentFragment: it opens ReportController on the fragment's
 * activity with the current user id, the record's recording id and its share id as text. The
 * report result goes to ShareActionCallback with the same fragment and record.
 */
package com.daldatia.page.home.content;

import androidx.fragment.app.Fragment;

import app.audio3.AppConfig;
import app.audio3.LoginUtil;

import app.chorus.ShareRecord;

import app.dialog3.ReportController;

public final class LoginShareCallback extends Object implements LoginUtil.LoginCallback {
    public final ContentFragment fragment;
    public final ShareRecord shareInfo;

    public LoginShareCallback(ContentFragment fragment, ShareRecord shareInfo) {
        this.fragment = fragment;
        this.shareInfo = shareInfo;
    }

    @Override
    public final void onLoggedIn() {
        Fragment fragment = this.fragment;
        ShareRecord info = this.shareInfo;
        new ReportController(fragment.requireActivity()).startReport(AppConfig.getUserId(), 1, info.getRecordingId(), String.valueOf(info.mShareId), new ShareActionCallback(fragment, info));
    }
}

package com.daldatia.page.home.content;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.audio3.HeroCommonManager;
import app.audio3.NoOpCallback;

import app.chorus.ShareRecord;

import app.dialog3.ReportController;

/**
 * The report callback of a share: owner and argument are the fragment and the ShareRecord. (The
 * event store's database step that stood merged in this class is EventStoreStep.)
 */
public final class ShareActionCallback extends Object implements ReportController.ReportCallback {
    public final Object owner;
    public final Object argument;

    public ShareActionCallback(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void onResult(String reason) {
        Fragment fragment = (ContentFragment) this.owner;
        ShareRecord info = (ShareRecord) this.argument;
        HeroCommonManager manager = HeroCommonManager.INSTANCE;
        Context context = fragment.requireContext();
        manager.shareSongInfo(context, info, NoOpCallback.INSTANCE);
    }
}

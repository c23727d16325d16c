/*
 * Holds the more-page fragment, a followable user and that user's list position, and when
 * onLoggedIn fires passes the user and position to the presenter's toggleFollow, which flips that
 * row's follow state.
 */
package com.daldatia.page.discover.more;

import com.daldatia.base.BaseMvpFragment;

import app.chorus.ChannelPage;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.LoginUtil;

public final class FollowAction implements LoginUtil.LoginCallback {
    public final MoreFragment fragment;
    public final ChannelPage.FollowableUser data;
    public final int position;

    public FollowAction(MoreFragment fragment, ChannelPage.FollowableUser data, int position) {
        this.fragment = fragment;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onLoggedIn() {
        BaseMvpFragment fragment = this.fragment;
        ChannelPage.FollowableUser data = this.data;
        int position = this.position;
        int defaultType = MoreFragment.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A null fragment or user throws NullPointerException here, before the presenter is
        // reached.
        Intrinsics.checkNotNullParameter(data, "$data2");
        ((MoreInterface.MorePresenter) fragment.getPresenter2()).toggleFollow(data, position);
    }
}

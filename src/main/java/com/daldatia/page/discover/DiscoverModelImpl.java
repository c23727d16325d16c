/*
 * A discover model in which every request goes straight to the repository, adding the device id
 * where the call needs it.
 */
package com.daldatia.page.discover;

import io.reactivex.Observable;

import app.chorus.BaseResponse2;
import app.chorus.ChannelPage;

public class DiscoverModelImpl extends DiscoverInterface.DiscoverModel {

    @Override
    public Observable<? extends ChannelPage> createRequest(Object... args) {
        // args[0] must be a non-null Boolean: a missing argument throws
        // ArrayIndexOutOfBoundsException, and unboxing null throws NullPointerException.
        boolean requireRefresh = (Boolean) args[0];
        return getRepository().loadChannelPage(getDeviceId(), requireRefresh);
    }

    @Override
    public Observable<ChannelPage.TitledFollowItemPage> fetchFeedPage(int fromPage, int pageSize) {
        return getRepository().getChannelFollowPage(fromPage, pageSize, getDeviceId());
    }

    @Override
    public Observable<ChannelPage.TitledPlayingPage> fetchCellPage(int fromPage, int pageSize) {
        return getRepository().getPlayingPage(fromPage, pageSize);
    }

    @Override
    public Observable<BaseResponse2> fetchItemDetail(int userId) {
        return getRepository().requestItemDetail(getDeviceId(), userId);
    }


}

/*
 * Supplies the discover "more" page's network requests. createRequest picks one of eight
 * repository page queries by a numeric type. The other methods fetch a user's attention status,
 * follow or unfollow a user by id, and load the page's title data. Each call returns the
 * repository's Observable, and the device id is added where the query is per-device.
 */
package com.daldatia.page.discover.more;

import app.chorus.AttentionStatus;
import app.chorus.BaseResponse2;
import app.chorus.ChannelPage;

import io.reactivex.Observable;

/**
 * <pre>
 *     desc   : 更多页数据提供者
 * </pre>
 */
public class MoreDataProvider extends MoreInterface.MoreModel {

    @Override
    public Observable<? extends ChannelPage.PagedData> createRequest(Object... params) {
        // params must hold five values in this order: boxed Integer type, page, size and month,
        // then Boolean realTime. A shorter array or another boxed type throws here, before any
        // request is made. month and realTime are used only by types 4, 6 and 8.
        int type = (Integer) params[0];
        int page = (Integer) params[1];
        int size = (Integer) params[2];
        int month = (Integer) params[3];
        boolean realTime = (Boolean) params[4];
        switch (type) {
            case 1:
                return getRepository().getFollowPage(page, size, getDeviceId());
            case 2:
                return getRepository().getChannelFollowPage(page, size, getDeviceId());
            case 3:
                return getRepository().getTitledPopularUserPage(page, size);
            case 4:
                return getRepository().loadContributionPage(page, size, month, realTime);
            case 5:
                return getRepository().getPlayingPage(page, size);
            case 6:
                return getRepository().getPlayingMonthList(page, size, month, realTime);
            case 7:
                return getRepository().getCharmPage(page, size);
            case 8:
                return getRepository().getMonthlyList(page, size, month, realTime);
        }
        // Any type outside 1 to 8 yields null instead of a request.
        return null;
    }

    @Override
    public Observable<AttentionStatus> requestHeader(int id) {
        // The id is sent as a decimal string together with the device id.
        return getRepository().getAttentionStatus(getDeviceId(), String.valueOf(id));
    }

    @Override
    public Observable<BaseResponse2> requestRankList(int month) {
        // Unfollows the row's user (MorePresenterImpl.toggleFollow marks the row unfollowed).
        return getRepository().unfollowUser(getDeviceId(), String.valueOf(month));
    }

    @Override
    public Observable<TitleMessage> requestDiscoverInfo(int type) {
        // Maps the page type to the title query's own type: 8 gives 3, 6 gives 2, and every other
        // type, such as 4, gives 1.
        switch (type) {
            case 8:
                type = 3;
                break;
            case 6:
                type = 2;
                break;
            default:
                type = 1;
                break;
        }
        return getRepository().getMoreTitle(type);
    }

    @Override
    public Observable<BaseResponse2> requestRoomList(int partKey) {
        // Follows the live row's singer (MorePresenterImpl.confirmFollow marks the row followed).
        return getRepository().followUsers(getDeviceId(), String.valueOf(partKey));
    }
}

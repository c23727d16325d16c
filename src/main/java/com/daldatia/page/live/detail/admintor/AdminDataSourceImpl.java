/*
 * Turns the loose parameter array from the list base into one repository request for each ban
 * type, and sends ban actions to the repository.
 */
package com.daldatia.page.live.detail.admintor;

import app.live.room.BanType;
import app.chorus.BaseResponse2;

import io.reactivex.Observable;

public class AdminDataSourceImpl extends AdminInterface.AdminDataSource {

    @Override
    public Observable<? extends AdminListInfo> createRequest(Object... params) {
        // The parameters must come as ban type, room id, page and page size, the order onLoadPage
        // passes to loadData. Any other order makes these casts fail.
        final BanType banType = (BanType) params[0];
        int roomId = (Integer)params[1];
        int page = (Integer)params[2];
        int count = (Integer)params[3];
        Observable result = null;
        switch (banType) {
            case BAN_TO_POST:
            case BAN_TO_MIC:
                // Only the post and mic ban lists are paged and sent the device id. The kick-out
                // and block lists ask for the room's whole list and ignore page and count.
                result =  getRepository().getAdminList(banType, roomId, getDeviceId(), page, count);
                return  result;
            case KICK_OUT:
                result = getRepository().getKickOutList(roomId);
                return result;
            case BLOCKADE:
                result = getRepository().getBlockadeList(roomId);
                return result;
            default:
                // Unknown ban types get an empty request instead of any repository call.
                result = Observable.empty();
                return result;
        }
    }

    @Override
    public Observable<BaseResponse2> requestBanAction(BanType banType, int roomId, String userId, String nickname) {
        // Sends the same device id as the list requests.
        return getRepository().banUser(banType, 0, roomId, userId, nickname, getDeviceId());
    }
}

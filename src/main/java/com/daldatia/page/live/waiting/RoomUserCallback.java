/*
 * After a room-manager request for one user succeeds, posts a pair keyed 2 to the live data from
 * the current RoomViewModel's observeCounts. The pair's value is a one-element list holding a
 * RoomManager that carries this user's id. Nothing is posted when no RoomViewModel is current or
 * observeCounts returns null.
 */
package com.daldatia.page.live.waiting;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.live.room.RoomViewModel;

import kotlin.Pair;
import app.live.room.RoomUser;
import app.live.room.RoomManager;
import app.audio3.LazyLiveData;
import app.util3.ListUtil;

import java.util.List;

import room.manager.RoomManagerResult;

public final class RoomUserCallback extends MvpPresenterImpl.ResponseObserver<RoomManagerResult> {
    public final String roomUserId;

    public RoomUserCallback(int type, String roomUserId) {
        super();
        this.roomUserId = roomUserId;
    }

    @Override
    public void onValue(RoomManagerResult t) {
        RoomViewModel roomViewModel = RoomViewModel.current;
        LazyLiveData rankings = null;
        if (roomViewModel != null) {
            rankings = roomViewModel.observeCounts();
        }
        if (null != rankings) {
            Integer key = 2;
            Pair entry;
            RoomUser obj = new RoomManager();
            obj.setRoomUserId(roomUserId);
            List list = ListUtil.singletonListOf(obj);
            entry = new Pair(key, list);
            // postValue is used, and it may be called from a background thread.
            rankings.getLiveData().postValue(entry);
        }
    }
}

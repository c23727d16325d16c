/*
 * Reacts to room setup results. It stores the reported room id on the fragment's profile as a
 * string, with null becoming "0", then reloads the profile from the network without rebinding
 * views.
 */
package com.daldatia.page.personal;

import androidx.lifecycle.Observer;

import com.daldatia.base.LoadStrategy;

import app.room.setup.SetupRoomResult;

public class RoomIdObserver implements Observer {
    public final MyRoomCallback myRoomCallback;

    public RoomIdObserver(MyRoomCallback myRoomCallback) {
        this.myRoomCallback = myRoomCallback;
    }

    @Override
    public void onChanged(Object object) {
        Integer roomId = ((SetupRoomResult)object).getRoomId();
        // The fragment's profile must already be loaded at this point.
        this.myRoomCallback.fragment.userInfo2.setRoomId(String.valueOf(roomId != null ? roomId.intValue() : 0));
        ((PersonalInterface.PersonalPresenter)this.myRoomCallback.fragment.getPresenter2()).loadUserInfo(LoadStrategy.NETWORK, false);
    }
}

/*
 * Handles the result of the room-id lookup started from the personal page. A non-zero room id is
 * saved in preferences and that room is opened. A null or zero id stores -1, opens room setup and
 * registers a RoomIdObserver on a new NotifyMediator kept in HeroCommonManager.accountCache, so
 * the profile is reloaded once setup reports a room. PersonalFragment.onDestroyView later releases
 * that mediator.
 */
package com.daldatia.page.personal;

import android.content.Intent;

import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.room.RoomActivity;

import app.audio3.HeroCommonManager;
import app.audio3.NotifyMediator;

import app.liveroom.RoomIdByUserId;

import app.task2.TaskCallback;

import app.util.GamePrefs;

public class MyRoomCallback
implements TaskCallback {
    public final PersonalFragment fragment;

    public MyRoomCallback(PersonalFragment personalFragment) {
        this.fragment = personalFragment;
    }

    @Override
    public void onFailure(String string2) {
        // A failure only shows its message as a toast; no state changes.
        this.fragment.viewDelegate.showToast(string2);
    }

    @Override
    public void onSuccess(Object object) {
        // Results of any other type are ignored.
        if (object instanceof RoomIdByUserId) {
            Integer n = ((RoomIdByUserId)object).getRoomId();
            if (n != null && n.intValue() != 0) {
                GamePrefs.putInt2("KURO_LIVE_MY_ROOM_ID", n);
                PersonalFragment personalFragment = this.fragment;
                RoomActivity.Companion.start(personalFragment, n, -1);
            } else {
                // No room yet: open room setup and reload the profile once it reports a room id
                NotifyMediator mediator = new NotifyMediator();
                // It is stored globally so that onDestroyView can release it and clear the slot.
                HeroCommonManager.accountCache = mediator;
                mediator.observe(this.fragment, new RoomIdObserver(this));
                GamePrefs.putInt2("KURO_LIVE_MY_ROOM_ID", -1);
                PersonalFragment personalFragment = this.fragment;
                personalFragment.startActivity(new Intent(personalFragment.getContext(), SetupRoomActivity.class));
            }
        }
    }
}

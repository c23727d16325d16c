package com.daldatia.page.live.room;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.live.room3.OkeLiveImpl;

/** The mini room bar over Home while the user is in a room, and its exit button. */
@RunWith(AndroidJUnit4.class)
public class RoomFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void homeShowsTheJoinedRoomsBarAndItsExitLeavesTheRoom() throws java.io.IOException {
        LiveRooms.enterRoomWithInfo("{\"id\":1001,\"b\":\"Moon Hall\",\"isNeedPwd\":-1,\"roomType\":2}");
        // The engine reports the join (its callback; the native engine is a device here).
        OkeLiveImpl.sInstance.onEnterSuccess();
        LiveRooms.idle();

        HomeActivity home = LiveRooms.start(HomeActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), HomeActivity.class));
        RoomFragment bar = (RoomFragment) home.getSupportFragmentManager().findFragmentById(R.id.room_fragment);
        assertNotNull("no room bar over Home", bar);
        // the bar: the room's picture, its name and Leave, in one 56dp band over the bottom bar
        com.lorvevo.app.kge.AppStartTest.picture(home, "room_bar");
        android.view.View view = bar.requireView();
        assertTrue(testing.Screens.onScreen(view) && view.getHeight() == 168);
        assertTrue(testing.Screens.onScreen(home.findViewById(R.id.room_icon)));
        assertTrue(testing.Screens.shows(view, home.getString(R.string.leave_the_room)) && testing.Screens.shows(view, "Moon Hall"));

        home.findViewById(R.id.room_exit).performClick();
        LiveRooms.settle();
        assertNull(home.findViewById(R.id.room_fragment));
    }
}

package com.daldatia.page.live.room.lm;

import static org.junit.Assert.assertEquals;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.live.LinkMicSettingDialogTest;

@RunWith(AndroidJUnit4.class)
public class YoutubeActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void linkMicYoutubePagesAddButtonOpensTheRoomsYoutubeList() {
        RoomActivity room = LiveRooms.enterRoom(1001);
        LinkMicSettingDialogTest.youtubePage(room).requireView().findViewById(R.id.youtube_add).performClick();
        YoutubeActivity list = LiveRooms.next(room, YoutubeActivity.class);
        assertEquals(list.getString(R.string.youtube_list), list.getTopBar().centerTitle.getText().toString());
    }
}

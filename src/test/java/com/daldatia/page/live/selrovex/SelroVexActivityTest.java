package com.daldatia.page.live.selrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.live.waiting.WaitingFragment;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class SelroVexActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    /** Room 1001's song book (its song list button) on its waiting list page. */
    public static WaitingFragment waitingPage() {
        return waitingPage("{\"id\":1001,\"isNeedPwd\":-1}");
    }

    /** As waitingPage, in the room the server's info (roomInfoJson) gives. */
    public static WaitingFragment waitingPage(String roomInfoJson) {
        RoomActivity room = LiveRooms.enterRoomWithInfo(roomInfoJson);
        room.openSelroVex(1);
        SelroVexActivity songs = LiveRooms.next(room, SelroVexActivity.class);
        assertEquals(1001, songs.getIntent().getIntExtra("roomId", 0));
        assertEquals(2, songs.getViewPager().getAdapter().getCount());
        songs.getViewPager().setCurrentItem(1);
        LiveRooms.idle();
        for (Fragment f : songs.getSupportFragmentManager().getFragments()) {
            if (f instanceof WaitingFragment) {
                return (WaitingFragment) f;
            }
        }
        return null;
    }

    @Test
    public void roomsSongListOpensTheSongBookAndTheWaitingList() {
        WaitingFragment waiting = waitingPage();
        assertTrue(waiting.isResumed());
        // the song book's tab and the waiting list's tab read apart
        View screen = waiting.requireActivity().getWindow().getDecorView();
        assertTrue(Screens.shows(screen, "Song book") && Screens.shows(screen, "Requested songs(0)"));
    }

    /** A song list opened from the room's song book (Ballads, two songs from the server): each row's Request reads on one line. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aSongListFromTheRoomsSongBookReadsRequestOnOneLine() throws java.io.IOException {
        LiveRooms.answer("room_song_book", "{\"a\":[],\"b\":[{\"b1\":\"Ballads\",\"b3\":\"http://song_type|Ballads|5\",\"b4\":\"2\"}]}");
        LiveRooms.answer("tag_songs_new", "{\"a\":[{\"a1\":\"103\",\"a3\":\"Hey Jude\",\"a16\":\"The Beatles\"},"
                + "{\"a1\":\"104\",\"a3\":\"Imagine\",\"a16\":\"John Lennon\"}]}");
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        room.findViewById(com.lorvevo.app.kge.R.id.room_iv4).performClick();
        SelroVexActivity book = LiveRooms.next(room, SelroVexActivity.class);
        View bookScreen = book.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(bookScreen, "Ballads")));
        Screens.row(bookScreen, "Ballads").performClick();
        com.daldatia.page.selrovex.songlist.SongListActivity list = LiveRooms.next(book, com.daldatia.page.selrovex.songlist.SongListActivity.class);
        View screen = list.getWindow().getDecorView();
        boolean seen = Screens.await(() -> Screens.sees(screen, "Hey Jude") && Screens.sees(screen, "Imagine"));
        com.lorvevo.app.kge.AppStartTest.picture(list, "room_song_list");
        assertTrue(seen && Screens.sees(screen, "Request"));
        for (String song : new String[]{"Hey Jude", "Imagine"}) {
            android.widget.TextView request = Screens.row(screen, song).findViewById(com.lorvevo.app.kge.R.id.song_list_item_tv3);
            assertTrue(song, "Request".contentEquals(request.getText()) && request.getLineCount() == 1);
        }
    }
}

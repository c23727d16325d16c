/*
 * Walks the room's karaoke settings from the accompaniment page to the song book. A settings
 * dialog carrying that page is shown over a joined room, and its add button must open the
 * accompaniment list. That list, empty here, must then open the song book from its request button.
 * Each test leaves the room afterwards, so the next one starts outside a room.
 */
package com.daldatia.page.live.room.karaoke.backgroundaccompaniment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.selrovex.SelroVexActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.dialog2.TopSelectorPageDialog;
import app.karaoke.accompaniment.BackgroundAccompanimentFragment;

@RunWith(AndroidJUnit4.class)
public class BackgroundAccompanimentActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void karaokeSettingsAccompanimentPageOpensTheEmptyListWhichOpensTheSongBook() {
        RoomActivity room = LiveRooms.enterRoom(1001);
        // The room karaoke page's settings, as its microphone button builds them.
        TopSelectorPageDialog settings = new TopSelectorPageDialog();
        BackgroundAccompanimentFragment page = new BackgroundAccompanimentFragment();
        settings.addPage(page, room.getString(R.string.compere_08));
        settings.show(room.getSupportFragmentManager(), TopSelectorPageDialog.class.getName());
        // show commits the fragment transaction later, so pending work has to run before the page
        // has a view; requireView throws while it has none.
        LiveRooms.idle();

        page.requireView().findViewById(R.id.background_accompaniment_add).performClick();
        BackgroundAccompanimentActivity list = LiveRooms.next(room, BackgroundAccompanimentActivity.class);
        assertEquals(list.getString(R.string.compere_09), list.getTopBar().centerTitle.getText().toString());
        // the empty list's request button, shown on the screen
        assertTrue(testing.Screens.onScreen(list.findViewById(R.id.background_accompaniment_empty_tv1)));

        list.findViewById(R.id.background_accompaniment_empty_tv1).performClick();
        LiveRooms.next(list, SelroVexActivity.class);
    }
}

/*
 * Follows the link-mic YouTube path in a joined room. The YouTube page's add button must open the
 * room's YouTube list, which loads two videos from a local server started once for the class and
 * shows both on screen. The list's import button must then open the common activity. All answers
 * are stored on the server before any room is entered.
 */
package com.daldatia.page.live.room.lm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
    /**
     * Static because the server is started in the class-wide setup and the test later reads its
     * base URL.
     */
    private static server.AppServer server;

    @org.junit.BeforeClass
    public static void serve() throws Exception {
        // the room's two videos, from the server stand-in
        server = com.lorvevo.app.kge.AppStartTest.serve();
        com.lorvevo.app.kge.AppStartTest.store(server, "save_show_auth", "{\"a\":2}"); // no sign-in alert over the home page
        com.lorvevo.app.kge.AppStartTest.store(server, "SaveYTModelList",
                "{\"a\":[{\"a1\":\"v1\",\"a2\":1,\"a5\":\"Moon River\",\"a7\":1},{\"a1\":\"v2\",\"a2\":1,\"a5\":\"Yesterday\",\"a7\":2}]}");
    }

    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080x1920
    public void linkMicYoutubePagesAddButtonOpensTheRoomsYoutubeListWhoseButtonOpensTheImport() throws Exception {
        // The service addresses are pointed at the class's server, passed its base URL minus the
        // final character.
        com.lorvevo.app.kge.AppStartTest.storeServiceAddresses(server.baseUrl().substring(0, server.baseUrl().length() - 1));
        RoomActivity room = LiveRooms.enterRoom(1001);
        LinkMicSettingDialogTest.youtubePage(room).requireView().findViewById(R.id.youtube_add).performClick();
        YoutubeActivity list = LiveRooms.next(room, YoutubeActivity.class);
        assertEquals(list.getString(R.string.youtube_list), list.getTopBar().centerTitle.getText().toString());
        // the list shows the room's two videos on the screen
        android.view.View rows = list.findViewById(android.R.id.list);
        // Waiting for the second title means the list has loaded before the on-screen checks
        // below, which run once without waiting.
        assertTrue(testing.Screens.await(() -> testing.Screens.shows(rows, "Yesterday")));
        assertTrue(testing.Screens.onScreen(testing.Screens.withText(rows, "Moon River")));
        assertTrue(testing.Screens.onScreen(testing.Screens.withText(rows, "Yesterday")));
        // over the list, the button that opens the YouTube import, with its word
        com.lorvevo.app.kge.AppStartTest.picture(list, "youtube_lists");
        String importTitle = list.getString(R.string.app_k_room_youtube_002);
        // The button is found by its text, so the same resource string both proves it is seen and
        // locates the view to tap.
        assertTrue(testing.Screens.sees(list.getWindow().getDecorView(), importTitle));
        testing.Screens.withText(list.getWindow().getDecorView(), importTitle).performClick();
        LiveRooms.next(list, com.daldatia.page.common.activity.CommonActivity.class);
    }
}

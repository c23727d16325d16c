package app.karaoke.compere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A compere's turn in a room: the room shows the compere stage, and its seat switch shows the
 * seats panel (SeatsFragment) in the room, which stays shown.
 */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class KaraokeLinkMicFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void aCompereTurnShowsTheStageWhoseSeatSwitchShowsTheSeats() throws Exception {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        LiveRooms.startSing("{\"songName\":\"Open mic\",\"liveUserName\":\"Bea\",\"singType\":\"1\",\"song_id\":\"-3\",\"songSourceType\":\"0\",\"android_song_type\":1}", 1002, (byte) 8);
        Fragment stage = room.getSupportFragmentManager().findFragmentByTag("com.daldatia.page.live.room.karaoke.KaraokeFragment");
        assertTrue("no compere stage: " + stage, stage instanceof KaraokeLinkMicFragment);

        CheckBox seats = stage.requireView().findViewById(R.id.seat_controller);
        seats.setChecked(true);
        LiveRooms.idle();
        Fragment panel = room.getSupportFragmentManager().findFragmentByTag(SeatsFragment.class.getSimpleName());
        assertNotNull("no seats panel", panel);
        // The singer hosts the seats: the host seat shows the singer's name.
        assertEquals("Bea", ((TextView) panel.requireView().findViewById(R.id.host).findViewById(R.id.seat_name)).getText().toString());
        assertEquals(View.VISIBLE, room.findViewById(R.id.youtube_seats_group).getVisibility());
        // nine seats side by side, each head over its name; the stage's song page reads on its dark panel
        com.lorvevo.app.kge.AppStartTest.picture(room, "compere_seats");
        View host = panel.requireView().findViewById(R.id.host), last = panel.requireView().findViewById(R.id.vip_7);
        assertTrue(testing.Screens.clearOf(host.findViewById(R.id.seat_head), host.findViewById(R.id.seat_name), last));
        assertTrue(testing.Screens.onScreen(last) && testing.Screens.shows(host, "Bea"));
        assertNotNull(stage.requireView().findViewById(R.id.container_view).getBackground());
        assertTrue(room.getWindow().getDecorView().getVisibility() == View.VISIBLE);
    }

    /** The user's own turn with seats, once the engine plays it (its player's start): the room's tune button shows. */
    @Test
    @org.robolectric.annotation.Config(shadows = {LiveRooms.Engine.class, app.dialog.EditDialogFragmentTest.Device.class})
    public void theUsersOwnTurnWithSeatsShowsTheTuneButtonOncePlaying() {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        LiveRooms.startSing("{\"songName\":\"Open mic\",\"liveUserName\":\"Ann\",\"singType\":\"1\",\"song_id\":\"-3\",\"songSourceType\":\"0\",\"android_song_type\":1}", 1001, (byte) 8);
        assertTrue(testing.Screens.await(() -> LiveRooms.Engine.player != null));
        View tune = room.findViewById(R.id.room_iv3);
        assertTrue(!tune.isShown());
        LiveRooms.Engine.player.start();
        assertTrue(testing.Screens.await(() -> tune.isShown()));
    }

    /**
     * The user's own turn with seats, once playing, shows the room's two hints (they fade by themselves: each is read
     * as the room lays it out): one under the top bar at its end, one standing on the chat panel (room_cl3) at its start.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {LiveRooms.Engine.class, app.dialog.EditDialogFragmentTest.Device.class})
    public void theUsersOwnTurnWithSeatsShowsItsHintsUnderTheTopBarAndOverTheChat() {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        android.view.ViewGroup root = room.findViewById(R.id.room_root);
        java.util.Map<String, android.graphics.Rect> hints = new java.util.HashMap<>();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            for (int i = 0; i < root.getChildCount(); i++) {
                View hint = root.getChildAt(i);
                if (hint instanceof app.ui.IndicatorView && testing.Screens.onScreen(hint)) {
                    hints.put(((app.ui.IndicatorView) hint).text, new android.graphics.Rect(hint.getLeft(), hint.getTop(), hint.getRight(), hint.getBottom()));
                }
            }
        });
        LiveRooms.startSing("{\"songName\":\"Open mic\",\"liveUserName\":\"Ann\",\"singType\":\"1\",\"song_id\":\"-3\",\"songSourceType\":\"0\",\"android_song_type\":1}", 1001, (byte) 8);
        assertTrue(testing.Screens.await(() -> LiveRooms.Engine.player != null));
        LiveRooms.Engine.player.start();
        assertTrue(hints.toString(), testing.Screens.await(() -> hints.size() == 2));
        android.graphics.Rect seats = hints.get(room.getString(R.string.app_k_room_lm_19));
        assertTrue(seats.top >= room.findViewById(R.id.room_cl1).getBottom());
        assertEquals(root.getWidth() - 24, seats.right); // 8dp from the end
        android.graphics.Rect requests = hints.get(room.getString(R.string.app_k_room_lm_22));
        assertEquals(room.findViewById(R.id.room_cl3).getTop(), requests.bottom);
        assertEquals(30, requests.left); // 10dp from the start
    }

    /** The user's own turn with seats: the host seat reads as the user's. */
    @Test
    @org.robolectric.annotation.Config(shadows = app.dialog.EditDialogFragmentTest.Device.class)
    public void theUsersOwnSeatReadsAsTheUsers() {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        LiveRooms.startSing("{\"songName\":\"Open mic\",\"liveUserName\":\"Ann\",\"singType\":\"1\",\"song_id\":\"-3\",\"songSourceType\":\"0\",\"android_song_type\":1}", 1001, (byte) 8);
        Fragment stage = room.getSupportFragmentManager().findFragmentByTag("com.daldatia.page.live.room.karaoke.KaraokeFragment");
        ((CheckBox) stage.requireView().findViewById(R.id.seat_controller)).setChecked(true);
        LiveRooms.idle();
        Fragment panel = room.getSupportFragmentManager().findFragmentByTag(SeatsFragment.class.getSimpleName());
        assertEquals("Me", ((TextView) panel.requireView().findViewById(R.id.host).findViewById(R.id.seat_name)).getText().toString());
    }

    /** The user takes a seat at Bea's turn and leaves it: the room reports the user's time on the seat (onLmExit) to the server. */
    @Test
    public void theUsersTimeOnASeatIsReportedWhenTheUserLeavesIt() {
        LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        com.welrafen.okelive.QueueSong song = LiveRooms.startSing("{\"songName\":\"Open mic\",\"liveUserName\":\"Bea\",\"singType\":\"1\",\"song_id\":\"-3\",\"songSourceType\":\"0\",\"android_song_type\":1}", 1002, (byte) 8);
        // the app's own log shows what it sends to the server
        app.audio3.Logger2.DEBUG = true;
        try {
            app.live.room3.OkeLiveImpl.sInstance.onLmAccept(song, 0, 1001);
            app.live.room3.OkeLiveImpl.sInstance.onLmQuit(song, 0, 1001);
            assertTrue(testing.Screens.await(() -> org.robolectric.shadows.ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("RoomInfoToServer")
                    && l.msg.contains("\"type\":\"onLmExit\"") && l.msg.contains("\"userId\":\"1001\"") && l.msg.contains("\"roomId\":1001"))));
        } finally {
            app.audio3.Logger2.DEBUG = null;
        }
    }
}

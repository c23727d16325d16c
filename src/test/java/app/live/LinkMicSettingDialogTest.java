package app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioGroup;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.room.lm.YoutubeActivity;
import com.lorvevo.app.kge.R;
import com.welrafen.okelive.OkeLive;
import com.welrafen.okelive.QueueSong;
import com.welrafen.okelive.QueueUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.live.room3.OkeLiveImpl;
import app.live.room3.SeatRoster;

/**
 * The room's link-mic settings (the compere's request button opens them over the room): a mode
 * is applied after its confirmation, and each mode shows its page; the YouTube page's manager
 * button opens the room's YouTube list.
 */
@RunWith(AndroidJUnit4.class)
public class LinkMicSettingDialogTest {
    private static server.AppServer server;

    @org.junit.BeforeClass
    public static void serve() throws Exception {
        server = com.lorvevo.app.kge.AppStartTest.serve();
        com.lorvevo.app.kge.AppStartTest.store(server, "save_show_auth", "{\"a\":2}"); // no sign-in alert over the home page
        com.lorvevo.app.kge.AppStartTest.store(server, "SaveYTModelList",
                "{\"a\":[{\"a1\":\"v1\",\"a2\":1,\"a5\":\"Moon River\"},{\"a1\":\"v2\",\"a2\":1,\"a5\":\"Yesterday\"}]}");
    }

    @org.junit.AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void modeButtonsAskFirstThenApplyAndEachModeShowsItsPage() {
        RoomActivity room = LiveRooms.enterRoom(1001);
        List<SeatRoster.MicRequestType> applied = new ArrayList<>();
        LinkMicSettingDialog settings = new LinkMicSettingDialog();
        settings.onLmModeChanged = mode -> {
            applied.add(mode);
            return kotlin.Unit.INSTANCE;
        };
        settings.show(room.getSupportFragmentManager(), LinkMicSettingDialog.class.getName());
        LiveRooms.idle();

        settings.getDialog().findViewById(R.id.radio_btn_apply).performClick();
        LiveRooms.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_pos).performClick();
        LiveRooms.idle();
        assertEquals(SeatRoster.MicRequestType.REQUEST, applied.get(0));

        // The room's mode switch checks the mode's button; its page follows.
        RadioGroup modes = settings.getDialog().findViewById(R.id.group_link_mic_mode);
        modes.check(R.id.radio_btn_apply);
        LiveRooms.idle();
        assertTrue(page(settings) instanceof RequestFragment);
        modes.check(R.id.radio_btn_free);
        LiveRooms.idle();
        assertTrue(page(settings) instanceof FreeLiveFragment);
        modes.check(R.id.radio_btn_youtube);
        LiveRooms.idle();
        Fragment youtube = page(settings);
        assertTrue(youtube instanceof YoutubeFragment);

        youtube.requireView().findViewById(R.id.manager).performClick();
        LiveRooms.next(room, YoutubeActivity.class);
    }

    /** The room's engine (a device): the link-mic calls the room makes to it. */
    @Implements(OkeLive.class)
    public static class Engine {
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void lmAccept(long songId, long userId) {
            calls.add("lmAccept " + userId);
        }

        @Implementation
        protected void lmQuit(long songId, long userId) {
            calls.add("lmQuit " + userId);
        }
    }

    /**
     * The user's own song with seats opens the room's link-mic stage, whose engine reads the device's
     * output sample rate (Device); without it the stage's load fails and, as the first commit has a
     * non-compere stage do on an error (KaraokeLinkMicFragment.showError), the user leaves the seat (lmQuit).
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {Engine.class, app.dialog.EditDialogFragmentTest.Device.class})
    public void aSeatRequestTheEngineReportsIsListedOnTheRequestPageWhereAcceptAndRefuseAnswerIt() throws Exception {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        QueueSong song = LiveRooms.startSing("{\"songName\":\"Open mic\",\"singType\":\"1\",\"song_id\":\"-3\",\"songSourceType\":\"0\",\"android_song_type\":1}", 1001, (byte) 8);
        for (String name : new String[] {"Bea", "Cid"}) {
            QueueUser user = new QueueUser();
            user.userId = "Bea".equals(name) ? 1003 : 1004;
            user.userData = ("{\"nickName\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8);
            OkeLiveImpl.sInstance.onUserEnter(user);
        }
        LiveRooms.settle();
        LinkMicSettingDialog settings = new LinkMicSettingDialog();
        settings.show(room.getSupportFragmentManager(), LinkMicSettingDialog.class.getName());
        LiveRooms.idle();

        OkeLiveImpl.sInstance.onLmRequest(song, 1003);
        OkeLiveImpl.sInstance.onLmRequest(song, 1004);
        LiveRooms.settle();
        RequestFragment requests = (RequestFragment) page(settings);
        RecyclerView list = requests.requireView().findViewById(R.id.request_list);
        assertEquals(java.util.List.of("Bea", "Cid"), app.live.waiting.WaitingFragmentTest.rowTexts(list, R.id.user_name));
        assertEquals(room.getString(R.string.apply_request_format, 2),
                ((TextView) requests.requireView().findViewById(android.R.id.title)).getText().toString());

        // the settings on their own background, each request one row with Agree and Refuse
        android.view.View window = settings.requireDialog().getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(room, "link_mic_requests", window);
        assertTrue(testing.Screens.sees(window, room.getString(R.string.link_mic_free_mode)) && testing.Screens.sees(window, room.getString(R.string.karaoke_set_00_05)));
        assertNotNull(settings.requireView().getBackground());
        android.view.View row = testing.Screens.row(window, "Cid");
        assertTrue(row.getHeight() == 192 && testing.Screens.clearOf(row.findViewById(R.id.accept), row.findViewById(R.id.refuse)));
        assertTrue(testing.Screens.shows(row, room.getString(R.string.room_manager_refuse)));
        // Accept asks the engine to seat Bea; the engine's answer seats her and takes her off the list.
        list.getChildAt(0).findViewById(R.id.accept).performClick();
        LiveRooms.settle();
        assertEquals(List.of("lmAccept 1003"), Engine.calls);
        OkeLiveImpl.sInstance.onLmAccept(song, 1, 1003);
        LiveRooms.settle();
        assertEquals(java.util.List.of("Cid"), app.live.waiting.WaitingFragmentTest.rowTexts(list, R.id.user_name));
        // Refuse asks the engine to take Cid off.
        list.getChildAt(0).findViewById(R.id.refuse).performClick();
        LiveRooms.settle();
        assertEquals(List.of("lmAccept 1003", "lmQuit 1004"), Engine.calls);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080x1920
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theRoomsYoutubeListShowsTheServersVideosAndAPickPlaysIt() throws Exception {
        com.lorvevo.app.kge.AppStartTest.storeServiceAddresses(server.baseUrl().substring(0, server.baseUrl().length() - 1));
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        YoutubeFragment youtube = youtubePage(room);
        LiveRooms.settle();
        RecyclerView list = youtube.requireView().findViewById(R.id.youtube_list);
        // both videos' rows lie on the screen, as the settings lay their page out
        assertTrue(testing.Screens.await(() -> list.getChildCount() == 2 && testing.Screens.onScreen(list.getChildAt(1))));
        assertEquals(List.of("Moon River", "Yesterday"), app.live.waiting.WaitingFragmentTest.rowTexts(list, android.R.id.title));

        // under the list, its Add and Video list buttons with their words
        View page = youtube.requireView().getRootView();
        assertTrue(testing.Screens.sees(page, "Add") && testing.Screens.sees(page, "Video list"));
        com.lorvevo.app.kge.AppStartTest.picture(room, "lm_youtube", page);
        list.getChildAt(0).findViewById(android.R.id.button1).performClick();
        assertEquals("Moon River", OkeLiveImpl.sInstance.ytPlayer.getAlbumState().getValue().youtube.getTitle());
    }

    @Test
    public void aPickedVideosPlayButtonShowsItPlaying() throws Exception {
        com.lorvevo.app.kge.AppStartTest.storeServiceAddresses(server.baseUrl().substring(0, server.baseUrl().length() - 1));
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        RecyclerView list = youtubePage(room).requireView().findViewById(R.id.youtube_list);
        assertTrue(testing.Screens.await(() -> list.getChildCount() == 2));
        View play = list.getChildAt(0).findViewById(android.R.id.button1);
        play.performClick();
        LiveRooms.settle();
        assertTrue(play.isSelected() && !list.getChildAt(1).findViewById(android.R.id.button1).isSelected());
    }

    /** The link-mic settings shown over the room, on their YouTube mode page. */
    public static YoutubeFragment youtubePage(RoomActivity room) {
        LinkMicSettingDialog settings = new LinkMicSettingDialog();
        settings.show(room.getSupportFragmentManager(), LinkMicSettingDialog.class.getName());
        LiveRooms.idle();
        ((RadioGroup) settings.getDialog().findViewById(R.id.group_link_mic_mode)).check(R.id.radio_btn_youtube);
        LiveRooms.idle();
        return (YoutubeFragment) page(settings);
    }

    static Fragment page(LinkMicSettingDialog settings) {
        return settings.getChildFragmentManager().findFragmentById(R.id.lm_content);
    }
}

package app.live.waiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.selrovex.SelroVexActivity;
import com.daldatia.page.live.selrovex.SelroVexActivityTest;
import com.lorvevo.app.kge.R;
import com.welrafen.okelive.QueueSong;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.live.room3.OkeLiveImpl;
import app.live.userinfo.UserInfoDialog2;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WaitingFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomsWaitingListShowsTheQueuedSongsAndItsAddButtonGoesBackToTheSongBook() throws java.io.IOException {
        WaitingFragment waiting = SelroVexActivityTest.waitingPage();
        SelroVexActivity songs = (SelroVexActivity) waiting.requireActivity();
        assertEquals(1001, waiting.getCurrentPage());

        OkeLiveImpl.sInstance.onSongListChanged(new QueueSong[]{song(1, 1002, "Moon River"), song(2, 1003, "Yesterday")}, 0);
        LiveRooms.settle();
        com.lorvevo.app.kge.AppStartTest.picture(songs, "room_waiting_list");
        assertTrue(Screens.sees(songs.getWindow().getDecorView(), "Yesterday") && Screens.sees(songs.getWindow().getDecorView(), "Bea"));
        assertEquals(List.of("Moon River", "Yesterday"), rowTexts(waiting.requireView().findViewById(R.id.waiting_rv1), R.id.waiting_item_tv3));

        waiting.requireView().findViewById(R.id.waiting_tv1).performClick();
        assertEquals(0, songs.getViewPager().getCurrentItem());
    }

    /**
     * The room's owner (Ann, the room's creator "a") moves a queued song to the top, and deletes it
     * from its menu (the row's tap), confirmed: the engine moves and deletes that queue entry (its iid).
     */
    @Test
    @Config(shadows = LiveRooms.Engine.class)
    public void theOwnersMenuOnAQueuedSongMovesItToTheTopAndDeletesItInTheEngine() {
        WaitingFragment waiting = SelroVexActivityTest.waitingPage("{\"id\":1001,\"isNeedPwd\":-1,\"a\":\"1001\"}");
        OkeLiveImpl.sInstance.onSongListChanged(new QueueSong[]{song(1, 1002, "Moon River"), song(2, 1003, "Yesterday"), song(7, 1003, "Let It Be")}, 0);
        LiveRooms.settle();
        RecyclerView list = waiting.requireView().findViewById(R.id.waiting_rv1);
        assertEquals("Let It Be", rowTexts(list, R.id.waiting_item_tv3).get(2));

        menuEntry(waiting, list, 2, R.string.app_k_room_57).performClick();
        LiveRooms.settle();
        assertEquals(List.of("moveSong 7 1"), LiveRooms.Engine.calls);

        menuEntry(waiting, list, 2, R.string.live_room_more_delete_song_2).performClick();
        LiveRooms.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        LiveRooms.settle();
        assertEquals(List.of("moveSong 7 1", "delSong 7"), LiveRooms.Engine.calls);
    }

    /** The user's own song being sung: its row's leave-the-mic button, confirmed, stops the song in the engine. */
    @Test
    @Config(shadows = LiveRooms.Engine.class)
    public void leavingTheMicOnTheUsersSongBeingSungStopsItInTheEngine() throws java.io.IOException {
        WaitingFragment waiting = SelroVexActivityTest.waitingPage();
        QueueSong own = song(4, 1001, "Moon River");
        OkeLiveImpl.sInstance.onNextSong(own, null);
        OkeLiveImpl.sInstance.onSongListChanged(new QueueSong[]{own, song(5, 1002, "Yesterday")}, 0);
        LiveRooms.settle();
        RecyclerView list = waiting.requireView().findViewById(R.id.waiting_rv1);
        com.lorvevo.app.kge.AppStartTest.picture(waiting.requireActivity(), "room_waiting_leave_mic");
        View leave = list.getChildAt(0).findViewById(R.id.waiting_item_tv8);
        assertTrue(Screens.sees(waiting.requireActivity().getWindow().getDecorView(), waiting.getString(R.string.live_room_cancel_mic)) && Screens.onScreen(leave));

        leave.performClick();
        LiveRooms.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        LiveRooms.settle();
        assertEquals(List.of("stopSing"), LiveRooms.Engine.calls);
    }

    /**
     * In a room open to everyone's singing (room mode 3) with nobody queued, the waiting list's sing
     * button (after the headset tip) requests the compere's song through the running song book: the
     * engine gets it with its eight seats, as JSON that reads back as the queued compere's song.
     */
    @Test
    @Config(shadows = LiveRooms.Engine.class)
    public void theEmptyListsSingButtonRequestsTheComperesSongInTheEngine() throws java.io.IOException {
        // the song's play check on the stand-in (its service address is read at the app's start)
        com.daldatia.base.ApiPaths.VerifyChooseSongControlPath = LiveRooms.SERVER + "verifyChooseSongControl";
        WaitingFragment waiting = SelroVexActivityTest.waitingPage("{\"id\":1001,\"isNeedPwd\":-1,\"roomMode\":3}");
        shadowOf(waiting.requireActivity().getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        OkeLiveImpl.sInstance.onSongListChanged(new QueueSong[0], 0);
        LiveRooms.settle();
        RecyclerView list = waiting.requireView().findViewById(R.id.waiting_rv1);
        View root = waiting.requireActivity().getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(root, waiting.getString(R.string.app_k_room_11)) && Screens.sees(root, waiting.getString(R.string.k_song))));
        com.lorvevo.app.kge.AppStartTest.picture(waiting.requireActivity(), "room_waiting_empty");
        list.getChildAt(0).findViewById(R.id.waiting_item_tv9).performClick();
        LiveRooms.settle();
        // the headset tip, which may open after the sing step's other dialogs
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        LiveRooms.bringBack(waiting.requireActivity(), waiting.requireActivity());
        assertTrue(Screens.await(() -> !LiveRooms.Engine.calls.isEmpty()));

        String call = LiveRooms.Engine.calls.get(0);
        assertTrue(call, call.startsWith("addSong {") && call.endsWith("} 0 8 0"));
        QueueSong requested = song(9, 1001, "");
        requested.songData = call.substring("addSong ".length(), call.length() - " 0 8 0".length()).getBytes(StandardCharsets.UTF_8);
        OkeLiveImpl.sInstance.onSongListChanged(new QueueSong[]{requested, song(10, 1002, "Yesterday")}, 0);
        LiveRooms.settle();
        // read back as the compere's song (its row names the compere)
        assertEquals(waiting.getString(R.string.compere_01), rowTexts(list, R.id.waiting_item_tv3).get(0));
    }

    /** The entry (its text textId) of the menu that a tap on the list's row at position opens. */
    private static View menuEntry(WaitingFragment waiting, RecyclerView list, int position, int textId) {
        rowTexts(list, R.id.waiting_item_tv3);
        list.getChildAt(position).performClick();
        LiveRooms.idle();
        UserInfoDialog2 menu = null;
        for (androidx.fragment.app.Fragment f : waiting.getChildFragmentManager().getFragments()) {
            if (f instanceof UserInfoDialog2) menu = (UserInfoDialog2) f;
        }
        return Screens.withText(menu.getDialog().getWindow().getDecorView(), waiting.getString(textId));
    }

    /** A queued song as the engine reports it. */
    public static QueueSong song(int iid, long singerId, String name) {
        QueueSong song = new QueueSong();
        song.iid = iid;
        song.userId = singerId;
        song.songData = ("{\"songName\":\"" + name + "\",\"liveUserName\":\"Bea\"}").getBytes(StandardCharsets.UTF_8);
        return song;
    }

    /** The first list under view. */
    public static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the view textId in the list's laid-out rows, top down. */
    public static List<String> rowTexts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}

package app.menu;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.detail.DetailActivity;
import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;
import com.welrafen.okelive.QueueSong;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.live.room3.OkeLiveImpl;
import app.live.waiting.WaitingFragmentTest;

/** The room's paged menu (its menu button) and the prompt of the user's own turn to sing. */
@RunWith(AndroidJUnit4.class)
public class RoomMenuJobsTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void theRoomsMenuButtonShowsItsEntriesAndTheDetailEntryOpensTheRoomsDetails() {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        room.findViewById(R.id.room_iv2).performClick();
        LiveRooms.idle();
        MenuFragment first = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof PageMenuDialog) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof MenuFragment && first == null) first = (MenuFragment) page;
                }
            }
        }
        RecyclerView grid = first.getView().findViewById(R.id.rv);
        assertEquals(room.getString(R.string.app_k_room_27), WaitingFragmentTest.rowTexts(grid, R.id.dialog_menu_item_title).get(0));
        grid.getChildAt(0).performClick();
        assertEquals(1001, LiveRooms.next(room, DetailActivity.class).getIntent().getIntExtra("room_id", 0));
    }

    @Test
    public void theUsersOwnTurnShowsItsPromptWithTheSong() {
        LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        OkeLiveImpl.sInstance.onEnterSuccess();
        QueueSong song = WaitingFragmentTest.song(1, 1001, "Moon River");
        OkeLiveImpl.sInstance.onNextSong(song, null);
        OkeLiveImpl.sInstance.onSpecifySing(song);
        LiveRooms.settle();
        DialogSpecify prompt = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof DialogSpecify) prompt = (DialogSpecify) shown;
        }
        assertEquals("Moon River", ((TextView) prompt.findViewById(R.id.dialog_specify_tv1)).getText().toString());
    }
}

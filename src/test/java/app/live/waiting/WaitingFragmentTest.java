package app.live.waiting;

import static org.junit.Assert.assertEquals;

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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.live.room3.OkeLiveImpl;

@RunWith(AndroidJUnit4.class)
public class WaitingFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomsWaitingListShowsTheQueuedSongsAndItsAddButtonGoesBackToTheSongBook() {
        WaitingFragment waiting = SelroVexActivityTest.waitingPage();
        SelroVexActivity songs = (SelroVexActivity) waiting.requireActivity();
        assertEquals(1001, waiting.getCurrentPage());

        OkeLiveImpl.sInstance.onSongListChanged(new QueueSong[]{song(1, 1002, "Moon River"), song(2, 1003, "Yesterday")}, 0);
        LiveRooms.settle();
        assertEquals(List.of("Moon River", "Yesterday"), rowTexts(waiting.requireView().findViewById(R.id.waiting_rv1), R.id.waiting_item_tv3));

        waiting.requireView().findViewById(R.id.waiting_tv1).performClick();
        assertEquals(0, songs.getViewPager().getCurrentItem());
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

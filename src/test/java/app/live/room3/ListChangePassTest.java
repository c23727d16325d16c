package app.live.room3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A room list's change is told to its observers by the room's expiry pass: once, and then the mark is cleared. */
@RunWith(AndroidJUnit4.class)
public class ListChangePassTest {
    /** Waits for the pass on the session's own thread (up to 10 s: a loaded machine runs it late), then for one more. */
    private static void pass(List<Object> told) throws InterruptedException {
        for (int i = 0; i < 100 && told.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aMarkedChangeReachesItsObserversOnce() throws Exception {
        OkeLiveImpl live = new OkeLiveImpl();
        List<Object> told = new ArrayList<>();
        live.getRoomLiveData(RoomEventType.SongListChange).observeForever(told::add);
        live.notifyChanged(RoomEventType.SongListChange);
        live.notifyChanged(RoomEventType.SongListChange);
        pass(told);
        assertEquals(List.of(RoomEventType.SongListChange), told);
        assertEquals(Long.valueOf(0L), live.messageTimes.get(RoomEventType.SongListChange));
        assertEquals(null, live.getRoomLiveData(RoomEventType.UserListChange).getValue());
    }
}

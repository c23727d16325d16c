package app.live.waiting;

import static org.junit.Assert.assertEquals;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.selrovex.SelroVexActivity;
import com.daldatia.page.live.selrovex.SelroVexActivityTest;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AndroidJUnit4.class)
public class WaitingFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomsWaitingListIsForTheRoomAndItsAddButtonGoesBackToTheSongBook() {
        WaitingFragment waiting = SelroVexActivityTest.waitingPage();
        SelroVexActivity songs = (SelroVexActivity) waiting.requireActivity();
        assertEquals(1001, waiting.getCurrentPage());

        waiting.requireView().findViewById(R.id.waiting_tv1).performClick();
        assertEquals(0, songs.getViewPager().getCurrentItem());
    }
}

package app.redenvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.room.RoomViewModel;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import gift2.ComboGiftResult;

@RunWith(AndroidJUnit4.class)
public class RedEnvelopeDialogTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    private static RedEnvelopeDialog showEnvelope(RoomActivity room) {
        // The server's answer to a sent gift: coins left and a new year envelope (id 9).
        ComboGiftResult result = new ComboGiftResult(120L, 3L, null, null, null, 9, "Open", "Happy New Year",
                1, null, null, 0, 0);
        ((MutableLiveData<ComboGiftResult>) ((RoomViewModel) room.getPresenter4()).observeRoomState()).setValue(result);
        LiveRooms.idle();

        RedEnvelopeDialog envelope = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof RedEnvelopeDialog) {
                envelope = (RedEnvelopeDialog) f;
            }
        }
        return envelope;
    }

    @Test
    public void giftResultWithANewYearEnvelopeShowsItsEnvelope() {
        RedEnvelopeDialog envelope = showEnvelope(LiveRooms.enterRoom(1001));
        View view = envelope.requireDialog().getWindow().getDecorView();
        assertEquals("Happy New Year", ((TextView) view.findViewById(R.id.red_envelope_cl1_tv1)).getText().toString());
        assertEquals("Open", ((TextView) view.findViewById(R.id.red_envelope_tv1)).getText().toString());
        // Only the open area can be tapped.
        assertNotEquals(View.VISIBLE, view.findViewById(R.id.red_envelope_iv1).getVisibility());
    }

    @Test
    public void anEnvelopeTheServerDoesNotOpenClosesWithTheReason() {
        RoomActivity room = LiveRooms.enterRoom(1001);
        RedEnvelopeDialog envelope = showEnvelope(room);
        ShadowToast.reset();
        // The opening request cannot reach the server here: the dialog tells why and closes.
        envelope.requireDialog().findViewById(R.id.red_envelope_v1).performClick();
        for (int i = 0; i < 40 && envelope.isAdded(); i++) {
            LiveRooms.settle();
        }
        assertEquals(null, room.getSupportFragmentManager().findFragmentByTag(envelope.getTag()));
        assertNotEquals(null, ShadowToast.getTextOfLatestToast());
    }
}

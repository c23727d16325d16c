package app.melnevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The star result's button shows the trophy the recording won. */
@RunWith(AndroidJUnit4.class)
public class TrophyDialogFragmentTest {
    @Test
    public void theStarPagesButtonShowsTheTrophyWon() {
        StarPlaybackFragment star = StarPagesTest.openStar();
        // The trophy as the star results give it.
        star.rankFragmentInfo = new Gson().fromJson("{\"name\":\"Golden Voice\",\"condition\":\"Three stars\",\"message\":\"Well sung\"}", TrophyInfo.class);
        android.view.View button = star.requireView().findViewById(R.id.sing_song_rank_tv13);
        // The button is offered once the star results' request has ended.
        for (int i = 0; i < 50 && !button.hasOnClickListeners(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TrophyDialogFragment trophy = null;
        for (Fragment f : star.getChildFragmentManager().getFragments()) {
            if (f instanceof TrophyDialogFragment) {
                trophy = (TrophyDialogFragment) f;
            }
        }
        assertNotNull(trophy);
        assertEquals("Golden Voice", ((TextView) trophy.requireView().findViewById(R.id.dialog_trophy_tv2)).getText().toString());
    }
}

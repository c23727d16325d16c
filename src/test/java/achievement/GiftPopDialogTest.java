/*
 * Gives HomeActivity.showNextDialog a queue of two gift pop-ups parsed with Gson. It checks that
 * the first pop-up shows its texts, and that closing it brings up the second and leaves the queue
 * empty. shown idles the main looper before it scans the activity's fragments, so a pop-up shown
 * or dismissed by posted work is settled before the scan.
 */
package achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import java.util.LinkedList;
import java.util.Queue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testing.HomeTabs;
import testing.SignedIn;

/** The received-gift pop-ups of the home screen: one at a time, the next when the shown one is closed. */
@RunWith(AndroidJUnit4.class)
public class GiftPopDialogTest {

    /**
     * Returns the last added GiftPopDialog in the activity's fragment list, or null when none is
     * added.
     */
    private static GiftPopDialog shown(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        GiftPopDialog found = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // isAdded leaves out a dialog that is no longer attached to the activity.
            if (f instanceof GiftPopDialog && f.isAdded()) {
                found = (GiftPopDialog) f;
            }
        }
        return found;
    }

    @After
    public void closeTabs() {
        HomeTabs.closeAll();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void queuedGiftsPopUpOneAfterAnother() throws java.io.IOException {
        SignedIn.as("1001", "Ann");
        HomeActivity home = HomeTabs.open("http://goto_home_ui");
        Gson gson = new Gson();
        Queue<GiftPopInfo> queue = new LinkedList<>();
        queue.add(gson.fromJson("{\"giftName\":\"Rose\",\"title\":\"A gift for you\",\"intro\":\"from Bo\"}", GiftPopInfo.class));
        queue.add(gson.fromJson("{\"giftName\":\"Lily\",\"title\":\"Another gift\",\"intro\":\"from Cy\"}", GiftPopInfo.class));

        // showNextDialog takes the test's own queue object, so the test can check afterwards that
        // the queue has been drained.
        home.showNextDialog(queue);
        GiftPopDialog first = shown(home);
        assertEquals("Rose", ((TextView) first.getDialog().findViewById(R.id.name)).getText().toString());
        // the card's texts and its Close read on its own white
        android.view.View pop = first.getDialog().getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(home, "gift_pop", pop);
        for (String text : new String[] {"A gift for you", "Rose", "from Bo", home.getString(R.string.karaoke_set_00_05)}) {
            assertTrue(text, testing.Screens.sees(pop, text));
        }

        // Closing the first pop-up is what brings up the next one from the queue.
        first.getDialog().findViewById(R.id.close).performClick();
        GiftPopDialog second = shown(home);
        assertEquals("Lily", ((TextView) second.getDialog().findViewById(R.id.name)).getText().toString());
        // Both entries have been taken, one for each pop-up shown.
        assertTrue(queue.isEmpty());
    }
}

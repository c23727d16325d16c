/*
 * Both tests start a HomeActivity, call a launcher, take the intent Robolectric recorded instead
 * of opening a screen, and build the target activity from that intent. The first test checks that
 * the chorus hall's ContentFragment carries key_index 3. The second checks that the detail page
 * gets the record id extra and shows the song title.
 */
package com.daldatia.page.selrovex.chorus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.network.ChorusHallLauncher;
import com.daldatia.page.selrovex.chorus.content.ContentFragment;
import com.daldatia.page.selrovex.chorus.detail.DetailActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The chorus hall's list tabs, and a chorus original's detail page. */
@RunWith(AndroidJUnit4.class)
public class ChorusPagesTest {

    @Test
    public void theHallOpensOnItsHallList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ChorusHallLauncher.startChorusActivity(home, null, 0);
        // Robolectric only records the intent a start would send, so the test reads it back and
        // builds the activity itself.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ChorusActivity hall = Robolectric.buildActivity(ChorusActivity.class, intent).setup().get();
        // Running the main looper lets the hall add its fragments before they are listed.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment first = null;
        for (Fragment f : hall.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContentFragment) {
                // The loop keeps overwriting, so when several ContentFragments exist, the last one
                // found is the one checked.
                first = f;
            }
        }
        // instanceof is false for null, so this also fails when no ContentFragment was added.
        assertTrue(first instanceof ContentFragment);
        assertEquals(3, first.requireArguments().getInt("key_index"));
    }

    @Test
    public void aSignedInUserOpensAChorusDetailUnderItsSong() {
        testing.SignedIn.as("1001", "Ann");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        DetailActivity.start(home, "Evening Tide", "r77");
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The record id passed to start travels under the intent_extra_record_id key.
        assertEquals("r77", intent.getStringExtra("intent_extra_record_id"));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The title passed to start is what the detail page shows in titleTV.
        assertEquals("Evening Tide", ((TextView) detail.findViewById(R.id.titleTV)).getText().toString());
    }
}

/*
 * Builds a room from JSON with Gson and starts the room contribution activity through its
 * companion's intent builder. It checks that the header shows the room's name and rank. It also
 * checks that the resumed ranking fragment received the room id, month and tab type passed in,
 * with the activity itself as its listener.
 */
package app.contribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.chorus.ChannelPage;

import com.daldatia.page.discover.roomContribution.RoomContributionActivity;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The room contribution page as the discover page opens it: the room's header and its ranking tabs. */
@RunWith(AndroidJUnit4.class)
public class ContributionFragmentTest {

    @Test
    public void thePageShowsTheRoomAndRanksItsMonthInTheLaunchedTab() {
        Context context = ApplicationProvider.getApplicationContext();
        // roomId 42 and rank 5 reappear in the header check and in the fragment's roomId.
        ChannelPage.ContributionUser room = new Gson().fromJson(
                "{\"roomId\":42,\"roomName\":\"Blue room\",\"nickName\":\"Ann\",\"userId\":\"7\",\"rank\":5}",
                ChannelPage.ContributionUser.class);
        ArrayList<String> titles = new ArrayList<>(List.of("Gave", "Received"));
        // The arguments 42, 3 and 2 come back as the fragment's roomId, monthId and type, as
        // asserted below; titles names the two tabs.
        Intent intent = RoomContributionActivity.companion.createIntent(context, 42, 3, 2, room, titles);
        RoomContributionActivity activity = Robolectric.buildActivity(RoomContributionActivity.class, intent).setup().get();
        // Idling lets the fragment transactions started by setup run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Blue room", ((TextView) activity.findViewById(R.id.discover_3_2_8_tv1)).getText().toString());
        assertEquals("5", ((TextView) activity.findViewById(R.id.discover_3_rank_tv)).getText().toString());
        ContributionFragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only the resumed fragment, the tab shown, is checked.
            if (fragment instanceof ContributionFragment && fragment.isResumed()) {
                shown = (ContributionFragment) fragment;
            }
        }
        assertTrue(shown != null);
        assertEquals(2, shown.type);
        assertEquals(42, shown.roomId);
        assertEquals(3, shown.monthId);
        // assertSame checks that the fragment reports to the activity instance itself, not a copy.
        assertSame(activity, shown.listener);
    }
}

package com.daldatia.page.discover.roomContribution;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager2.widget.ViewPager2;
import app.chorus.ChannelPage;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class RoomContributionActivityTest {

    @Test
    public void aRoomsContributionPageShowsTheRoomAndItsTwoRankings() {
        // MoreFragment's room row opens it through the companion's createIntent.
        ChannelPage.ContributionUser room = new Gson().fromJson("{\"roomName\":\"Room A\",\"rank\":2}", ChannelPage.ContributionUser.class);
        Intent intent = RoomContributionActivity.companion.createIntent(ApplicationProvider.getApplicationContext(),
                9, 5, 1, room, new ArrayList<>(Arrays.asList("Contribution", "Harvest")));
        RoomContributionActivity activity = Screens.launch(RoomContributionActivity.class, intent);

        assertEquals("Room A", Screens.title(activity));
        ViewPager2 pager = activity.findViewById(R.id.room_contribution_viewpager2);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
    }
}

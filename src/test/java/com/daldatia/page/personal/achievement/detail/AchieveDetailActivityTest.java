package com.daldatia.page.personal.achievement.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class AchieveDetailActivityTest {

    @Test
    public void anAchievementOpensItsDetailPager() {
        // The user space's achievement tab opens it through its Launcher.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AchieveDetailActivity.Launcher.start(host, "1002", 3, 1);
        AchieveDetailActivity activity = Screens.started(AchieveDetailActivity.class);
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.detail_vp));
    }
}

package achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;

import com.daldatia.page.personal.PersonalFragment;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.HomeTabs;
import testing.SignedIn;

/** The Me page's achievements tab: the user's achievements and gifts; a gift opens its detail dialog. */
@RunWith(AndroidJUnit4.class)
public class AchievementFragmentTest {

    @After
    public void closeTabs() {
        HomeTabs.closeAll();
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void ownAchievementsTabOpensAGiftsDetail() {
        SignedIn.as("1001", "Ann");
        HomeActivity activity = HomeTabs.open("http://goto_me_ui");
        PersonalFragment space = (PersonalFragment) find(activity.getSupportFragmentManager(), PersonalFragment.class);
        ViewPager pager = space.requireView().findViewById(R.id.vp);
        pager.setCurrentItem(0);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        AchievementFragment achievements = (AchievementFragment) find(space.getChildFragmentManager(), AchievementFragment.class);
        assertNotNull(achievements);
        assertEquals(1001, achievements.requireArguments().getInt("userId"));

        GiftInfo gift = new Gson().fromJson("{\"id\":7,\"giftName\":\"Golden Mic\",\"giftTitle\":\"Top giver\"}", GiftInfo.class);
        achievements.onItemClick(achievements.requireView(), gift, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AchievementDialog dialog = (AchievementDialog) find(achievements.getChildFragmentManager(), AchievementDialog.class);
        if (dialog == null) {
            dialog = (AchievementDialog) find(activity.getSupportFragmentManager(), AchievementDialog.class);
        }
        assertEquals("Golden Mic", ((TextView) dialog.getDialog().findViewById(R.id.name)).getText().toString());
        assertEquals("Top giver", ((TextView) dialog.getDialog().findViewById(R.id.title)).getText().toString());
    }
}

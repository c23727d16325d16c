package app.home.recommend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;
import com.daldatia.page.home.recommend.RecommendViewModel;
import com.lorvevo.app.kge.R;
import java.time.Duration;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.HomeTabs;
import testing.SignedIn;

/** One recommended recording's page in Home > Recommend's pager. */
@RunWith(AndroidJUnit4.class)
public class RecommendFragmentTest {

    @After
    public void closeTabs() {
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theRecommendedRecordsGetAPageEachThatClosesWithItsHost() {
        SignedIn.guest();
        Fragment home = HomeTabs.tab(HomeTabs.open("http://goto_home_ui"), 2);
        ViewPager pager = home.requireView().findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        idle();
        RecommendWrapperFragment wrapper = null;
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof RecommendWrapperFragment && page.isResumed()) {
                wrapper = (RecommendWrapperFragment) page;
            }
        }
        assertNotNull(wrapper);
        // The recommended record ids, as loadRecommendTags posts them.
        RecommendViewModel model = wrapper.getPresenter2();
        ((MutableLiveData<Object>) model.liveDataFactoryG.getValue()).setValue(Arrays.asList("r1", "r2"));
        idle();
        RecommendFragment first = null;
        for (Fragment page : wrapper.getChildFragmentManager().getFragments()) {
            if (page instanceof RecommendFragment) {
                first = (RecommendFragment) page;
            }
        }
        assertNotNull("no recommend page was made", first);
        assertTrue(Arrays.asList("r1", "r2").contains(first.recordId));
        // Leaving the app destroys the pages: their onDestroy releases the player, the cover and the
        // danmaku while the page's views are still there.
        HomeTabs.closeAll();
        assertTrue(first.isRemoving() || !first.isAdded());
    }
}

package app.home.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;

import app.util.GamePrefs;

import com.daldatia.page.home.recommend.RecommendViewModel;
import com.lorvevo.app.kge.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.HomeTabs;
import testing.SignedIn;

/** Home > Recommend: the home tab's last page, a vertical pager of recommended recordings. */
@RunWith(AndroidJUnit4.class)
public class RecommendWrapperFragmentTest {

    @After
    public void closeTabs() {
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    @Test
    public void theFirstVisitsTipsGoOnceDismissedAndTheMenuTurnsBulletCommentsOff() {
        SignedIn.guest(); // a guest's home has three pages, the recommend page the third
        Fragment home = HomeTabs.tab(HomeTabs.open("http://goto_home_ui"), 2);
        ViewPager pager = home.requireView().findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        RecommendWrapperFragment wrapper = null;
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof RecommendWrapperFragment && page.isResumed()) {
                wrapper = (RecommendWrapperFragment) page;
            }
        }
        assertNotNull(wrapper);
        View root = wrapper.requireView();
        View menu = root.findViewById(R.id.home_recommend_wrapper_iv2);
        assertEquals(View.VISIBLE, root.findViewById(R.id.home_recommend_tips).getVisibility());
        assertEquals(View.INVISIBLE, menu.getVisibility());

        root.findViewById(R.id.home_recommend_tips_tv2).performClick();
        assertEquals(1, GamePrefs.getInt2("kuro_home_recommend_tips", 0));
        assertEquals(View.GONE, root.findViewById(R.id.home_recommend_tips).getVisibility());
        assertEquals(View.VISIBLE, menu.getVisibility());

        menu.performClick();
        PopupWindow popup = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertTrue(popup instanceof RecommendPopupWindow);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.recommend_pop_cl1).performClick();
        assertFalse(popup.isShowing());
        assertEquals(Boolean.FALSE, RecommendViewModel.isLoadingLiveData.getValue());
    }
}

package com.daldatia.page.home.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.HomeTabs;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
public class ContentFragmentTest {

    @After
    public void closeTheTabHosts() {
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    @Test
    public void theHomeTabsFirstPageIsTheLatestSharesFeed() {
        SignedIn.guest();
        HomeActivity home = HomeTabs.open("http://goto_home_ui");
        Fragment tab = HomeTabs.tab(home, BottomNavigationBar.NAV_HOME);
        ViewPager pager = tab.requireView().findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        ContentFragment<?, ?> feed = null;
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof ContentFragment && page.isResumed()) {
                feed = (ContentFragment<?, ?>) page;
            }
        }
        assertTrue(feed != null);
        assertEquals(0, feed.requireArguments().getInt("index"));
    }
}

package com.daldatia.page.discover;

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
import testing.Screens;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
public class DiscoverFragmentTest {

    @After
    public void closeTheTabHosts() {
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    @Test
    public void theHomeTabsSecondGuestPageIsDiscover() {
        SignedIn.guest();
        HomeActivity home = HomeTabs.open("http://goto_home_ui");
        Fragment tab = HomeTabs.tab(home, BottomNavigationBar.NAV_HOME);
        ViewPager pager = tab.requireView().findViewById(R.id.view_pager);
        pager.setCurrentItem(1, false);
        Screens.await(() -> true);
        boolean shown = false;
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof DiscoverFragment && page.isResumed()) {
                shown = page.requireArguments().getBoolean("for_home_content");
            }
        }
        assertTrue(shown);
    }
}

package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class HomeFragmentTest {

    @After
    public void closeTheTabHosts() {
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    @Test
    public void aGuestSeesThreeFeedPages() {
        SignedIn.guest();
        HomeActivity guest = HomeTabs.open("http://goto_home_ui");
        HomeFragment home = (HomeFragment) HomeTabs.tab(guest, BottomNavigationBar.NAV_HOME);
        assertTrue(home.isVisible());
        ViewPager pager = home.requireView().findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(guest.getResources().getStringArray(R.array.home_bang)[2], pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void aSignedInUserSeesFourFeedPages() {
        SignedIn.as("1001", "Ann");
        HomeActivity member = HomeTabs.open("http://goto_home_ui");
        HomeFragment home2 = (HomeFragment) HomeTabs.tab(member, BottomNavigationBar.NAV_HOME);
        ViewPager pager2 = home2.requireView().findViewById(R.id.view_pager);
        assertEquals(4, pager2.getAdapter().getCount());
    }
}

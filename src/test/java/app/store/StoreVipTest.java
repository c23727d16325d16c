/*
 * Tests the store's VIP tab and growth fund using one AppServer for the whole class. BeforeClass
 * registers the VIP renewal and growth fund answers once, and AfterClass stops the server. Each
 * test opens the store through StoreJobsTest's helpers, and After resets the sign-in. One test
 * reaches the VIP tab through a pref. The other marks the saved account as VIP before launching.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.util.GamePrefs;
import com.daldatia.page.store.StoreActivity;
import com.lorvevo.app.kge.AppStartTest;
import java.io.IOException;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import server.AppServer;
import testing.Screens;
import testing.SignedIn;

/** The store's VIP tab, its renewal rewards from the server stand-in (GetUserVipRenewRewardList, on the go service). */
@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "w360dp-h800dp")
public class StoreVipTest {
    /**
     * Static because the BeforeClass and AfterClass methods that set and stop it are static. Both
     * tests read the same registered answers.
     */
    private static AppServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = AppStartTest.serve();
        AppStartTest.store(server, "SaveUserVipRenewRewardList", "{\"rewardList\":[{\"userLevel\":\"VIP 1\",\"userReward\":\"100 coins\"},"
                + "{\"userLevel\":\"VIP 2\",\"userReward\":\"200 coins\"}]}");
        // Only the first growth fund row carries a rewardType. The second has only level,
        // rewardInfo and rewardId.
        AppStartTest.store(server, "SaveGrowthJourneyFundList", "{\"rewardList\":[{\"level\":\"Lv 1\",\"rewardInfo\":\"50 coins\",\"rewardId\":1,\"rewardType\":1},"
                + "{\"level\":\"Lv 2\",\"rewardInfo\":\"80 coins\",\"rewardId\":2}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void theServersVipTabComesFirstAndListsItsRewards() {
        // With pref 007 set to 1, the store shows three tabs, and the VIP fragment is looked up
        // after selecting position 0.
        GamePrefs.putInt2("CONFIG_PROTOCOL_JSON_007", 1);
        StoreActivity store = StoreJobsTest.openStore();
        assertEquals(3, store.getViewPager().getAdapter().getCount());
        store.getViewPager().setCurrentItem(0);
        StoreVipFragment vip = StoreJobsTest.fragment(store, StoreVipFragment.class);
        assertTrue(Screens.await(() -> Screens.shows(vip.getView(), "100 coins") && Screens.shows(vip.getView(), "200 coins")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080x1920
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aVipSeesTheGrowthFundsRewards() throws IOException {
        GamePrefs.putInt2("CONFIG_PROTOCOL_JSON_006", 1);
        // Signs in directly instead of through openStore, so the saved account can be edited
        // before the store reads it.
        SignedIn.as("1001", "Singer");
        // The account as the server reports a VIP (the store's isVip reads its flags).
        app.model.RecordInfo vip = app.account.AccountBindingManager.getInstance().getTalentAccount("1001");
        // flags is set to 1 and saved back through the same manager, so the store reads the
        // changed record when it opens.
        vip.flags = 1;
        app.account.AccountBindingManager.getInstance().saveTalentData(vip);
        // launchStore skips signIn, which openStore would run again after the edit.
        StoreActivity store = StoreJobsTest.launchStore();
        store.getViewPager().setCurrentItem(2);
        // Slot 2 holds the growth fund for this VIP account. For a non-VIP account it holds the
        // web page, as StoreJobsTest checks.
        assertTrue(Screens.await(() -> StoreJobsTest.fragment(store, GrowthFundFragment.class) != null));
        android.view.View fund = StoreJobsTest.fragment(store, GrowthFundFragment.class).getView();
        assertTrue(Screens.await(() -> Screens.shows(fund, "50 coins") && Screens.shows(fund, "80 coins")));
        AppStartTest.picture(store, "growth_fund");
        // Each reward's Claim button reads on its own background (the first one can be claimed).
        assertTrue(Screens.sees(fund, "Claim"));
        // The view found with the Claim text must have a background drawable set.
        assertTrue(Screens.withText(fund, "Claim").getBackground() != null);
    }
}

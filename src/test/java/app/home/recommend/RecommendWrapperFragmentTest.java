/*
 * Tests Home > Recommend and supplies two helpers that `RecommendFragmentTest` also calls.
 * `recommendPage` opens the home tab host, swipes tab 2's pager to its last page and returns the
 * resumed `RecommendWrapperFragment`. `card` dismisses the first visit's tips if they show, moves
 * that page's pager and waits for a resumed `RecommendFragment` whose `recommendInfo` has loaded.
 * `serve` must run first, because both pages read the recommendations it stores. The test walks
 * the tips, both cards, the duet's singer taps and the menu, in that order.
 */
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
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;

import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.HomeTabs;
import testing.Screens;
import testing.SignedIn;

/** Home > Recommend: the home tab's last page, a vertical pager of recommended recordings. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class RecommendWrapperFragmentTest {
    /** Two recommended recordings in the server stand-in: their ids (recommend_main) and their cards' content (recommend_info). */
    @BeforeClass
    public static void serve() throws IOException {
        // The server is not kept in a field; `RecommendFragmentTest.serve` calls this same method.
        server.AppServer server = AppStartTest.serve();
        AppStartTest.store(server, "save_show_auth", "{\"a\":2}");
        // The order r1, r2 is what pager positions 0 and 1 load.
        AppStartTest.store(server, "save_recommend_main", "{\"recordIds\":{\"recordIdExcellent\":[\"r1\",\"r2\"]}}");
        // In r1, the `recordAuthor` values 7 and 8 are the user ids that the duet taps must open;
        // r2 has the single singer Di.
        AppStartTest.store(server, "save_recommend_info", "{\"recommends\":[{\"a1\":\"r1\",\"a3\":\"Moon River\",\"User\":[{\"nickName\":\"Bo\",\"recordAuthor\":\"7\"},{\"nickName\":\"Cy\",\"recordAuthor\":\"8\"}],\"a8\":1,\"a9\":0,\"a10\":3,\"a11\":0,\"a12\":4},"
                + "{\"a1\":\"r2\",\"a3\":\"Yesterday\",\"User\":[{\"nickName\":\"Di\"}],\"a8\":2,\"a9\":0,\"a10\":5,\"a11\":0,\"a12\":6}]}");
    }

    @After
    public void closeTabs() {
        // Resets sign-in and closes the tabs so that no page from one test is still resumed in the
        // next.
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    /**
     * Advances the main looper 20 × 100 ms = 2 s, which lets posted and delayed work such as page
     * switches run.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The recommend page (the home tab's last page) of the user signed in or the guest, as its tab shows it. */
    public static RecommendWrapperFragment recommendPage() {
        // Index 2 is taken as the home tab.
        Fragment home = HomeTabs.tab(HomeTabs.open("http://goto_home_ui"), 2);
        ViewPager pager = home.requireView().findViewById(R.id.view_pager);
        // `getCount() - 1` is the last index; `false` skips the smooth scroll so that the page
        // changes at once.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false); // a swipe to the last page
        idle();
        // Returns the first resumed wrapper and fails with `AssertionError` when none is resumed.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof RecommendWrapperFragment && page.isResumed()) {
                return (RecommendWrapperFragment) page;
            }
        }
        throw new AssertionError("no recommend page");
    }

    /** The card (RecommendFragment) on the recommend page's pager at position, once it shows its record (the first visit's tips dismissed). */
    public static RecommendFragment card(RecommendWrapperFragment wrapper, int position) {
        // The tips view may be absent or hidden on later visits, so the tap happens only when it
        // is shown.
        View tips = wrapper.requireView().findViewById(R.id.home_recommend_tips_tv2);
        if (tips != null && tips.isShown()) {
            tips.performClick();
        }
        wrapper.getViewPager().setCurrentItem(position, false);
        // A one-slot array, because the lambda cannot assign a captured local.
        RecommendFragment[] card = new RecommendFragment[1];
        assertTrue(Screens.await(() -> {
            for (Fragment f : wrapper.getChildFragmentManager().getFragments()) {
                // `recommendInfo` being non-null marks a card whose data has arrived; if several
                // cards qualify, the last one in the list wins.
                if (f instanceof RecommendFragment && f.isResumed() && ((RecommendFragment) f).recommendInfo != null) {
                    card[0] = (RecommendFragment) f;
                }
            }
            return card[0] != null;
        }));
        return card[0];
    }

    @Test
    public void theFirstVisitsTipsGoOnceDismissedAndTheCardsShowTheRecommendedRecordings() throws IOException {
        // As a guest, so the first visit's tips are expected.
        SignedIn.guest();
        RecommendWrapperFragment wrapper = recommendPage();
        View root = wrapper.requireView();
        View menu = root.findViewById(R.id.home_recommend_wrapper_iv2);
        assertEquals(View.VISIBLE, root.findViewById(R.id.home_recommend_tips).getVisibility());
        // The menu stays hidden while the tips cover the page.
        assertEquals(View.INVISIBLE, menu.getVisibility());

        root.findViewById(R.id.home_recommend_tips_tv2).performClick();
        // Dismissal stores 1 under this key; 0 is the default returned when nothing is stored.
        assertEquals(1, GamePrefs.getInt2("kuro_home_recommend_tips", 0));
        assertEquals(View.GONE, root.findViewById(R.id.home_recommend_tips).getVisibility());
        assertEquals(View.VISIBLE, menu.getVisibility());

        // A set, so the check at the end does not depend on which position held which song.
        Set<String> songs = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            RecommendFragment card = card(wrapper, i);
            String song = ((android.widget.TextView) card.requireView().findViewById(R.id.home_recommend_tv1)).getText().toString();
            songs.add(song);
            // the card shows its song and singer on the player's dark page
            View screen = card.requireActivity().getWindow().getDecorView();
            // Moon River's card must show Bo, and any other card must show Di.
            assertTrue(Screens.await(() -> Screens.sees(screen, song) && Screens.sees(screen, song.equals("Moon River") ? "Bo" : "Di")));
            if (song.equals("Moon River")) {
                AppStartTest.picture(card.requireActivity(), "recommend_duet");
                // a duet's two singers: a tap on either's avatar and name opens that singer's page
                int[][] singers = {{R.id.home_recommend_v2, R.id.home_recommend_tv7, 7}, {R.id.home_recommend_v3, R.id.home_recommend_tv8, 8}};
                for (int[] singer : singers) {
                    View target = card.requireView().findViewById(singer[0]);
                    android.graphics.Rect over = new android.graphics.Rect();
                    android.graphics.Rect name = new android.graphics.Rect();
                    // The name's visible rect must lie inside the tap target's rect, so the name
                    // is covered by the target.
                    assertTrue(Screens.onScreen(target) && target.getGlobalVisibleRect(over)
                            && card.requireView().findViewById(singer[1]).getGlobalVisibleRect(name) && over.contains(name));
                    target.performClick();
                    // `getNextStartedActivity` consumes the intent, so each turn of the loop reads
                    // only its own tap's intent.
                    assertEquals(singer[2], shadowOf(card.requireActivity()).getNextStartedActivity().getIntExtra("user_id", 0));
                }
                assertTrue(Screens.sees(screen, "Cy"));
            }
        }
        assertEquals(Set.of("Moon River", "Yesterday"), songs);

        menu.performClick();
        // The latest popup created in the application, which should be the menu just opened.
        PopupWindow popup = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertTrue(popup instanceof RecommendPopupWindow);
        assertTrue(popup.isShowing());
        AppStartTest.picture(wrapper.requireActivity(), "recommend_menu", popup.getContentView().getRootView());
        // Each label must be seen on the menu's root and have a background under it.
        for (int row : new int[] {R.id.recommend_pop_tv1, R.id.recommend_pop_cl2}) { // dark words on the menu's own white
            View label = popup.getContentView().findViewById(row);
            assertTrue(popup.getContentView().getBackground() != null && Screens.sees(popup.getContentView().getRootView(), ((android.widget.TextView) label).getText().toString()));
        }
        // The bullet-comment row closes the menu, as it does in `RecommendPopupWindowTest`.
        popup.getContentView().findViewById(R.id.recommend_pop_cl1).performClick();
        assertFalse(popup.isShowing());
        // The static loading flag must read false once the pages have loaded and the menu is
        // closed.
        assertEquals(Boolean.FALSE, RecommendViewModel.isLoadingLiveData.getValue());
    }
}

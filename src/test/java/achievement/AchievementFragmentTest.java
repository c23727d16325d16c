/*
 * Opens the signed-in user's Me page through HomeTabs, turns the user space's pager to its first
 * page and checks the AchievementFragment there. It checks the fragment's userId argument, the
 * received and sent gift lists filled from the reply stored in serve, and their layout on a
 * 360x640dp screen. It then checks the detail dialog that a tap on the first received gift opens.
 * serve runs once before the class's test, and closeTabs runs after it. find searches fragment
 * trees depth-first, because the achievements page sits in child fragment managers rather than in
 * the activity's own manager.
 */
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
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import static org.junit.Assert.assertTrue;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.HomeTabs;
import testing.SignedIn;

/** The Me page's achievements tab: the user's achievements and gifts; a gift opens its detail dialog. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080x1920
public class AchievementFragmentTest {

    /**
     * Runs once before the class's test, so both replies are stored before HomeActivity first asks
     * for them.
     */
    @BeforeClass
    public static void serve() throws java.io.IOException {
        // The user's seven received gifts (one more than the section shows before its arrow), two sent gifts and
        // two achievements, one under way, from the server stand-in (the app reads this reply only in its cipher).
        server.AppServer server = com.lorvevo.app.kge.AppStartTest.serve();
        com.lorvevo.app.kge.AppStartTest.store(server, "save_show_auth", "{\"a\":2}"); // no sign-in alert over the home page
        // The first received gift carries the name, title, date and count that the dialog checks
        // at the end of the test read back; the other six hold only an id.
        com.lorvevo.app.kge.AppStartTest.store(server, "SaveGiftAchievementInfo", com.welrafen.kcrypt.KCryptor.encrypt(
                ("{\"recGiftList\":[{\"id\":7,\"giftName\":\"Golden Mic\",\"giftTitle\":\"Top giver\",\"giftTimeStr\":\"2026-12-01\",\"giftNum\":4},{\"id\":8,\"giftName\":\"Rose\"},"
                + "{\"id\":9},{\"id\":10},{\"id\":11},{\"id\":12},{\"id\":13}],"
                + "\"showSendGiftList\":1,\"sendGiftList\":[{\"id\":20,\"giftNum\":2},{\"id\":21,\"giftNum\":3}],"
                + "\"dataList\":[{\"id\":30,\"title\":\"First song\",\"status\":1,\"gainDate\":\"2026-12-01\"},"
                + "{\"id\":31,\"title\":\"Ten songs\",\"status\":0,\"process\":0.4}]}").getBytes()));
    }

    @After
    public void closeTabs() {
        // Closes the home tabs so that a HomeActivity opened by this test does not carry over into
        // another.
        HomeTabs.closeAll();
    }

    /**
     * Depth-first search: a fragment's whole child tree is tried before the next fragment in the
     * same manager, and the first match is returned; null comes back only when no manager in the
     * tree holds the type.
     */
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
    public void ownAchievementsTabOpensAGiftsDetail() throws java.io.IOException {
        // Signs in as user 1001, the id that the userId argument is checked against below.
        SignedIn.as("1001", "Ann");
        HomeActivity activity = HomeTabs.open("http://goto_me_ui");
        PersonalFragment space = (PersonalFragment) find(activity.getSupportFragmentManager(), PersonalFragment.class);
        ViewPager pager = space.requireView().findViewById(R.id.vp);
        // Page 0 of the user space's pager holds the achievements tab.
        pager.setCurrentItem(0);
        // Ten 100 ms steps of the main looper advance one second of clock time, so delayed work
        // that creates the page and delivers its data also runs; a single idle() would run only
        // the tasks already due.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        AchievementFragment achievements = (AchievementFragment) find(space.getChildFragmentManager(), AchievementFragment.class);
        assertNotNull(achievements);
        assertEquals(1001, achievements.requireArguments().getInt("userId"));

        RecyclerView received = achievements.requireView().findViewById(R.id.list_1);
        RecyclerView sent = achievements.requireView().findViewById(R.id.list_2);
        // Screens.await polls until the received list's adapter holds six items, which is six of
        // the seven stored gifts.
        assertTrue(testing.Screens.await(() -> received.getAdapter() != null && received.getAdapter().getItemCount() == 6));
        // Scrolled up, as a user does, the profile's header gives the tabs' pages the screen.
        ((com.google.android.material.appbar.AppBarLayout) space.requireView().findViewById(R.id.appbar)).setExpanded(false, false);
        com.lorvevo.app.kge.AppStartTest.picture(activity, "gift_achievements");
        // The received gifts' cells lie on the screen, in rows of three, under their section's title and arrow.
        View page = activity.getWindow().getDecorView();
        assertTrue(testing.Screens.sees(page, "Gifts received"));
        assertTrue(testing.Screens.onScreen(received.findViewHolderForAdapterPosition(0).itemView));
        assertTrue(testing.Screens.onScreen(achievements.requireView().findViewById(R.id.collapse_1)));
        // Six cells in rows of three make two rows, so the list stays under three cell heights; a
        // one-column list of six cells would be about six heights tall.
        assertTrue(received.getHeight() < 3 * received.findViewHolderForAdapterPosition(0).itemView.getHeight());
        // Both sent gifts are laid out as children, and the list has a height, so the sent section
        // is shown (the reply sets showSendGiftList to 1).
        assertEquals(2, sent.getChildCount());
        assertTrue(sent.getHeight() > 0);
        received.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs the work the click posted, which is what shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog may be added to the achievements page's child manager or to the activity's
        // manager, so the child manager is searched first and the activity's second.
        AchievementDialog dialog = (AchievementDialog) find(achievements.getChildFragmentManager(), AchievementDialog.class);
        if (dialog == null) {
            dialog = (AchievementDialog) find(activity.getSupportFragmentManager(), AchievementDialog.class);
        }
        // Position 0 is the gift with id 7, whose giftName and giftTitle the dialog shows.
        assertEquals("Golden Mic", ((TextView) dialog.getDialog().findViewById(R.id.name)).getText().toString());
        assertEquals("Top giver", ((TextView) dialog.getDialog().findViewById(R.id.title)).getText().toString());
        View card = dialog.getDialog().getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(activity, "gift_achievement_dialog", card);
        // The date line is the stored giftTimeStr after a "Date: " prefix.
        assertTrue(testing.Screens.sees(card, "Golden Mic") && testing.Screens.sees(card, "Date: 2026-12-01"));
    }
}

/*
 * Tests the gift tab of the player page against a local server. Before the class runs, the server
 * is loaded with play info and with a gift ranking of two givers. open starts the player for
 * recording 78 from a bare host activity. It then waits until a GiftFragment, found anywhere in
 * the nested fragment tree by gifts, shows the second giver's count, and returns it. One test
 * checks the list's cell texts. The other saves screenshots, taps the ranking word and waits for
 * the ranking page to name both givers.
 */
package com.daldatia.page.online.content.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.page.online.PlayerActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import java.io.IOException;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;

/** A recording's player page: its gift tab shows a cell per giver of the server's ranking. */
@RunWith(AndroidJUnit4.class)
public class PlayerGiftTabTest {
    @BeforeClass
    public static void serve() throws IOException {
        server.AppServer server = AppStartTest.serve();
        AppStartTest.store(server, "save_play_info", "{\"s\":1,\"b\":\"1002\",\"share_content\":\"My song\"}");
        // The ranking's array holds two givers, Bea and Cal, with a3 values 7 and 5. These are the
        // counts the gift list is expected to show, and the names the ranking page is expected to
        // list.
        AppStartTest.store(server, "save_gift_bang", "{\"t\":12,\"r\":\"Top 2\",\"u\":\"Lead\",\"g\":12,\"n\":0,\"a\":["
                + "{\"a1\":\"Bea\",\"a2\":\"\",\"a3\":7,\"a4\":1,\"a5\":1003,\"a6\":1,\"a7\":0,\"a8\":\"1003\"},"
                + "{\"a1\":\"Cal\",\"a2\":\"\",\"a3\":5,\"a4\":2,\"a5\":1004,\"a6\":2,\"a7\":0,\"a8\":\"1004\"}]}");
    }

    /** The player opened for recording 78: its gift tab, once the server's givers show. */
    private static GiftFragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerActivity.Launcher.startWithRecord(host, "78", 0, null);
        PlayerActivity page = Screens.started(PlayerActivity.class);
        // The wait is on "5" because it belongs to the second giver, so both cells must be bound.
        // The fragment is looked up again on each poll, and the null check comes first because
        // requireView throws while the fragment is not there yet.
        assertTrue(Screens.await(() -> gifts(page.getSupportFragmentManager().getFragments()) != null
                && Screens.shows(gifts(page.getSupportFragmentManager().getFragments()).requireView(), "5")));
        return gifts(page.getSupportFragmentManager().getFragments());
    }

    @Test
    public void theGiftTabShowsACellForEachGiver() {
        GiftFragment gifts = open();
        // The cell texts must come in this exact order: each giver's count followed by an empty
        // text. A third giver, a missing empty text or a swapped order fails the check.
        assertEquals(List.of("7", "", "5", ""), AppStartTest.texts(gifts.requireView().findViewById(R.id.player_message_gift_rv)));
        assertTrue(Screens.shows(gifts.requireView(), "7"));
    }

    /** The tab's Gift ranking, read and tapped: the ranking page lists both givers. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void giftRankingReadsItsWordAndOpensTheRanking() throws IOException {
        GiftFragment gifts = open();
        AppStartTest.picture(gifts.requireActivity(), "player_gift_tab");
        // The word is read from resources rather than written out, so the check follows whatever
        // the string resource holds for the current configuration.
        String word = gifts.getString(R.string.present_bang);
        assertTrue(Screens.sees(gifts.requireActivity().getWindow().getDecorView(), word));
        Screens.withText(gifts.requireView(), word).performClick();
        com.lorvevo.app.kge.onlineplayer.activity.VelveRaListActivity ranking = Screens.started(com.lorvevo.app.kge.onlineplayer.activity.VelveRaListActivity.class);
        // The ranking page loads its list after it starts, so the check polls until both names
        // from the stored ranking appear among its texts.
        assertTrue(Screens.await(() -> AppStartTest.texts(ranking.getWindow().getDecorView()).containsAll(List.of("Bea", "Cal"))));
        AppStartTest.picture(ranking, "player_gift_tab_ranking");
    }

    /**
     * Searches depth first: each fragment is matched itself, or else its child fragments are
     * searched, and the first match wins. It returns null when nothing matches, which the wait in
     * open relies on while the page is still building.
     */
    private static GiftFragment gifts(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            GiftFragment found = f instanceof GiftFragment ? (GiftFragment) f : gifts(f.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

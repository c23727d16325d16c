/*
 * Robolectric tests cover the song search from two entry points: SearchActivity started with a
 * key_word extra, and the K-song tab's search box on the home screen. Both find the page being
 * shown through shown(), the fragment in the host's content_fl, where the search wrapper swaps its
 * result, search-history and suggestion fragments. Before the tests, one class-wide AppServer
 * stores a section-search answer with two lists of two songs each and a suggestion answer with two
 * entries.
 */
package com.daldatia.page.selrovex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.search2.SearchResultFragment;
import com.daldatia.page.selrovex.search.recommend.RecommendFragment;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import server.AppServer;

/** The song search: a keyword opens its results; the K-song tab's box opens the history, and typing the suggestions. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {
    /**
     * Shared by both tests: started before the first and stopped after the last.
     */
    private static AppServer server;

    @BeforeClass
    public static void serve() throws java.io.IOException {
        server = AppStartTest.serve();
        // The two lists under "d" and "u" hold the four titles that the second test expects to see
        // once a suggestion is tapped.
        AppStartTest.store(server, "save_search_sections", "{\"a\":1,\"d\":[{\"a1\":\"201\",\"a3\":\"Love Me Do\",\"a16\":\"The Beatles\"},"
                + "{\"a1\":\"202\",\"a3\":\"Love Story\",\"a16\":\"Taylor Swift\"}],"
                + "\"u\":[{\"h1\":301,\"h4\":\"Love Me Tender\",\"h5\":\"Ann\"},{\"h1\":302,\"h4\":\"Lovely Day\",\"h5\":\"Bea\"}]}");
        AppStartTest.store(server, "save_search_recommend", "{\"a\":[{\"a1\":\"love song\",\"a2\":2},{\"a1\":\"lorde\",\"a2\":1}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Returns the child fragment the host shows in content_fl, or null when none is there.
     */
    private static Fragment shown(Fragment host) {
        return host.getChildFragmentManager().findFragmentById(R.id.content_fl);
    }

    @Test
    public void aKeywordOpensItsResultsAndGoesIntoTheHistory() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class).putExtra("key_word", "river");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Running the main looper lets the wrapper's fragment transactions finish before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment wrapper = search.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(shown(wrapper) instanceof SearchResultFragment);
        // The keyword reaches the result fragment as its "word" argument and also fills the search
        // box.
        assertEquals("river", shown(wrapper).requireArguments().getString("word"));
        assertEquals("river", ((EditText) wrapper.requireView().findViewById(R.id.edit_text)).getText().toString());
        Fragment sections = null;
        // The results' ContentFragment is found among the result fragment's children, and it must
        // get the same word.
        for (Fragment f : shown(wrapper).getChildFragmentManager().getFragments()) {
            if (f instanceof com.daldatia.page.selrovex.search.result.content.ContentFragment) {
                sections = f;
            }
        }
        assertEquals("river", sections.requireArguments().getString("word"));

        // Back leaves the results for the search page, whose history lists the word.
        search.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(wrapper) instanceof SearchFragment);
        Fragment page = shown(wrapper);
        RecyclerView history = page.requireView().findViewById(R.id.rv_2);
        // Exactly one history entry is expected: the keyword just searched.
        assertEquals(1, history.getAdapter().getItemCount());
        assertTrue(history.isShown());

        // Ok in the clear-history prompt empties the history, and an empty history hides its list.
        page.requireView().findViewById(R.id.clear_history_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The clear-history prompt is taken to be the search page's first child fragment.
        androidx.fragment.app.DialogFragment prompt = (androidx.fragment.app.DialogFragment) page.getChildFragmentManager().getFragments().get(0);
        android.view.View dialog = prompt.requireDialog().getWindow().getDecorView();
        assertTrue(testing.Screens.shows(dialog, search.getString(R.string.warning_message_01)));
        testing.Screens.withText(dialog, search.getString(R.string.dia_ok_str)).performClick();
        // The check waits because the list hides only after the history has been emptied.
        assertTrue(testing.Screens.await(() -> !history.isShown()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theSongBookBoxOpensTheSearchPageAndTypingTheSuggestions() throws java.io.IOException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
        EditText box = tab.requireView().findViewById(R.id.edit_text);

        // Tapping the box swaps the tab's content to the search page.
        box.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(tab) instanceof SearchFragment);

        // Typing "lo" replaces that with the suggestion page, which keeps "lo" as its keyword.
        box.setText("lo");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(tab) instanceof RecommendFragment);
        assertEquals("lo", ((RecommendFragment) shown(tab)).keyword);
        // the stand-in's two suggestions, each a row on the screen
        android.view.View screen = home.getWindow().getDecorView();
        assertTrue(testing.Screens.await(() -> testing.Screens.sees(screen, "love song") && testing.Screens.sees(screen, "lorde")));

        // a suggestion searches: the stand-in's songs are rows under their section's title
        android.view.View row = testing.Screens.row(screen, "love song");
        // Tapping a suggestion runs a search. The results must show the songs from both stored
        // lists and the song_from_system_more title.
        row.performClick();
        boolean seen = testing.Screens.await(() -> testing.Screens.sees(screen, "Love Me Do") && testing.Screens.sees(screen, "Love Story")
                && testing.Screens.sees(screen, home.getString(com.lorvevo.app.kge.R.string.song_from_system_more))
                && testing.Screens.sees(screen, "Love Me Tender") && testing.Screens.sees(screen, "Lovely Day"));
        // The picture is written before the assertion, so it exists even when the wait fails.
        AppStartTest.picture(home, "search_results");
        assertTrue(seen);
    }
}

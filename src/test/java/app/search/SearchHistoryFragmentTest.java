/*
 * Checks that the Live tab's search history outlives the tab. A word searched on one visit must be
 * the only history entry on a fresh visit, and it must be on screen with the Clear label. Clicking
 * the clear control must then empty the adapter. Each visit opens the goto_roomlist_ui link and
 * takes its Live fragment from tab 6, and closeTabs closes every tab after the test so none
 * carries into the next.
 */
package app.search;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.live.main.LiveMainWrapperFragment;

import com.lorvevo.app.kge.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.HomeTabs;

/** The Live tab's search history: a searched word is listed the next time, until the clear button forgets them all. */
@RunWith(AndroidJUnit4.class)
public class SearchHistoryFragmentTest {

    @After
    public void closeTabs() {
        HomeTabs.closeAll();
    }

    private static void idle() {
        // Five 100 ms steps move the main looper's clock 500 ms in all, running the posted and
        // delayed tasks that fall due in each step.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aSearchedWordIsListedUntilTheHistoryIsCleared() throws java.io.IOException {
        LiveMainWrapperFragment live = (LiveMainWrapperFragment) HomeTabs.tab(HomeTabs.open("http://goto_roomlist_ui"), 6);
        EditText search = live.requireView().findViewById(R.id.edit_text);
        search.performClick();
        idle();
        search.setText("karaoke");
        live.onEditorAction(search, EditorInfo.IME_ACTION_SEARCH, null);
        idle();
        // Closing every tab here makes the second open build a new Live fragment. The word can
        // then only reach the second visit through state kept beyond the first fragment.
        HomeTabs.closeAll();

        live = (LiveMainWrapperFragment) HomeTabs.tab(HomeTabs.open("http://goto_roomlist_ui"), 6);
        live.requireView().findViewById(R.id.edit_text).performClick();
        idle();

        SearchHistoryFragment history = (SearchHistoryFragment) live.getChildFragmentManager()
                .findFragmentByTag(SearchHistoryFragment.class.getName());
        assertNotNull(history);
        // awaitEquals polls until the adapter reports exactly one item, the single searched word.
        testing.Screens.awaitEquals(1, () -> history.getSelrovexSearchAdapter().getItemCount());
        RecyclerView words = history.requireView().findViewById(R.id.kr_search_history_rv2);
        assertNotNull(words.getAdapter());
        // the history covers the room tabs under it, its Clear on the screen
        org.junit.Assert.assertTrue(testing.Screens.sees(live.requireView(), "karaoke") && testing.Screens.sees(live.requireView(), live.getString(R.string.clear_list)));
        com.lorvevo.app.kge.AppStartTest.picture(live.requireActivity(), "search_history");

        // After kr_search_history_tv3 is clicked, the count is polled again until it reaches 0.
        history.requireView().findViewById(R.id.kr_search_history_tv3).performClick();
        testing.Screens.awaitEquals(0, () -> history.getSelrovexSearchAdapter().getItemCount());
    }
}

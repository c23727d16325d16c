/*
 * Opens HomeActivity on its Live tab through the navigate extra and takes the tab's fragment by
 * the tag "home_tab_6". The first test runs a search: tapping the search field adds a
 * SearchHistoryFragment child, and the keyboard's search action adds a SearchResultFragment whose
 * "word" argument carries the typed text. The second test shows that the tv_01 button removes the
 * history child again. After each step the main looper is idled so that pending fragment
 * transactions run before the checks.
 */
package app.live.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.roomlist.RoomTabFragment;
import app.roomsearch.SearchResultFragment;
import app.search.SearchHistoryFragment;

@RunWith(AndroidJUnit4.class)
public class LiveMainWrapperFragmentTest {
    @After
    public void leave() {
        // Leaving after each test keeps a room joined in one test out of the next one.
        LiveRooms.leave();
    }


    /** HomeActivity opened on its Live tab the way the deep link "pageInfo?page=1" does it. */
    public static LiveMainWrapperFragment openLiveTab() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HomeActivity.class)
                .putExtra(HomeActivity.EXTRA_NAVIGATE, "http://goto_roomlist_ui");
        HomeActivity activity = LiveRooms.start(HomeActivity.class, intent);
        // The cast throws if a fragment of another class holds the tag "home_tab_6"; if none holds
        // it, the result is null and the first use of it fails.
        return (LiveMainWrapperFragment) activity.getSupportFragmentManager().findFragmentByTag("home_tab_6");
    }

    @Test
    public void liveTabShowsRoomTabsAndSearchesRooms() {
        LiveMainWrapperFragment live = openLiveTab();
        FragmentManager children = live.getChildFragmentManager();
        assertNotNull(findChild(children, RoomTabFragment.class));

        EditText search = live.requireView().findViewById(R.id.edit_text);
        search.performClick();
        // Idling the main looper runs the fragment transaction that the tap posted, so the child
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(children.findFragmentByTag(SearchHistoryFragment.class.getName()));

        search.setText("karaoke");
        // The editor action is called directly with IME_ACTION_SEARCH and a null KeyEvent, as a
        // keyboard's search key would deliver it.
        live.onEditorAction(search, EditorInfo.IME_ACTION_SEARCH, null);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment result = children.findFragmentByTag(SearchResultFragment.class.getName());
        assertNotNull(result);
        // The result fragment must receive the typed text "karaoke" as its "word" argument.
        assertEquals("karaoke", result.requireArguments().getString("word"));
    }

    @Test
    public void cancelButtonClosesTheOpenedSearch() {
        LiveMainWrapperFragment live = openLiveTab();
        FragmentManager children = live.getChildFragmentManager();
        live.requireView().findViewById(R.id.edit_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(children.findFragmentByTag(SearchHistoryFragment.class.getName()));

        // the button now reads as cancel
        live.requireView().findViewById(R.id.tv_01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the button's tap and an idle, the history child has to be gone from the child
        // manager.
        assertNull(children.findFragmentByTag(SearchHistoryFragment.class.getName()));
    }

    /**
     * Returns the first fragment, in the manager's order, that is an instance of type; it returns
     * null when there is none. type.cast gives the typed result without an unchecked cast.
     */
    static <T extends Fragment> T findChild(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}

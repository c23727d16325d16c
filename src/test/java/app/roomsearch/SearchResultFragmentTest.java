/*
 * Runs the Live tab's room search end to end under Robolectric. Canned JSON for the auth check and
 * the room search is registered once for the class. The test opens the home screen on its
 * community tab, searches a word, and expects the result fragment's list to show the one returned
 * room. Clicking that row must start VerifyActivity with the room's id, and leave() resets
 * LiveRooms after each test.
 */
package app.roomsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.verify.VerifyActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.live.main.LiveMainWrapperFragment;

@RunWith(AndroidJUnit4.class)
public class SearchResultFragmentTest {
    /** The server's rooms for the word (SearchLiveRoom), in the stand-in the app starts with. */
    @BeforeClass
    public static void serve() throws java.io.IOException {
        com.lorvevo.app.kge.AppStartTest.serve();
        LiveRooms.answer("show_auth", "{\"a\":2}");
        // The search answer holds a single room, id 3003, named Night Owls; the assertions below
        // check both values.
        LiveRooms.answer("search_live_room", "{\"roomList\":[{\"roomId\":3003,\"roomName\":\"Night Owls\",\"onlineUserNum\":\"7\"}]}");
    }

    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void liveTabsRoomSearchListsTheFoundRoomsAndOpensOneThroughItsEntryCheck() {
        HomeActivity home = LiveRooms.home();
        home.selectTab(BottomNavigationBar.NAV_COMMUNITY, false);
        LiveRooms.idle();
        LiveMainWrapperFragment live = (LiveMainWrapperFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_6");
        EditText box = live.requireView().findViewById(R.id.edit_text);
        box.performClick();
        box.setText("owls");
        // Calls the fragment's editor callback directly with a null key event, in place of
        // pressing the keyboard's search key.
        live.onEditorAction(box, EditorInfo.IME_ACTION_SEARCH, null);
        LiveRooms.idle();
        SearchResultFragment result = (SearchResultFragment) live.getChildFragmentManager().findFragmentByTag(SearchResultFragment.class.getName());
        assertEquals("owls", result.searchWord.getValue());

        // findList returns the first RecyclerView found in depth-first order under the result's
        // root view.
        RecyclerView list = findList(result.requireView());
        assertTrue(testing.Screens.await(() -> {
            // Each poll measures and lays out the list at exactly 720 by 1280 px, because a
            // RecyclerView only creates rows for its data during layout. Without this step the
            // row's text could never be seen.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            return testing.Screens.shows(list, "Night Owls");
        }));
        // Position 0 has a view holder only because the list was laid out above; otherwise this
        // lookup would give null.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A searched room is entered with entry check 0: the room's verify page comes first.
        VerifyActivity verify = LiveRooms.next(home, VerifyActivity.class);
        // getIntExtra falls back to 0 when room_id is absent, so a missing extra fails here as a
        // mismatch with 3003.
        assertEquals(3003, verify.getIntent().getIntExtra("room_id", 0));
    }

    static RecyclerView findList(View view) {
        // Pre-order search: the view itself comes first, then each child in index order,
        // recursively. It returns null when nothing under the view is a RecyclerView, including
        // when the view is a plain non-group View.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

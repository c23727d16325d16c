/*
 * Stores a song book reply under save_room_song_book once for the class, then starts
 * SelroVexActivity with the index, roomId and live_type extras. It finds the SelroVexFragment
 * among the activity's fragments and checks three things: it keeps the live type, it lists both
 * songs, and it passes that same live type to SearchActivity when its search icon is tapped.
 */
package app.zalsatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.UiHelpers;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.selrovex.SelroVexActivity;
import com.daldatia.page.selrovex.search.SearchActivity;
import com.lorvevo.app.kge.R;

import org.junit.BeforeClass;
import org.junit.Test;
import androidx.recyclerview.widget.RecyclerView;
import static org.junit.Assert.assertTrue;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The room's song book page, opened in SelroVexActivity with the intent the room builds. */
@RunWith(AndroidJUnit4.class)
public class SelroVexFragmentTest {

    @BeforeClass
    public static void serve() throws java.io.IOException {
        // The room's song book from the server stand-in: its entries section empty, two songs in the second.
        com.lorvevo.app.kge.AppStartTest.store(com.lorvevo.app.kge.AppStartTest.serve(), "save_room_song_book",
                "{\"a\":[],\"b\":[{\"b1\":\"Moon River\",\"b4\":\"3\"},{\"b1\":\"Yesterday\",\"b4\":\"5\"}]}");
    }

    @Test
    public void theSearchIconOpensTheSongSearchWithTheRoomsLiveType() {
        // The live type is built from 0 with every flag false, and the same int must come back
        // both from the fragment and from the started intent.
        int liveType = UiHelpers.liveTypes.build(0, false, false, false, false, false);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SelroVexActivity.class);
        intent.putExtra("index", 0);
        intent.putExtra("roomId", 42);
        intent.putExtra("live_type", liveType);
        SelroVexActivity activity = Robolectric.buildActivity(SelroVexActivity.class, intent).setup().get();
        // Idling the main looper runs the posted fragment and loading work before the fragment
        // manager is searched.
        shadowOf(Looper.getMainLooper()).idle();

        SelroVexFragment book = null;
        // The loop keeps the last SelroVexFragment found; if none is attached, book stays null and
        // assertNotNull fails.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelroVexFragment) {
                book = (SelroVexFragment) fragment;
            }
        }
        assertNotNull(book);
        assertEquals(liveType, book.liveType);
        RecyclerView songs = book.requireView().findViewById(R.id.kr_selrovex_rv2);
        // The list fills asynchronously, so it is polled rather than checked once.
        assertTrue(testing.Screens.await(() -> testing.Screens.shows(songs, "Moon River") && testing.Screens.shows(songs, "Yesterday")));

        book.requireView().findViewById(R.id.kr_selrovex_iv1).performClick();
        // The shadow records started activities instead of launching them, so the search intent
        // can be read back.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(liveType, started.getIntExtra("live_type", -1));
    }
}

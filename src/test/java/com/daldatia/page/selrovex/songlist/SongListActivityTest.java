/*
 * Opens a song list through Navigator from HomeActivity and captures the intent it would start. It
 * then builds SongListActivity from that intent and checks that the title, page type and keyword
 * passed in reach the top bar and the fragment in content_fl.
 */
package com.daldatia.page.selrovex.songlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import compose.runtime.Navigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A song list opened from the song book: its title, and its page asking for the list by type and keyword. */
@RunWith(AndroidJUnit4.class)
public class SongListActivityTest {
    @Test
    public void theAlbumListOpensUnderItsTitleAndLoadsItsSongs() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // 24, "album7" and "Night Songs" are read back below as pageType, keyWord and the centred
        // title; the last argument is not checked.
        Navigator.openSongList(home, 24, "album7", "Night Songs", 0);
        // Robolectric records the started activity rather than running it, so the intent can be
        // handed to buildActivity.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SongListActivity.class.getName(), intent.getComponent().getClassName());

        SongListActivity list = Robolectric.buildActivity(SongListActivity.class, intent).setup().get();
        // Runs the work posted to the main looper, so the title and fragment are in place before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Night Songs", list.getTopBar().centerTitle.getText().toString());
        // The list page is looked up by its container id, not by tag.
        Fragment page = list.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(page instanceof SongListFragment);
        assertEquals(24, ((SongListFragment) page).pageType);
        assertEquals("album7", ((SongListFragment) page).keyWord);
    }
}

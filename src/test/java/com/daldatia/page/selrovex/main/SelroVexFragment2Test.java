/*
 * One Robolectric test builds the real HomeActivity and checks its default tab. The fragment in
 * home_fragment_container must be SelroVexFragment2, its child in content_fl must be
 * SelroVexFragment, and its item view's bottom padding must equal home_bottom_bar_height, so the
 * bottom bar does not cover the content.
 */
package com.daldatia.page.selrovex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The K-song tab, the tab host's default: the song book inside the search wrapper, clear of the bottom bar. */
@RunWith(AndroidJUnit4.class)
public class SelroVexFragment2Test {
    @Test
    public void theHomeOpensOnTheSongBookAboveTheBottomBar() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Running the main looper lets the posted fragment transactions finish before the
        // fragments are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
        assertTrue(tab instanceof SelroVexFragment2);
        assertTrue(tab.getChildFragmentManager().findFragmentById(R.id.content_fl) instanceof SelroVexFragment);
        assertEquals(home.getResources().getDimensionPixelSize(R.dimen.home_bottom_bar_height),
                ((SelroVexFragment2) tab).viewDelegate.getItemView().getPaddingBottom());
    }
}

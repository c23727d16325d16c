package app.album2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;


import com.daldatia.page.personal.PersonalFragment;
import com.daldatia.page.personal.album.AlbumActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.HomeTabs;
import testing.SignedIn;
import org.robolectric.Robolectric;

/** The albums tab of the Me page (the user space's last tab), for the signed-in user's own albums. */
@RunWith(AndroidJUnit4.class)
public class SimpleAlbumFragmentTest {

    @After
    public void closeTabs() {
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    @Test
    public void theOwnAlbumsTabPromptsAndLinksToTheAlbumScreen() {
        SignedIn.as("1001", "Ann");
        HomeActivity activity = HomeTabs.open("http://goto_me_ui");
        Fragment me = activity.getSupportFragmentManager().findFragmentByTag("home_tab_3");
        PersonalFragment space = (PersonalFragment) find(me.getChildFragmentManager(), PersonalFragment.class);
        ViewPager pager = space.requireView().findViewById(R.id.vp);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        SimpleAlbumFragment albums = (SimpleAlbumFragment) find(space.getChildFragmentManager(), SimpleAlbumFragment.class);
        assertNotNull(albums);
        assertEquals(1001, albums.targetUserId);
        View root = albums.requireView();
        assertEquals(activity.getString(R.string.prompts_01), ((TextView) root.findViewById(R.id.prompts_tv1)).getText().toString());
        View create = root.findViewById(R.id.prompts_tv2);
        assertEquals(View.VISIBLE, create.getVisibility());
        create.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), started.getComponent().getClassName());
    }

    static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }
}

/*
 * Opens the signed-in user's Me page, turns the user space's pager to its last page and checks the
 * SimpleAlbumFragment there. It checks that the fragment targets user 1001, lists the albums from
 * the stored GetMemberPhotoAlbum reply, shows its prompt and create link, and starts AlbumActivity
 * from that link. A second test stores an album that has no photo list and checks that it is
 * shown. After each test the sign-in is reset and the home tabs are closed.
 */
package app.album2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp")
public class SimpleAlbumFragmentTest {

    /** The user's two albums in the stand-in (GetMemberPhotoAlbum), one with a photo. */
    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        // Stores the albums reply once for the class, on the server that AppStartTest.serve
        // returns.
        com.lorvevo.app.kge.AppStartTest.store(com.lorvevo.app.kge.AppStartTest.serve(), "SaveMemberPhotoAlbum",
                "{\"photoAlbumList\":[{\"id\":1,\"name\":\"Trips\",\"photoList\":[{\"id\":\"p1\",\"url\":\"p1.jpg\",\"uploadTime\":\"2026-12-01\"}]},{\"id\":2,\"name\":\"Family\",\"photoList\":[]}]}");
    }

    @After
    public void closeTabs() {
        // Resets the sign-in and closes the home tabs, so that each test signs in and opens its
        // own home screen.
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    @Test
    public void theOwnAlbumsTabShowsTheAlbumsAndLinksToTheAlbumScreen() {
        SignedIn.as("1001", "Ann");
        HomeActivity activity = HomeTabs.open("http://goto_me_ui");
        // The Me tab's fragment is found by its tag, home_tab_3, and the user space sits in that
        // fragment's child manager.
        Fragment me = activity.getSupportFragmentManager().findFragmentByTag("home_tab_3");
        PersonalFragment space = (PersonalFragment) find(me.getChildFragmentManager(), PersonalFragment.class);
        ViewPager pager = space.requireView().findViewById(R.id.vp);
        // The last page of the pager holds the albums tab, whatever the page count is.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Ten 100 ms looper steps advance one second, so delayed work that builds the page and
        // loads its albums also runs.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        SimpleAlbumFragment albums = (SimpleAlbumFragment) find(space.getChildFragmentManager(), SimpleAlbumFragment.class);
        assertNotNull(albums);
        // targetUserId matches the signed-in id, so the page shows the user's own albums.
        assertEquals(1001, albums.targetUserId);
        View root = albums.requireView();
        // Polls until both stored album names are shown in the page's view tree.
        assertTrue(testing.Screens.await(() -> testing.Screens.shows(root, "Trips") && testing.Screens.shows(root, "Family")));
        assertEquals(activity.getString(R.string.prompts_01), ((TextView) root.findViewById(R.id.prompts_tv1)).getText().toString());
        View create = root.findViewById(R.id.prompts_tv2);
        assertEquals(View.VISIBLE, create.getVisibility());
        create.performClick();
        // The click's intent is read back from the activity's shadow rather than launched, and
        // only its target class is checked.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anAlbumWithoutAPhotoListIsShownToo() throws java.io.IOException {
        // the server leaves out the photo list of an album that holds no photo
        com.lorvevo.app.kge.AppStartTest.store(System.getProperty("kge.server"), "SaveMemberPhotoAlbum",
                "{\"photoAlbumList\":[{\"id\":3,\"name\":\"Drafts\"}]}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        SignedIn.as("1001", "Ann");
        HomeActivity activity = HomeTabs.open("http://goto_me_ui");
        Fragment me = activity.getSupportFragmentManager().findFragmentByTag("home_tab_3");
        PersonalFragment space = (PersonalFragment) find(me.getChildFragmentManager(), PersonalFragment.class);
        ViewPager pager = space.requireView().findViewById(R.id.vp);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // Looks the albums page up again for this test and polls its view for the album names.
        View root = ((SimpleAlbumFragment) find(space.getChildFragmentManager(), SimpleAlbumFragment.class)).requireView();
        assertTrue(testing.Screens.await(() -> testing.Screens.shows(root, "Trips") && testing.Screens.shows(root, "Drafts")));
    }

    /**
     * Returns the first fragment of the type held directly by the manager, or null; unlike a
     * recursive search, it does not look into child managers.
     */
    static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }
}

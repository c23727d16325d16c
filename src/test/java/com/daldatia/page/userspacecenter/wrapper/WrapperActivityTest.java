package com.daldatia.page.userspacecenter.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;
import com.daldatia.page.personal.profile.ProfileFragment;
import com.daldatia.page.userspacecenter.UserSpaceCenterFragment;
import com.daldatia.page.userspacecenter.content.UserSpaceContentFragment;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.AppStartTest;
import org.junit.After;
import org.junit.BeforeClass;
import server.AppServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WrapperActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStartTest.serve();
    }

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void anotherUsersPageShowsTheirSpaceWithProfileAndContentTabs() throws Exception {
        AppStartTest.store(server, "save_user_profile", "{\"0\":\"0\",\"b\":\"Bob\"}");
        SignedIn.as("1001", "Ann");
        // The player's and comments' avatars open it so, from their activity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WrapperActivity.start(host, 1002);
        WrapperActivity activity = Screens.started(WrapperActivity.class);

        UserSpaceCenterFragment<?> space = (UserSpaceCenterFragment<?>) activity.getSupportFragmentManager()
                .findFragmentByTag(UserSpaceCenterFragment.class.getName());
        assertNotNull(space);
        assertEquals(1002, space.requireArguments().getInt("user_id"));
        // The profile as the server holds it (its nickname is "b").
        assertTrue(Screens.await(() -> "Bob".equals(Screens.title(activity))));

        ViewPager pager = space.requireView().findViewById(R.id.vp);
        int pages = pager.getAdapter().getCount();
        boolean profile = false;
        boolean content = false;
        for (int i = 0; i < pages; i++) {
            pager.setCurrentItem(i, false);
            Screens.await(() -> true);
            for (Fragment page : space.getChildFragmentManager().getFragments()) {
                profile |= page instanceof ProfileFragment && page.isResumed();
                content |= page instanceof UserSpaceContentFragment && page.isResumed();
            }
        }
        assertTrue(profile);
        assertTrue(content);
        // the last tab's page (the photos) on the screen, under the header and the tabs
        assertTrue(Screens.sees(activity.getWindow().getDecorView(), "No albums yet"));
    }
}

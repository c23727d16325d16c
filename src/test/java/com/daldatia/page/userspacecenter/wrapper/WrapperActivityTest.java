package com.daldatia.page.userspacecenter.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testing.Screens;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WrapperActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStartTest.serve();
        // the user's two recordings, which the Songs tab lists (record_list)
        AppStartTest.store(server, "save_record_list", "{\"0\":\"0\",\"h\":2,\"p\":[{\"p1\":31,\"p2\":\"Moon River\",\"p6\":88,\"p8\":12,\"p5\":\"2026-01-02\"},"
                + "{\"p1\":32,\"p2\":\"Yesterday\",\"pe\":2,\"p8\":4,\"p5\":\"2026-01-03\"}]}");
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

        // the Songs tab lists the user's recordings, each a row tall, without the owner's Delete
        Screens.openTab(space.requireView().findViewById(R.id.tb), "Songs");
        android.view.View root = activity.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(root, "Moon River") && Screens.sees(root, "Yesterday")));
        AppStartTest.picture(activity, "user_songs");
        assertTrue(Screens.sees(root, "Play all"));
        assertTrue(Screens.row(root, "Moon River").getHeight() < 400);
        assertFalse(Screens.row(root, "Moon River").findViewById(R.id.record_list_item_iv6).isShown());
    }

    @Test
    public void aUsersCharmInOneColourShowsOnTheirPage() throws Exception {
        // the server's charm colour: a single hex colour, with no "|" and a second one
        AppStartTest.store(server, "save_user_profile", "{\"0\":\"0\",\"b\":\"Bob\",\"charmBgColor\":\"FF8800\",\"charmLevelTitle\":\"Charm 3\"}");
        SignedIn.as("1001", "Ann");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WrapperActivity.start(host, 1002);
        WrapperActivity activity = Screens.started(WrapperActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue(Screens.await(() -> "Bob".equals(Screens.title(activity))));

        // the page is drawn, the charm's panel in its colour under its title
        AppStartTest.picture(activity, "user_space_charm");
        assertTrue(Screens.sees(root, "Charm 3"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void deletingOwnRecordingAsksWithDeleteOnTheButtonThatDeletes() throws Exception {
        AppStartTest.store(server, "save_user_profile", "{\"0\":\"0\",\"b\":\"Ann\"}");
        AppStartTest.store(server, "save_record_list", "{\"0\":\"0\",\"h\":1,\"p\":[{\"p1\":77,\"p2\":\"Moon River\"}]}");
        SignedIn.as("1001", "Ann");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        app.util.DeviceInfo.readScreenMetrics(host); // the screen's width, which the launcher's splash reads at the app's start (the prompt's width)
        WrapperActivity.start(host, 1001);
        WrapperActivity activity = Screens.started(WrapperActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(root, "Songs")));
        ((View) Screens.withText(root, "Songs").getParent()).performClick(); // the Songs tab: the user's recordings
        // (the recording's row is the user space's own layout: its delete button is found in the list)
        assertTrue(Screens.await(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return AppStartTest.texts(root).contains("Moon River"); }));
        View row = Screens.withText(root, "Moon River");
        while (row.findViewById(R.id.record_list_item_iv6) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.record_list_item_iv6).performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() != null);
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the prompt laid out
        AppStartTest.picture(activity, "user_space_delete_prompt", prompt);
        // the button that deletes (the positive one) reads Delete; the other reads Cancel
        assertEquals("Delete", ((TextView) prompt.findViewById(R.id.btn_pos)).getText().toString());
        assertEquals("Cancel", ((TextView) prompt.findViewById(R.id.btn_neg)).getText().toString());
        assertTrue(Screens.sees(prompt, "Cancel") && Screens.onScreen(prompt.findViewById(R.id.btn_pos)));
        prompt.findViewById(R.id.btn_pos).performClick(); // (the title reads Delete too)
        assertTrue(Screens.await(() -> "Deleted".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
    }
}

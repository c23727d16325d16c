/*
 * Opens the app through its launcher screen, MainActivity, with karaoketw links and tapped push
 * notifications, and through the first-run guide, then checks which screen is started next.
 * nextStarted finds that screen by reading the application's queue of started intents while it
 * advances the main looper. asksToSignIn builds on a HomeActivity and looks for the sign-in
 * dialog. Each test signs a user in before acting, and where a route's answer depends on being
 * signed out, it switches to a guest before building Home from the captured intent.
 */
package com.lorvevo.app.kge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;
import app.push.PushNotificationsTest;
import app.signin.SignInDialog;
import com.daldatia.page.live.verify.VerifyActivity;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.userspacecenter.wrapper.WrapperActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.guide.GuideActivity;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import testing.HomeTabs;
import testing.Screens;
import testing.SignedIn;

/** The app's own routes: a karaoketw link opened from outside, and the requests to sign in that reach Home. */
@RunWith(AndroidJUnit4.class)
public class AppRoutesTest {

    /**
     * Runs after every test and undoes what the tests set up through HomeTabs.open and
     * SignedIn.as.
     */
    @After
    public void close() {
        HomeTabs.closeAll();
        SignedIn.guest();
    }

    /** The activity started next by anyone, idling the main looper until there is one. */
    private static Intent nextStarted() {
        Application app = ApplicationProvider.getApplicationContext();
        // Each round checks before it idles, so an intent that is already queued comes back
        // without moving the clock. Fifty rounds of 100 ms cap the wait at 5 seconds of
        // main-looper time.
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Null means nothing started within the 5 seconds, and callers assert against that.
        return null;
    }

    private static boolean asksToSignIn(HomeActivity home) {
        // Runs pending main-looper work first, such as a fragment transaction that was committed
        // but has not yet run, so that a dialog Home shows during setup is attached before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentByTag(SignInDialog.class.getName()) != null;
    }

    @Test
    public void aLinkFromOutsideReachesEachRouteWhileTheAppRuns() {
        Application app = ApplicationProvider.getApplicationContext();
        // Signed in, so every route is followed. The last route's Home is rebuilt later as a
        // guest.
        SignedIn.as("1001", "Ann");
        HomeTabs.open(null);
        String[][] routes = {
                {"roomInfo?roomId=5", VerifyActivity.class.getName()},
                {"online_playInfo?recId=7", PlayerActivity.class.getName()},
                {"webInfo?webUrl=https%3A%2F%2Fexample.com", WebViewOfBrowseActivity.class.getName()},
                {"userInfo?uId=9", WrapperActivity.class.getName()},
                {"pageInfo?page=3", HomeActivity.class.getName()},
                {"pageInfo?page=4&login=1", HomeActivity.class.getName()}};
        // After the loop this holds the intent for the last route, pageInfo?page=4&login=1.
        Intent last = null;
        for (String[] route : routes) {
            // A browser-style link: ACTION_VIEW plus BROWSABLE, with setPackage keeping resolution
            // inside this app.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("karaoketw://android/" + route[0]))
                    .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
            // The manifest must send the link to MainActivity before anything else is checked.
            assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
            // Drops earlier starts so that nextStarted returns only this route's screen.
            shadowOf(app).clearNextStartedActivities();
            Robolectric.buildActivity(MainActivity.class, view).setup();
            last = nextStarted();
            assertNotNull(route[0], last);
            // The route's own path is the failure message, so a broken route is named in the
            // report.
            assertEquals(route[0], route[1], last.getComponent().getClassName());
        }
        // The login=1 link asks Home to navigate, and it does so through this extra.
        assertEquals("http://goto_me_ui", last.getStringExtra(HomeActivity.EXTRA_NAVIGATE));
        // Signing out before Home is built is what makes the navigate extra call for sign-in.
        SignedIn.guest();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, last).setup().get();
        assertTrue(asksToSignIn(home));
    }

    @Test
    public void aLinkToAWebPageOpensTheAddressItCarriesWithItsPlusAndPercentSigns() {
        Application app = ApplicationProvider.getApplicationContext();
        SignedIn.as("1001", "Ann");
        HomeTabs.open(null);
        // '+' and '%' both mean something in a query. URLEncoder turns '+' into %2B and '%' into
        // %25, along with ':', '/', '?', '=' and '&', so the link carries
        // https%3A%2F%2Fexample.com%2Fsale%3Fq%3Da%2Bb%26off%3D50%25.
        String address = "https://example.com/sale?q=a+b&off=50%";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("karaoketw://android/webInfo?webUrl="
                + java.net.URLEncoder.encode(address, java.nio.charset.StandardCharsets.UTF_8)))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(MainActivity.class, view).setup();
        Intent page = nextStarted();
        assertEquals(WebViewOfBrowseActivity.class.getName(), page.getComponent().getClassName());
        // The key_url extra must match the address character for character: "a+b" must not become
        // "a b", and "50%" must not stay "50%25".
        assertEquals(address, page.getStringExtra("key_url"));
    }

    /** The intent a tapped notification opens. */
    private static Intent tapped(Application app, int id) {
        // Finds the posted notification with this id, then reads the intent saved in its content
        // PendingIntent. This fails with an exception if no notification has that id.
        return shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id).contentIntent).getSavedIntent();
    }

    @Test
    public void aTappedPushOpensItsRoomAtTheStartAndItsMessagesPageWhileHomeRuns() {
        Application app = ApplicationProvider.getApplicationContext();
        // Grants the runtime permission for posting notifications so that the pushes below are
        // shown.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        SignedIn.as("1001", "Ann");
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        // Taps the guide's next button at most ten times, stopping as soon as the guide starts
        // another screen.
        for (int page = 0; page < 10 && shadowOf(guide.get()).getNextStartedActivity() == null; page++) {
            guide.get().findViewById(R.id.next).performClick();
        }
        guide.pause().stop().destroy(); // the first run is over and the app closed
        shadowOf(app).clearNextStartedActivities();
        // These are the notifications later tapped by ids 7 and 3.
        PushNotificationsTest.push(app, "7", "5");
        PushNotificationsTest.push(app, "3", null);

        // A room's push tapped at the start: the splash hands its command to Home, which opens the room.
        Robolectric.buildActivity(MainActivity.class, tapped(app, 7)).setup();
        // A one-element array so that the lambda below can keep the intent it finds.
        Intent[] started = new Intent[1];
        assertTrue(Screens.await(() -> { // the splash's start-up and countdown
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (started[0] = shadowOf(app).getNextStartedActivity()) != null;
        }));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, started[0]).setup();
        // The finally block destroys Home even when an assertion fails.
        try {
            assertEquals(VerifyActivity.class.getName(), nextStarted().getComponent().getClassName());

            // A gift's push tapped while Home runs: the Message tab on its gifts page.
            Robolectric.buildActivity(MainActivity.class, tapped(app, 3)).setup();
            // While Home is running, the splash's intent goes to the existing Home through
            // newIntent instead of building a second Home.
            home.newIntent(nextStarted());
            ViewPager pages = home.get().findViewById(R.id.message_main_vp1);
            assertTrue(Screens.await(() -> pages != null && pages.isShown() && pages.getCurrentItem() == 1));
            // The page at index 1 must carry the second title from the message_bang array.
            assertEquals(app.getResources().getStringArray(R.array.message_bang)[1], String.valueOf(pages.getAdapter().getPageTitle(1)));
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void theGuidesLastPageOpensHomeWithTheSignIn() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent home = null;
        // Reads the started intent after each click, so the loop ends on the page that opens Home.
        for (int page = 0; page < 10 && home == null; page++) {
            guide.findViewById(com.lorvevo.app.kge.R.id.next).performClick();
            home = shadowOf(guide).getNextStartedActivity();
        }
        assertNotNull(home);
        assertTrue(asksToSignIn(Robolectric.buildActivity(HomeActivity.class, home).setup().get()));
    }
}

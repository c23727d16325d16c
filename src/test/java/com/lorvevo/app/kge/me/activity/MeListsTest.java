/*
 * Drives the Me tab's list pages under Robolectric against one local AppServer, which every test
 * in the class shares and which is started once before them and stopped after. Each test signs a
 * user in and seeds data: either rows written straight into the recent-play database or reply
 * bodies stored on the server. It then launches the page from an intent and awaits the seeded
 * names on the screen. Two tests switch on edit mode and tap the list's last row to check the rows
 * survive. The shield tests finish the settings page and read the result intent it leaves.
 */
package com.lorvevo.app.kge.me.activity;

import static testing.Screens.await;
import static com.lorvevo.app.kge.WebPages.intent;
import static testing.Screens.launch;
import static testing.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.download.RecentPlayStore;
import app.sing.SingItem;

import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import testing.SignedIn;
import com.lorvevo.app.kge.talentspace.activity.ShieldSettingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.AppServer;

/** The Me tab's lists: recent plays, favourites, follows, fans, and the black list's shield page. */
@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "w360dp-h720dp")
public class MeListsTest {
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // Started once for the class; each test stores its own reply bodies on this same server
        // before launching a page.
        server = com.lorvevo.app.kge.AppStartTest.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Two stored plays: both rows, with the Play all and Clear bar, are seen on a phone's screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recentPlaysListTheStoredPlays() throws Exception {
        // The same id is used both as the signed-in user and as the f1 value of each stored row.
        String userId = "1001";
        SignedIn.as(userId, "singer " + userId);
        for (String song : new String[]{"Moon River", "Yesterday"}) {
            ContentValues row = new ContentValues();
            row.put("f1", userId);
            // The title's length gives each row a distinct key: "Moon River" gives rec-10 and
            // "Yesterday" gives rec-9.
            row.put("f2", "rec-" + song.length());
            row.put("f5", song);
            row.put("f7", "singer");
            // Writes through the store's SQLite helper directly, so both rows are in the table
            // before the page is launched and loads them.
            RecentPlayStore.getInstance().dbHelper.helper.getWritableDatabase()
                    .insert("table_recent_play_list_info", null, row);
        }

        MyPlaylistActivity page = launch(MyPlaylistActivity.class, intent(MyPlaylistActivity.class));
        // The load can finish after launch returns, so count is read only once dataLoaded is true.
        assertTrue(await(() -> page.dataLoaded));
        assertEquals(2, page.count);
        AppStartTest.picture(page, "recent_plays");
        View root = page.getWindow().getDecorView();
        // Checks both titles plus the play_all and edit_info labels; the text is passed as the
        // assert message, so a failure names the missing one.
        for (String text : new String[]{"Moon River", "Yesterday", page.getString(R.string.play_all), page.getString(R.string.edit_info)}) {
            assertTrue(text, testing.Screens.sees(root, text));
        }
    }

    /** Two favourites in the server's song list: both rows, the count and Play all are seen on a phone's screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = testing.ShadowXml.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void favouritesShowTheServersSongs() throws Exception {
        SignedIn.as("1001", "singer 1001");
        // Reply with total_count 2 and next_page 0, and two info rows whose user_name values, Anna
        // and Ben, are what the test then waits for.
        AppStartTest.store(server, "save_favorite_songs", "<root><result error_code=\"0\"/><user total_count=\"2\" next_page=\"0\"/>"
                + "<info sing_id=\"7\" sing_name=\"Moon River\" user_name=\"Anna\" score=\"90\" type=\"1\"/>"
                + "<info sing_id=\"8\" sing_name=\"Yesterday\" user_name=\"Ben\" score=\"80\" type=\"1\"/></root>");
        MyFavoriteSongActivity page = launch(MyFavoriteSongActivity.class, intent(MyFavoriteSongActivity.class));
        View root = page.getWindow().getDecorView();
        // Awaited because the reply is handled after launch returns.
        assertTrue(await(() -> testing.Screens.sees(root, "Anna") && testing.Screens.sees(root, "Ben")));
        AppStartTest.picture(page, "favourites");
        assertTrue(testing.Screens.sees(root, page.getString(R.string.play_all)));
    }

    /** Two favourites; in edit mode a tap on the list's end row toggles nothing and both rows stay on the screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = testing.ShadowXml.class)
    public void favouritesEditModeTapOnTheEndRowKeepsTheList() throws Exception {
        SignedIn.as("1001", "singer 1001");
        AppStartTest.store(server, "save_favorite_songs", "<root><result error_code=\"0\"/><user total_count=\"2\" next_page=\"0\"/>"
                + "<info sing_id=\"7\" sing_name=\"Moon River\" user_name=\"Anna\" score=\"90\" type=\"1\"/>"
                + "<info sing_id=\"8\" sing_name=\"Yesterday\" user_name=\"Ben\" score=\"80\" type=\"1\"/></root>");
        MyFavoriteSongActivity page = launch(MyFavoriteSongActivity.class, intent(MyFavoriteSongActivity.class));
        View root = page.getWindow().getDecorView();
        assertTrue(await(() -> testing.Screens.sees(root, "Anna") && testing.Screens.sees(root, "Ben")));
        // The top-right control switches the page into edit mode before the tap below.
        page.findViewById(R.id.topRightLayout).performClick();
        // Position 2 lies just past the two song rows at 0 and 1, so the tap lands on footerView;
        // the row id passed is 0.
        page.listView.performItemClick(page.footerView, 2, 0);
        // Awaited again so that a list cleared or rebuilt after the tap would fail the check.
        assertTrue(await(() -> testing.Screens.sees(root, "Anna") && testing.Screens.sees(root, "Ben")));
    }

    /** The user's follows and fans, two each in the server: both rows are seen on a phone's screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void followsAndFansShowTheServersRows() throws Exception {
        SignedIn.as("1001", "singer 1001");
        // Each reply lists two entries under i, whose i1 values are the names looked for below.
        AppStartTest.store(server, "attention/addFollowers", "{\"i\":[{\"i7\":\"3\",\"i1\":\"Anna\"},{\"i7\":\"4\",\"i1\":\"Ben\"}]}");
        AppStartTest.store(server, "attention/addFans", "{\"i\":[{\"i7\":\"5\",\"i1\":\"Cleo\"},{\"i7\":\"6\",\"i1\":\"Dan\"}]}");
        Intent follows = intent(AttentActivity.class);
        // user_id 2002 differs from the signed-in 1001, so these are another user's follows and
        // fans.
        follows.putExtra("user_id", "2002");
        AttentActivity attent = launch(AttentActivity.class, follows);
        View followsPage = attent.getWindow().getDecorView();
        assertTrue(await(() -> testing.Screens.sees(followsPage, "Anna") && testing.Screens.sees(followsPage, "Ben")));

        Intent fans = intent(FansActivity.class);
        fans.putExtra("user_id", "2002");
        FansActivity fansPage = launch(FansActivity.class, fans);
        View fansRoot = fansPage.getWindow().getDecorView();
        assertTrue(await(() -> testing.Screens.sees(fansRoot, "Cleo") && testing.Screens.sees(fansRoot, "Dan")));
    }

    /** In edit mode on one's own follows with a next page to come, tapping the footer row leaves the rows and the edit bar on the screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void editModeFooterTapKeepsTheFollows() throws Exception {
        SignedIn.as("1001", "singer 1001");
        // Unlike the follows reply in followsAndFansShowTheServersRows, this one carries n set to
        // 1, which is what the test's comment means by a next page to come.
        AppStartTest.store(server, "attention/addFollowers", "{\"n\":1,\"i\":[{\"i7\":\"3\",\"i1\":\"Anna\"},{\"i7\":\"4\",\"i1\":\"Ben\"}]}");
        Intent follows = intent(AttentActivity.class);
        // user_id matches the signed-in 1001, so these are the user's own follows, where the edit
        // control is used.
        follows.putExtra("user_id", "1001");
        AttentActivity attent = launch(AttentActivity.class, follows);
        View page = attent.getWindow().getDecorView();
        assertTrue(await(() -> testing.Screens.sees(page, "Anna") && testing.Screens.sees(page, "Ben")));
        attent.findViewById(R.id.topRightLayout).performClick();
        android.widget.ListView list = attent.listView;
        // The footer is the last adapter position, getCount() - 1, for example 2 when the list
        // holds just the two follows and the footer.
        int footer = list.getCount() - 1;
        // The row id comes from the list itself rather than a fixed 0, so it matches whatever the
        // adapter reports for the footer.
        list.performItemClick(attent.footerView, footer, list.getItemIdAtPosition(footer));
        // Checked at once, without waiting, so the rows must still be on the screen right after
        // the tap.
        assertTrue(testing.Screens.sees(page, "Anna") && testing.Screens.sees(page, "Ben"));
        // The delete button on the screen shows edit mode is still on after the footer tap.
        assertTrue(await(() -> testing.Screens.onScreen(attent.findViewById(R.id.delete_btn))));
    }

    @Test
    public void shieldSettingReturnsTheToggledFlags() {
        ShieldSettingActivity page = openShieldSetting();
        // A single tap on the comment switch; the device switch is left alone.
        page.findViewById(R.id.shield_comment_iv).performClick();
        // The flags are read from the result the page leaves behind, so the page is finished
        // before the result intent is read.
        page.finish();
        Intent result = Shadows.shadowOf(page).getResultIntent();
        // The comment flag reads 1 and the untouched device flag 0; the -1 defaults make a missing
        // extra fail either check.
        assertEquals(1, result.getIntExtra("shieldComment", -1));
        assertEquals(0, result.getIntExtra("shieldDevice", -1));
    }

    /** The shield settings of user 2002, opened by user 1001. */
    private static ShieldSettingActivity openShieldSetting() {
        SignedIn.as("1001", "singer 1001");
        // The target user is carried in a SingItem, with both userId and songId set to 2002.
        SingItem user = new SingItem();
        user.userId = "2002";
        user.songId = "2002";
        Intent open = intent(ShieldSettingActivity.class);
        // Sent under userSpaceInfo; putExtra takes it only because SingItem is Parcelable or
        // Serializable.
        open.putExtra("userSpaceInfo", user);
        ShieldSettingActivity page = launch(ShieldSettingActivity.class, open);
        return page;
    }

    @Test
    public void shieldSettingTellsWhenItCouldNotBeSaved() {
        ShieldSettingActivity page = openShieldSetting();
        // The phone has no network.
        Shadows.shadowOf((android.net.ConnectivityManager) page.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Clears earlier toasts so the check below can only pass on one raised after this point.
        org.robolectric.shadows.ShadowToast.reset();
        // The device switch is tapped while the connectivity shadow reports no active network.
        page.findViewById(R.id.shield_device_iv).performClick();
        page.finish();
        // Awaited because the failure toast may come after finish returns.
        assertTrue(await(() -> page.getString(R.string.setting_fail).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void blackListOpensFromTheSettingsAndLoadsTheUsersList() throws Exception {
        SignedIn.as("1001", "singer 1001");
        // Reply with two entries under a; their a2 values, Night Owl and Loud Neighbour, are the
        // names checked on the screen.
        AppStartTest.store(server, "add_blacklist", "{\"a\":[{\"a1\":\"2002\",\"a2\":\"Night Owl\",\"a3\":\"2002\"},"
                + "{\"a1\":\"2003\",\"a2\":\"Loud Neighbour\",\"a3\":\"2003\"}]}");
        SetupActivity setup = launch(SetupActivity.class, intent(SetupActivity.class));
        setup.findViewById(R.id.blacklist_Layout).performClick();
        // Robolectric records the intent the settings row starts without opening it; the test
        // checks its target and then launches the page from that same intent, so the extras the
        // settings page set reach it.
        Intent open = Shadows.shadowOf(setup).getNextStartedActivity();
        assertEquals(UserSpaceBlackListActivity.class.getName(), open.getComponent().getClassName());
        UserSpaceBlackListActivity blackList = launch(UserSpaceBlackListActivity.class, open);
        View progress = blackList.findViewById(R.id.progressLayout);
        // The progress layout going GONE is taken as the sign that loading has ended.
        assertTrue(await(() -> progress.getVisibility() == View.GONE));
        // each blocked user a row on the screen, with its buttons
        View root = blackList.getWindow().getDecorView();
        // Only the first name is awaited; the other name and the remove label are then checked at
        // once.
        assertTrue(await(() -> testing.Screens.sees(root, "Loud Neighbour")));
        assertTrue(testing.Screens.sees(root, "Night Owl"));
        assertTrue(testing.Screens.sees(root, blackList.getString(R.string.remove)));
    }
}

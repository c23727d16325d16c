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
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.database.PlaylistDbHelper;
import app.download.RecentPlayStore;
import app.sing.SingItem;
import app.song.SongUploadInfo;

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
import server.AppServer;

/** The Me tab's lists: recent plays, favourites, follows, fans, and the black list's shield page. */
@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "w360dp-h720dp")
public class MeListsTest {
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = com.lorvevo.app.kge.AppStartTest.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void recentPlaysListTheStoredPlays() {
        String userId = "1001";
        SignedIn.as(userId, "singer " + userId);
        ContentValues row = new ContentValues();
        row.put("f1", userId);
        row.put("f2", "rec-7");
        row.put("f5", "Moon River");
        row.put("f7", "singer");
        ((PlaylistDbHelper) RecentPlayStore.getInstance().dbHelper.a).getWritableDatabase()
                .insert("table_recent_play_list_info", null, row);

        MyPlaylistActivity page = launch(MyPlaylistActivity.class, intent(MyPlaylistActivity.class));
        assertTrue(await(() -> page.dataLoaded));
        assertEquals(1, page.count);
        SongUploadInfo first = page.allItems.get(0);
        assertEquals("Moon River", first.songName);
        assertEquals(View.VISIBLE, page.playAllLayout.getVisibility());
    }

    @Test
    public void favouritesTellWhenTheServerCannotBeReached() {
        SignedIn.as("1001", "singer 1001");
        MyFavoriteSongActivity page = launch(MyFavoriteSongActivity.class, intent(MyFavoriteSongActivity.class));
        TextView error = page.findViewById(R.id.tvError);
        assertTrue(await(() -> error.getVisibility() == View.VISIBLE));
    }

    /** The user's follows and fans, two each in the server: both rows are seen on a phone's screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void followsAndFansShowTheServersRows() throws Exception {
        SignedIn.as("1001", "singer 1001");
        AppStartTest.store(server, "attention/addFollowers", "{\"i\":[{\"i7\":\"3\",\"i1\":\"Anna\"},{\"i7\":\"4\",\"i1\":\"Ben\"}]}");
        AppStartTest.store(server, "attention/addFans", "{\"i\":[{\"i7\":\"5\",\"i1\":\"Cleo\"},{\"i7\":\"6\",\"i1\":\"Dan\"}]}");
        Intent follows = intent(AttentActivity.class);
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

    @Test
    public void shieldSettingReturnsTheToggledFlags() {
        SignedIn.as("1001", "singer 1001");
        SingItem user = new SingItem();
        user.userId = "2002";
        user.songId = "2002";
        Intent open = intent(ShieldSettingActivity.class);
        open.putExtra("userSpaceInfo", user);
        ShieldSettingActivity page = launch(ShieldSettingActivity.class, open);
        page.findViewById(R.id.shield_comment_iv).performClick();
        page.finish();
        Intent result = Shadows.shadowOf(page).getResultIntent();
        assertEquals(1, result.getIntExtra("shieldComment", -1));
        assertEquals(0, result.getIntExtra("shieldDevice", -1));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void blackListOpensFromTheSettingsAndLoadsTheUsersList() throws Exception {
        SignedIn.as("1001", "singer 1001");
        AppStartTest.store(server, "add_blacklist", "{\"a\":[{\"a1\":\"2002\",\"a2\":\"Night Owl\",\"a3\":\"2002\"},"
                + "{\"a1\":\"2003\",\"a2\":\"Loud Neighbour\",\"a3\":\"2003\"}]}");
        SetupActivity setup = launch(SetupActivity.class, intent(SetupActivity.class));
        setup.findViewById(R.id.blacklist_Layout).performClick();
        Intent open = Shadows.shadowOf(setup).getNextStartedActivity();
        assertEquals(UserSpaceBlackListActivity.class.getName(), open.getComponent().getClassName());
        UserSpaceBlackListActivity blackList = launch(UserSpaceBlackListActivity.class, open);
        View progress = blackList.findViewById(R.id.progressLayout);
        assertTrue(await(() -> progress.getVisibility() == View.GONE));
        // each blocked user a row on the screen, with its buttons
        View root = blackList.getWindow().getDecorView();
        assertTrue(await(() -> testing.Screens.sees(root, "Loud Neighbour")));
        assertTrue(testing.Screens.sees(root, "Night Owl"));
        assertTrue(testing.Screens.sees(root, blackList.getString(R.string.remove)));
    }
}

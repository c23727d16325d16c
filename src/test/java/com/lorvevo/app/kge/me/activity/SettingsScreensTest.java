/*
 * Exercises SetupActivity, the settings page, and the pages its rows open, under Robolectric with
 * a local AppServer started once for the class. Most tests build SetupActivity, click a row and
 * read the next started intent from its shadow, checking the target class and extras.
 * openedFromSettings goes a step further and launches that intent. Other tests seed state first: a
 * record database at version 10 with a recording file, chat backgrounds, or a server reply. They
 * then assert on toasts, preference values, SleepTimer's static fields and the views on the
 * screen.
 */
package com.lorvevo.app.kge.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.ads.SleepTimer;
import app.audio3.AppConfig;
import app.util.AppUtils;
import app.util.GamePrefs;

import com.lorvevo.app.kge.R;
import testing.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The Me tab's settings hub and the pages it opens: sleep timer, notifications, chat background. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SettingsScreensTest {
    /**
     * Static because the class-level hooks that set and stop it must be static.
     */
    private static server.AppServer server;

    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        server = com.lorvevo.app.kge.AppStartTest.serve();
    }

    @org.junit.AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Builds an explicit intent from the test application's context, naming only the target class
     * and carrying no extras.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(ApplicationProvider.getApplicationContext(), screen);
    }

    @Test
    public void setupOpensSleepTimerAndChatBackground() {
        SignedIn.as("1001", "singer 1001");
        Intent start = intent(SetupActivity.class);
        Bundle bundle = new Bundle();
        // The start_activity_state flag travels in a Bundle added to the intent's extras.
        bundle.putBoolean("start_activity_state", true);
        start.putExtras(bundle);
        // setup() runs create, start and resume, so the row click listeners exist before the
        // clicks below.
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, start).setup().get();

        setup.findViewById(R.id.sleepReviewIn).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each later call reads
        // the intent of the row clicked just before it.
        assertEquals(SleepReviewActivity.class.getName(),
                shadowOf(setup).getNextStartedActivity().getComponent().getClassName());

        setup.findViewById(R.id.chat_background_layout).performClick();
        Intent chat = shadowOf(setup).getNextStartedActivity();
        assertEquals(SetupChatBackgroundActivity.class.getName(), chat.getComponent().getClassName());
        // The settings row sends background_type 1;
        // aChatsBackgroundSetToAllChatsReplacesAnotherChatsOwn opens the same page with 2 and a
        // userId. The -1 default fails the check if the extra is missing.
        assertEquals(1, chat.getIntExtra("background_type", -1));

        setup.findViewById(R.id.notify_layout).performClick();
        assertEquals(NotifyMessageSetupActivity.class.getName(),
                shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void confirmingTheLogOutPromptSignsTheUserOut() {
        SignedIn.as("1001", "singer 1001");
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, intent(SetupActivity.class)).setup().get();
        // Each of the four row labels must be on the screen before the log-out flow is driven.
        for (int label : new int[] {R.string.logout_str, R.string.onBlackList_str, R.string.chat_background, R.string.sleep_review}) {
            assertTrue(testing.Screens.sees(setup.getWindow().getDecorView(), setup.getString(label)));
        }
        android.widget.ImageView back = setup.findViewById(R.id.topLeftLayout);
        // The back control must be on the screen and have a drawable, so a blank image view fails
        // the check.
        assertTrue(testing.Screens.onScreen(back) && back.getDrawable() != null);
        setup.findViewById(R.id.exit_login_layout).performClick();
        // The exit row opens a confirm dialog; its ensure button is pressed in the latest dialog
        // Robolectric recorded.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ensure_exit_record_btn).performClick();
        android.widget.TextView button = setup.findViewById(R.id.exit_login_tv);
        // Awaited because the exit row's text switches to the login label only after sign-out
        // completes.
        assertTrue(testing.Screens.await(() -> setup.getString(R.string.login_str).equals(button.getText().toString())));
        assertFalse(AppConfig.isLoggedIn());
    }

    /** Clear cache clears and says so. */
    @Test
    public void clearingTheCacheSaysItIsDone() {
        SignedIn.as("1001", "singer 1001");
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, intent(SetupActivity.class)).setup().get();
        // The success toast is awaited, as the clear can finish after the click returns.
        setup.findViewById(R.id.clean_cache_layout).performClick();
        assertTrue(testing.Screens.await(() -> setup.getString(R.string.catch_is_clear_ok)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    /** The record list left by a newer version cannot be read: clearing the cache keeps the recording on storage. */
    @Test
    public void clearingTheCacheKeepsRecordingsWhenTheRecordListCannotBeRead() throws java.io.IOException {
        SignedIn.as("1001", "singer 1001");
        app.download.RecordManager.instance = null; // the record store is bound to this test's application
        android.content.Context context = ApplicationProvider.getApplicationContext();
        // Resolves the file the app opens under the database name recorddb, inside this test
        // application's data directory.
        java.io.File dbFile = context.getDatabasePath("recorddb");
        // The databases directory may not exist yet in a fresh test application, and
        // openOrCreateDatabase needs it.
        dbFile.getParentFile().mkdirs();
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        db.execSQL("CREATE TABLE TABLE_RECORD (f1 integer primary key, f2 TEXT, f3 TEXT, f4 TEXT, f5 TEXT, f6 TEXT)");
        // Only f2 and f6 are filled; f6 holds rec-7, the same name as the rec-7.m4a file written
        // below.
        db.execSQL("INSERT INTO TABLE_RECORD (f2, f6) VALUES ('Moon River', 'rec-7')");
        // Sets SQLite's user_version to 10, which is what the test's comment calls a record list
        // left by a newer version.
        db.setVersion(10);
        db.close();
        // The file name is appended straight to getStorageRoot(), so the path is only right if
        // that root ends in a separator.
        java.io.File recording = new java.io.File(app.ads.FileUtils.getStorageRoot() + "rec-7.m4a");
        recording.getParentFile().mkdirs();
        // Three bytes are written so that a real, non-empty recording sits on storage.
        java.nio.file.Files.write(recording.toPath(), new byte[] {1, 2, 3});

        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, intent(SetupActivity.class)).setup().get();
        // Reset after the page is built, so no toast raised during setup can satisfy the check
        // below.
        org.robolectric.shadows.ShadowToast.reset();
        setup.findViewById(R.id.clean_cache_layout).performClick();
        assertTrue(testing.Screens.await(() -> setup.getString(R.string.catch_is_clear_ok)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // The recording listed in the unreadable record list must still be on storage after the
        // clear.
        assertTrue(recording.exists());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sleepTimerStopsPlaybackAfterThePickedTime() throws java.io.IOException {
        SleepReviewActivity page = openedFromSettings(R.id.sleepReviewIn, SleepReviewActivity.class);
        com.lorvevo.app.kge.AppStartTest.picture(page, "sleep_timer");
        android.view.View root = page.getWindow().getDecorView();
        // the "off" row, its check mark and the six times, each a row on the screen
        assertTrue(testing.Screens.sees(root, page.getString(R.string.sleep_review_info_0)));
        assertTrue(testing.Screens.sees(root, page.getString(R.string.sleep_review_info_6)));
        ListView list = page.findViewById(R.id.sleep_items);
        // Taken in seconds before the click, since stopAtSeconds is compared in seconds.
        long now = System.currentTimeMillis() / 1000;
        // Picks the third row, position 2 with id 2; the checks below show it sets option 3 with a
        // stop time of now + 1800 seconds, that is 30 minutes.
        list.performItemClick(null, 2, 2);
        assertEquals(3, SleepTimer.timerOption);
        // Up to 2 seconds of slack, for time that passes between reading now and the click.
        assertTrue(Math.abs(SleepTimer.stopAtSeconds - (now + 1800)) <= 2);
        // Runs the main looper's pending work so the list redraws before the row's stop-time text
        // is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt(2) is the third child on the screen, which is position 2 only while the list
        // sits at its top.
        assertTrue(testing.Screens.onScreen(list.getChildAt(2).findViewById(R.id.sleep_items_itemInfo_stopTime_txt)));

        // Tapping the close row clears the timer: the check image shows, AppUtils.unsetValue reads
        // -1 and stopAtSeconds reads 0.
        page.findViewById(R.id.close_count_down_linear).performClick();
        assertTrue(testing.Screens.onScreen(page.findViewById(R.id.close_check_img)));
        assertEquals(-1, AppUtils.unsetValue);
        assertEquals(0, SleepTimer.stopAtSeconds);
    }

    /** Each of the page's switches and reminders is seen with its label on a phone's screen; the sound reminder toggles. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void notificationSoundReminderToggles() throws java.io.IOException {
        NotifyMessageSetupActivity page = Robolectric.buildActivity(NotifyMessageSetupActivity.class,
                intent(NotifyMessageSetupActivity.class)).setup().get();
        com.lorvevo.app.kge.AppStartTest.picture(page, "notify_settings");
        android.view.View root = page.getWindow().getDecorView();
        for (int label : new int[]{R.string.notify_gifts, R.string.notify_visitors, R.string.notify_sound, R.string.notify_vibrate}) {
            assertTrue(page.getString(label), testing.Screens.sees(root, page.getString(label)));
        }
        assertTrue(testing.Screens.onScreen(page.findViewById(R.id.vibrateBtn)));
        // The sound setting is read with a default of 1 and starts at 1; one click turns it to 0.
        // The vibrate setting is read with a default of 0 and one click turns it to 1.
        assertEquals(1, GamePrefs.getInt2("KURO_OK_NOTIFICATION_REMIND_SOUND_SET", 1));
        page.findViewById(R.id.soundBtn).performClick();
        assertEquals(0, GamePrefs.getInt2("KURO_OK_NOTIFICATION_REMIND_SOUND_SET", 1));
        page.findViewById(R.id.vibrateBtn).performClick();
        assertEquals(1, GamePrefs.getInt2("KURO_OK_NOTIFICATION_REMIND_VIBRATE_SET", 0));
    }

    /** The page that the Settings page's row opens. */
    private static <T extends android.app.Activity> T openedFromSettings(int row, Class<T> page) {
        // Built with a plain intent, without the start_activity_state extra used in
        // setupOpensSleepTimerAndChatBackground.
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, intent(SetupActivity.class)).setup().get();
        setup.findViewById(row).performClick();
        // The page is launched from the intent the row started, so any extras the settings page
        // put on it reach the page.
        return testing.Screens.launch(page, shadowOf(setup).getNextStartedActivity());
    }

    /** The back control lies on the screen in the title's row. */
    private static void backBesideTitle(android.app.Activity page) {
        android.view.View back = page.findViewById(R.id.topLeftLayout);
        android.view.View title = page.findViewById(R.id.titleTV);
        assertTrue(testing.Screens.onScreen(back) && testing.Screens.onScreen(title));
        // Being in the title's row is checked as sharing the back control's parent, with the
        // title's bottom no lower than the back's.
        assertTrue(title.getBottom() <= back.getBottom() && back.getParent() == title.getParent());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aMessageSwitchIsSavedWhenTheServerTakesIt() throws java.io.IOException {
        SignedIn.as("1001", "singer 1001");
        com.lorvevo.app.kge.AppStartTest.store(server, "save_settings", "0"); // the server's bare "0" to update_settings
        NotifyMessageSetupActivity page = openedFromSettings(R.id.notify_layout, NotifyMessageSetupActivity.class);
        backBesideTitle(page);
        assertTrue(testing.Screens.onScreen(page.msgSwitch));
        // The state before the click is kept so the check holds whichever way the switch starts.
        boolean before = page.msgSwitch.isChecked();
        page.msgSwitch.performClick();
        // The success toast is awaited because it follows the server's reply to the switch change.
        assertTrue(testing.Screens.await(() -> page.getString(R.string.space_setting_succ)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // The switch must end flipped from its starting state, and not be put back after the
        // reply.
        assertEquals(!before, page.msgSwitch.isChecked());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void chatBackgroundOpensTheChooserForAllChats() throws java.io.IOException {
        SignedIn.as("1001", "singer 1001");
        // In the reply, h is this server's base URL with a trailing slash, and a lists two
        // entries, blue and red, with their png file names.
        com.lorvevo.app.kge.AppStartTest.store(server, "save_family_list",
                "{\"h\":\"" + server.baseUrl() + "/\",\"a\":[{\"a2\":\"blue\",\"a3\":\"blue.png\"},{\"a2\":\"red\",\"a3\":\"red.png\"}]}");
        SetupChatBackgroundActivity page = openedFromSettings(R.id.chat_background_layout, SetupChatBackgroundActivity.class);
        backBesideTitle(page);
        for (int label : new int[] {R.string.select_background, R.string.phone_album, R.string.creame}) {
            assertTrue(testing.Screens.sees(page.getWindow().getDecorView(), page.getString(label)));
        }
        page.findViewById(R.id.select_chat_background_layout).performClick();
        // Runs work the click posted to the main looper, so the chooser's intent has been started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(ChooseBackgroundImageActivity.class.getName(), chooser.getComponent().getClassName());
        // backgroundType 1 matches the background_type 1 the settings row sent in
        // setupOpensSleepTimerAndChatBackground.
        assertEquals(1, chooser.getIntExtra("backgroundType", -1));
        // the chooser: back, title and Complete in its top bar, the default and the two backgrounds as cells
        ChooseBackgroundImageActivity choose = testing.Screens.launch(ChooseBackgroundImageActivity.class, chooser);
        backBesideTitle(choose);
        android.widget.GridView grid = choose.findViewById(R.id.background_gridview);
        // Awaited because the grid fills only after launch returns.
        assertTrue(testing.Screens.await(() -> grid.getChildCount() == 3));
        assertTrue(testing.Screens.sees(choose.getWindow().getDecorView(), choose.getString(R.string.complete_str)));
        // Under xxhdpi, 3 pixels per dp, more than 300 pixels means the third cell is taller than
        // 100dp.
        assertTrue(testing.Screens.onScreen(grid.getChildAt(2)) && grid.getChildAt(2).getHeight() > 300);
    }

    /** Cai's own chat background set to all chats: Bea's chat, which had its own, shows Cai's now. */
    @Test
    public void aChatsBackgroundSetToAllChatsReplacesAnotherChatsOwn() {
        SignedIn.as("1001", "Ann");
        // A saved message between 1001 and 2002 gives openChatWithBea a chat with Bea to open.
        app.chat2.ChatManager.getInstance().saveMessage("1001", "2002", "Bea",
                new app.chatmodel.ChatMessage("1001", 1, "hi Bea", "2002", true, "2026-12-14 10:00:00", 0), null);
        // Before the page opens, user 2002, Bea, has /bea.png and user 2003 has /cai.png as their
        // own backgrounds.
        com.daldatia.network.AppUtils.putUserChatBackground("1001", "2002", "/bea.png");
        com.daldatia.network.AppUtils.putUserChatBackground("1001", "2003", "/cai.png");
        Intent open = intent(SetupChatBackgroundActivity.class);
        open.putExtra("userId", "2003");
        // background_type 2 and request_activity 2, with userId 2003, open the page for 2003's
        // single chat instead of from settings, which sends 1.
        open.putExtra("background_type", 2);
        open.putExtra("request_activity", 2);
        SetupChatBackgroundActivity page = testing.Screens.launch(SetupChatBackgroundActivity.class, open);
        page.findViewById(R.id.setup_to_all_chat_layout).performClick();
        // Checked without waiting, so the success toast must already be raised when the click
        // returns.
        assertEquals(page.getString(R.string.set_chat_background_to_all_succ), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        com.daldatia.page.message.msg.MsgContentActivity chat = app.chat.ChatFragmentTest.openChatWithBea("hi Bea");
        // Bea's chat now reports /cai.png instead of its own /bea.png; awaited because the chat
        // loads its background after opening.
        assertTrue(testing.Screens.await(() -> "/cai.png".equals(chat.getPresenter().getChatBackground().getValue())));
        testing.HomeTabs.closeAll();
    }
}

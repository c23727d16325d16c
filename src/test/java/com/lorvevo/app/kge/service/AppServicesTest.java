/*
 * Starts each of the app's four background services and waits for what it does: an album picture
 * deleted, a user's modify status sent to the server, the message tab's badge shown, and a room's
 * gift list cached. startByAction builds the app's intent from the action name and package,
 * asserts that the manifest resolves it to the expected class, then creates and starts the service
 * through a Robolectric ServiceController. The class setup stores the gift list reply once, and
 * after each test every open home tab is closed.
 */
package com.lorvevo.app.kge.service;

import static testing.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.ads.FileUtils;
import app.util.AppUtils;

import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.custom.BottomNavigationBar;
import server.AppServer;
import testing.HomeTabs;
import testing.SignedIn;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

/** The app's four background services, started as the app starts them (by class or by action name). */
@RunWith(AndroidJUnit4.class)
public class AppServicesTest {
    private static AppServer server;

    /** The gift list the server stand-in gives. */
    @BeforeClass
    public static void serve() throws Exception {
        server = AppStartTest.serve();
        // The Rose entry here is what the last test later finds in the decrypted cache.
        AppStartTest.store(server, "save_room_list_url", "{\"a\":[{\"a1\":\"5\",\"a2\":\"Rose\",\"a3\":\"\",\"a4\":10,\"a6\":0}]}");
        AppStartTest.store(server, "save_show_auth", "{\"a\":2}");
    }

    @After
    public void closeHome() {
        // The badge test opens the home screen; closing it after each test keeps that screen out
        // of later tests.
        HomeTabs.closeAll();
    }

    /** The intent the app builds (action and package), resolved through the manifest and started. */
    private static <T extends Service> T startByAction(String name, Class<T> expected, Intent extras) {
        Context context = ApplicationProvider.getApplicationContext();
        // The extras intent, if given, becomes the one started, so values such as INTENT_ROOMID
        // reach the service; its action is overwritten below.
        Intent intent = extras != null ? extras : new Intent();
        intent.setAction("android.intent.action." + name);
        intent.setPackage(context.getPackageName());
        // If no service matches, found is null and the next line fails; the assert also catches an
        // action that resolves to a different class.
        ResolveInfo found = context.getPackageManager().resolveService(intent, 0);
        assertEquals(expected.getName(), found.serviceInfo.name);
        ServiceController<T> controller = Robolectric.buildService(expected, intent).create();
        // Flags 0 and start id 1, passed on to onStartCommand; the started instance is returned so
        // a test can check, for example, whether it stopped itself.
        controller.startCommand(0, 1);
        return controller.get();
    }

    @Test
    public void theAppsStartEmptiesTheAlbumPictureCache() throws Exception {
        File picture = new File(FileUtils.getStorageRoot() + AppUtils.albumDir + "a1.jpg");
        picture.getParentFile().mkdirs();
        // createNewFile must return true, so the file was not already there and its later absence
        // is the service's doing.
        assertTrue(picture.createNewFile());
        // the launcher's splash runs the start (StartupTask), which starts the service by its class
        testing.Screens.startedBySplash(BackgroundService.class).startCommand(0, 1);
        assertTrue(await(() -> !picture.exists()));
    }

    @Test
    public void returnToForegroundReportsTheUsersModifyStatus() {
        SignedIn.as("1003", "singer 1003");
        startByAction("BackToForgroundService", BackToForgroundService.class, null);
        // what the server received, read back from the stand-in
        assertTrue(await(() -> {
            try (InputStream received = new URL(server.baseUrl() + "get_modify_status").openStream()) {
                return new String(received.readAllBytes(), StandardCharsets.UTF_8).contains("\"userId\":\"1003\"");
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }));
    }

    @Test
    public void messageCountRefreshShowsTheMessageTabsBadge() throws Exception {
        SignedIn.as("1001", "singer 1001");
        HomeTabs.open("http://goto_home_ui");
        assertEquals(View.GONE, BottomNavigationBar.messageTagView.getVisibility());
        // The reply is stored only after the hidden badge has been checked, so the visible badge
        // comes from the service's refresh.
        AppStartTest.store(server, "save_red_dot_info", "{\"a\":2}"); // two new comments
        startByAction("GetNewMsgCountService", GetNewMsgCountService.class, null);
        assertTrue(await(() -> BottomNavigationBar.messageTagView.getVisibility() == View.VISIBLE));
    }

    @Test
    public void giftListFetchForARoomStoresTheServersListAndStops() {
        Intent extras = new Intent();
        extras.putExtra("INTENT_SOURCE", 3);
        extras.putExtra("INTENT_ROOMID", "88");
        new File(FileUtils.getStorageRoot() + "MdkbKge/cache").mkdirs(); // as the app's start makes its folders (StartupTask)
        GetGiveGiftListService service = startByAction("GetGiveGiftListService", GetGiveGiftListService.class, extras);
        // Waits until the service calls stopSelf, which it does once the fetch is done; only then
        // is the cache read.
        assertTrue(await(() -> Shadows.shadowOf(service).isStoppedBySelf()));
        // the room's gift list as the room's gift panel reads it
        String cache = FileUtils.readDecryptedText(FileUtils.getStorageRoot() + AppUtils.giftLiveListInfoPath, "UTF-8");
        assertTrue(cache.contains("Rose"));
    }
}

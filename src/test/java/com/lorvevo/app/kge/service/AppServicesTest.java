package com.lorvevo.app.kge.service;

import static testing.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.ads.FileUtils;
import app.util.AppUtils;
import app.util.GamePrefs;

import com.lorvevo.app.kge.AppStartTest;
import testing.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

/** The app's four background services, addressed by their action names as the app addresses them. */
@RunWith(AndroidJUnit4.class)
public class AppServicesTest {

    /** The gift list the server stand-in gives. */
    @BeforeClass
    public static void serve() throws Exception {
        AppStartTest.store(AppStartTest.serve(), "save_room_list_url", "{\"a\":[{\"a1\":\"5\",\"a2\":\"Rose\",\"a3\":\"\",\"a4\":10,\"a6\":0}]}");
    }

    /** The intent the app builds (action and package), resolved through the manifest and started. */
    private static <T extends Service> T startByAction(String name, Class<T> expected, Intent extras) {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = extras != null ? extras : new Intent();
        intent.setAction("android.intent.action." + name);
        intent.setPackage(context.getPackageName());
        ResolveInfo found = context.getPackageManager().resolveService(intent, 0);
        assertEquals(expected.getName(), found.serviceInfo.name);
        ServiceController<T> controller = Robolectric.buildService(expected, intent).create();
        controller.startCommand(0, 1);
        return controller.get();
    }

    @Test
    public void backgroundServiceClearsThePictureCachesOnce() {
        SignedIn.as("1001", "singer 1001");
        startByAction("BackgroundService", BackgroundService.class, null);
        assertTrue(await(() -> GamePrefs.getBoolean2("KURO_OK_CLEAR_CATCH_BIG_BITMAP", false)));
    }

    @Test
    public void returnToForegroundRefreshesOnceAndStops() {
        SignedIn.as("1001", "singer 1001");
        BackToForgroundService service = startByAction("BackToForgroundService", BackToForgroundService.class, null);
        assertTrue(await(() -> Shadows.shadowOf(service).isStoppedBySelf()));
        assertEquals(false, service.running);
    }

    @Test
    public void messageCountRefreshStopsWhenDone() {
        SignedIn.as("1001", "singer 1001");
        GetNewMsgCountService service = startByAction("GetNewMsgCountService", GetNewMsgCountService.class, null);
        assertTrue(await(() -> Shadows.shadowOf(service).isStoppedBySelf()));
    }

    @Test
    public void giftListFetchForARoomStoresTheServersListAndStops() {
        Intent extras = new Intent();
        extras.putExtra("INTENT_SOURCE", 3);
        extras.putExtra("INTENT_ROOMID", "88");
        new java.io.File(FileUtils.getStorageRoot() + "MdkbKge/cache").mkdirs(); // as the app's start makes its folders (StartupTask)
        GetGiveGiftListService service = startByAction("GetGiveGiftListService", GetGiveGiftListService.class, extras);
        assertTrue(await(() -> Shadows.shadowOf(service).isStoppedBySelf()));
        // the room's gift list as the room's gift panel reads it
        String cache = FileUtils.readDecryptedText(FileUtils.getStorageRoot() + AppUtils.giftLiveListInfoPath, "UTF-8");
        assertTrue(cache.contains("Rose"));
    }
}

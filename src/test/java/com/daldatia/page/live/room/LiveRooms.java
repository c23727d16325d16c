package com.daldatia.page.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.verify.VerifyActivity;
import com.google.gson.Gson;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.audio3.HeroCommonManager;
import app.live.room.RoomInfo;
import app.live.room.RoomSetting;
import app.live.room3.OkeLiveImpl;
import app.online.OnlinePlayerManager;
import app.roomlist.RoomTabFragment;
import app.util.ApiUrls;
import com.lorvevo.app.kge.AppStartTest;
import server.AppServer;
import testing.Screens;
import testing.SignedIn;

/** The way into the live rooms that the tests of the room pages share: a signed-in user on the home screen. */
public final class LiveRooms {
    private LiveRooms() {
    }

    /**
     * The address of the server stand-in that the room pages' calls reach: the test's own (kge.server
     * set before this class is used) or one started here, where the server shows no sign-in notice
     * over the home page (UpgradeDialogConfig's "a" 2).
     */
    public static final String SERVER = serve();

    private static String serve() {
        if (System.getProperty("kge.server") == null) {
            try {
                System.setProperty("kge.server", new AppServer().start(0).baseUrl());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            answer("show_auth", "{\"a\":2}");
        }
        return System.getProperty("kge.server");
    }

    /** Puts the server's answer to the app's call (such as "enter_room") on the stand-in, as a writing call. */
    public static void answer(String call, String json) {
        try {
            AppStartTest.store(System.getProperty("kge.server"), "save_" + call, json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static HomeActivity home() {
        SignedIn.as("1001", "Ann");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HomeActivity.class);
        return start(HomeActivity.class, intent);
    }

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Starts a page with its intent; leave() closes it after the test. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        idle();
        return controller.get();
    }

    /**
     * After a test, as after the app's process ends: its pages close, the user is signed out, and
     * no room is joined (the live room's instance and the room pages' shared cache go); the
     * player, whose receivers the room registered with this test's application, goes too.
     */
    public static void leave() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = OPEN.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPEN.clear();
        idle();
        SignedIn.guest();
        OkeLiveImpl.sInstance = null;
        OnlinePlayerManager.instance = null;
        HeroCommonManager.profileCache = null;
        Engine.calls.clear();
    }

    /** The room's engine (a device): the song queue and lyric calls the room makes to it, in order. */
    @org.robolectric.annotation.Implements(com.welrafen.okelive.OkeLive.class)
    public static class Engine {
        public static final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The player the room hands the engine, whose start the engine calls when the song plays. */
        public static volatile com.welrafen.okelive.OkeLiveExternalPlayer player;

        @org.robolectric.annotation.Implementation
        protected void setExternalPlayer(com.welrafen.okelive.OkeLiveExternalPlayer externalPlayer) {
            player = externalPlayer;
        }

        @org.robolectric.annotation.Implementation
        protected void addSong(byte[] songData, byte maxChorusCount, byte lmMaxCount, byte isPriority) {
            calls.add("addSong " + new String(songData, StandardCharsets.UTF_8) + " " + maxChorusCount + " " + lmMaxCount + " " + isPriority);
        }

        @org.robolectric.annotation.Implementation
        protected void delSong(long iid) {
            calls.add("delSong " + iid);
        }

        @org.robolectric.annotation.Implementation
        protected void moveSong(long iid, long position) {
            calls.add("moveSong " + iid + " " + position);
        }

        @org.robolectric.annotation.Implementation
        protected void stopSing() {
            calls.add("stopSing");
        }

        @org.robolectric.annotation.Implementation
        protected void shareLyric(byte[] data) {
            calls.add("shareLyric " + java.util.Base64.getEncoder().encodeToString(data));
        }
    }

    /** The Live tab's room tabs (RoomTabFragment), as the bottom bar's Live button shows them. */
    public static RoomTabFragment roomTabs(HomeActivity home) {
        home.selectTab(BottomNavigationBar.NAV_COMMUNITY, false);
        idle();
        Fragment live = home.getSupportFragmentManager().findFragmentByTag("home_tab_" + BottomNavigationBar.NAV_COMMUNITY);
        for (Fragment f : live.getChildFragmentManager().getFragments()) {
            if (f instanceof RoomTabFragment) {
                return (RoomTabFragment) f;
            }
        }
        return null;
    }

    /** Room roomId entered as a room list's row enters it (RoomActivity.start with type -1). */
    public static RoomActivity enterRoom(int roomId) {
        HomeActivity home = home();
        RoomActivity.Companion.start(home, roomId, -1);
        return next(home, RoomActivity.class);
    }

    /**
     * Room 1001's setup page as the room details open it: with the room's setting as the server
     * gave it (settingJson).
     */
    public static SetupRoomActivity setupRoom(String settingJson) {
        home();
        RoomSetting setting = new Gson().fromJson(settingJson, RoomSetting.class);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SetupRoomActivity.class)
                .putExtra("room_id", 1001).putExtra("room_setting", setting);
        return start(SetupRoomActivity.class, intent);
    }

    /**
     * A room entered through its entry check (RoomActivity.openRoom, the verify page) when the
     * server's answer (roomInfoJson, an "isNeedPwd" of -1, from the stand-in) lets the user in: the room gets its info.
     */
    public static RoomActivity enterRoomWithInfo(String roomInfoJson) {
        answer("enter_room", roomInfoJson);
        assertTrue(ApiUrls.ENTER_ROOM.startsWith(SERVER));
        HomeActivity home = home();
        RoomInfo info = new Gson().fromJson(roomInfoJson, RoomInfo.class);
        RoomActivity.openRoom(home, info.getRoomIdValue());
        VerifyActivity verify = next(home, VerifyActivity.class);
        assertTrue(Screens.await(() -> shadowOf(verify).peekNextStartedActivity() != null));
        return next(verify, RoomActivity.class);
    }

    /**
     * In a joined room, the engine's report that a queued song (songJson, the room's song data)
     * by singer singerId starts: the room hands it to its screen, as its messages come, while the screen is started.
     */
    public static void startSing(String songJson, long singerId) {
        startSing(songJson, singerId, (byte) 0);
    }

    /** As startSing, for a song with link-mic seats (QueueSong.lmMaxCount): the song as the engine reports it. */
    public static com.welrafen.okelive.QueueSong startSing(String songJson, long singerId, byte seats) {
        com.welrafen.okelive.QueueSong song = new com.welrafen.okelive.QueueSong();
        song.iid = 1;
        song.userId = singerId;
        song.lmMaxCount = seats;
        song.songData = songJson.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        OkeLiveImpl.sInstance.onStartSing(song);
        settle();
        return song;
    }

    /**
     * The intent that from just started, handed as the system hands one that brings back a running page
     * (FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP): to that page's onNewIntent.
     */
    public static void bringBack(Activity from, Activity running) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(running.getClass().getName(), intent.getComponent().getClassName());
        int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals("a new page, not the running one", reuse, intent.getFlags() & reuse);
        for (ActivityController<?> controller : OPEN) {
            if (controller.get() == running) {
                controller.newIntent(intent);
            }
        }
        idle();
    }

    /** Starts the activity that from just asked for, after checking that it is of the type expected. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /**
     * Lets a page's first requests fail (the app's server is not reachable here) before a test
     * hands the page the server's answer, so that the failure cannot land after it.
     */
    public static void settle() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

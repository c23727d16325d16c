package com.daldatia.page.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;

import com.daldatia.page.live.selrovex.SelroVexActivity;
import com.daldatia.page.selrovex.songlist.SongListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import testing.Screens;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // one sandbox: the room's engine library loads once
public class RoomActivityTest {
    private static server.AppServer server;

    @BeforeClass
    public static void serve() throws java.io.IOException {
        server = com.lorvevo.app.kge.AppStartTest.serve();
        LiveRooms.answer("show_auth", "{\"a\":2}");
    }

    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080x1920
    public void roomEnteredFromTheListShowsItsNumberAndItsChatAndUserTabs() {
        RoomActivity room = LiveRooms.enterRoom(1001);
        assertEquals(1001, room.getRoomId());
        assertTrue(testing.Screens.shows(room.findViewById(R.id.room_tv2), "Room ID 1001"));
        // Chat and users; the parking tab only when the room's info allows vehicles.
        assertEquals(2, room.getViewPager().getAdapter().getCount());
        // the tabs' pager and the room's controls lie on the screen: back, menu, the chat input, songs, private chat, gift
        for (int id : new int[]{R.id.room_vp21, R.id.room_iv1, R.id.room_iv2, R.id.room_tv3, R.id.room_iv4, R.id.room_iv5, R.id.room_iv6}) {
            assertTrue(room.getResources().getResourceEntryName(id), testing.Screens.onScreen(room.findViewById(id)));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080x1920
    public void theTopBarShowsBackAndMoreWhoseTapOpensTheRoomsMenuAndBackLeavesTheRoom() throws java.io.IOException {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"b\":\"Night Songs\",\"isNeedPwd\":-1}");
        android.widget.ImageView back = room.findViewById(R.id.room_iv1);
        android.view.View bar = room.findViewById(R.id.room_cl1), menu = room.findViewById(R.id.room_iv2);
        com.lorvevo.app.kge.AppStartTest.picture(room, "room_top_bar");
        // the back arrow's picture and More, each on the bar, clear of the room's name and number
        assertTrue(back.getDrawable() != null && testing.Screens.sees(bar, "Night Songs") && testing.Screens.sees(bar, "More")
                && testing.Screens.clearOf(back, room.findViewById(R.id.room_tv1), menu) && testing.Screens.clearOf(menu, room.findViewById(R.id.room_tv2)));
        menu.performClick();
        LiveRooms.idle();
        android.view.View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(room, "room_menu", sheet);
        for (int entry : new int[]{R.string.app_k_room_27, R.string.share, R.string.msg_menu_report}) {
            assertTrue(room.getString(entry), testing.Screens.await(() -> testing.Screens.shows(sheet, room.getString(entry))));
        }
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel(); // a tap beside the menu
        LiveRooms.idle();
        back.performClick();
        assertTrue(testing.Screens.await(room::isFinishing));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080x1920
    public void theBottomBarNamesSongBookPrivateChatAndGiftAndTheSongBookOpens() throws java.io.IOException {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        // two chat messages, as the live SDK hands them to the room, over the bottom bar
        for (int i = 2; i <= 3; i++) {
            app.live.room3.OkeLiveImpl.sInstance.onRecvMsg(("{\"type\":\"TEXT\",\"msgContent\":\"hello " + i + "\",\"sendUserId\":\"100" + i
                    + "\",\"sendUserName\":\"User " + i + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8), new com.welrafen.okelive.QueueUser());
        }
        assertTrue(testing.Screens.await(() -> app.player3.MessageFragmentTest.chatTexts(room).containsAll(java.util.List.of("hello 2", "hello 3"))));
        com.lorvevo.app.kge.AppStartTest.picture(room, "room_bottom_bar");
        String[] words = {"Song book", "Private chat", "Gift"};
        int[] bar = {R.id.room_iv4, R.id.room_iv5, R.id.room_iv6};
        for (int i = 0; i < bar.length; i++) {
            // (the gifts' layer over the room has a drawable of its own, clear while no gift plays: sees cannot be used)
            assertTrue(words[i], testing.Screens.onScreen(room.findViewById(bar[i])) && testing.Screens.shows(room.findViewById(bar[i]), words[i]));
        }
        room.findViewById(R.id.room_iv4).performClick();
        LiveRooms.next(room, com.daldatia.page.live.selrovex.SelroVexActivity.class);
    }

    @Test
    public void aSingersTurnShowsTheSingersNameAsTheServerHasIt() {
        // the singer's card as the server gives it (update_room_member)
        LiveRooms.answer("room_member", "{\"b\":\"Bea Moon\"}");
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        // the engine's next song (Bea's) starts
        com.welrafen.okelive.QueueSong song = app.live.waiting.WaitingFragmentTest.song(1, 1002, "Moon River");
        app.live.room3.OkeLiveImpl.sInstance.onNextSong(song, null);
        app.live.room3.OkeLiveImpl.sInstance.onStartSing(song);
        TextView singer = room.findViewById(R.id.room_tv5);
        assertTrue(singer.getText().toString(), testing.Screens.await(() -> "Bea Moon".contentEquals(singer.getText())));
        // her song's line shows the time left as the engine plays it (its progress, 0 from the engine here)
        TextView line = room.findViewById(R.id.room_tv6);
        assertTrue(line.getText().toString(), testing.Screens.await(() -> "[00:00] Moon River".contentEquals(line.getText())));
    }

    @Test
    public void aYouTubeSongPlayedWithoutItsPlayerShowsNoTimeLeftYet() {
        LiveRooms.answer("room_member", "{\"b\":\"Bea Moon\"}");
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        // the engine's next song is Bea's YouTube song, not in the room's YouTube mode: no player is shown
        com.welrafen.okelive.QueueSong song = app.live.waiting.WaitingFragmentTest.song(1, 1002, "Moon River");
        song.songData = "{\"songName\":\"Moon River\",\"liveUserName\":\"Bea\",\"userYoutube\":1}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        app.live.room3.OkeLiveImpl.sInstance.onNextSong(song, null);
        app.live.room3.OkeLiveImpl.sInstance.onStartSing(song);
        TextView singer = room.findViewById(R.id.room_tv5);
        assertTrue(singer.getText().toString(), testing.Screens.await(() -> "Bea Moon".contentEquals(singer.getText())));
        TextView line = room.findViewById(R.id.room_tv6);
        assertTrue(line.getText().toString(), testing.Screens.await(() -> "[00:00] Moon River".contentEquals(line.getText())));
    }

    @Test
    public void aLineTheUserSaysToTheRoomShowsTheirCharmBadge() throws java.io.IOException {
        // the server's charm levels, to be shown (its charm_level config, as the app keeps it, and the levels' file)
        app.util.GamePrefs.putInt2("KURO_CHARM_LEVEL_JSON_SHOW", 1);
        java.nio.file.Path levels = java.nio.file.Paths.get(app.util.KuroAppUtils.getCharmLevelJsonPath());
        java.nio.file.Files.createDirectories(levels.getParent());
        java.nio.file.Files.write(levels,
                "{\"level_dic\":{\"3\":{\"level_simp\":\"Star\"}}}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // the user's charm level (3) comes with the room's info
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1,\"acl\":3}");
        com.welrafen.okelive.QueueUser me = new com.welrafen.okelive.QueueUser();
        me.userId = 1001;
        me.userData = "{\"nickName\":\"Ann\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        app.live.room3.OkeLiveImpl.sInstance.onUserEnter(me);
        room.findViewById(R.id.room_tv3).performClick();
        LiveRooms.idle();
        app.dialog2.InputDialog input = (app.dialog2.InputDialog) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.dialog2.InputDialog).findFirst().get();
        input.getEditText().setText("hi all");
        input.requireView().findViewById(R.id.input_action).performClick();
        // the line shows in the chat with the charm badge (a picture) of the user's level before the name
        assertTrue(Screens.await(() -> app.player3.MessageFragmentTest.chatTexts(room).stream().anyMatch(t -> t.contains("hi all"))));
        TextView line = (TextView) Screens.withText(room.getWindow().getDecorView(), "hi all");
        android.text.Spanned text = (android.text.Spanned) line.getText();
        int badge = text.toString().indexOf("#charm_1001_3#");
        assertTrue(text.toString(), badge >= 0 && text.getSpans(badge, badge + 1, android.text.style.ReplacementSpan.class).length == 1);
    }

    /**
     * A row of a song list opened from the room's song book (Ballads, two songs from the server): its
     * Request (on one line) downloads the song's music and lyric from the server, the row reads Added meanwhile and
     * then Sing live (downloaded), and a second tap requests the song in the room: the song book
     * comes back with it and the room hands it to the engine (addSong).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = LiveRooms.Engine.class)
    public void aSongListRowsRequestDownloadsTheSongAndASecondTapRequestsItInTheRoom() throws Exception {
        LiveRooms.answer("room_song_book", "{\"a\":[],\"b\":[{\"b1\":\"Ballads\",\"b3\":\"http://song_type|Ballads|5\",\"b4\":\"2\"}]}");
        LiveRooms.answer("tag_songs_new", "{\"a\":[{\"a1\":\"103\",\"a3\":\"Hey Jude\",\"a16\":\"The Beatles\"},"
                + "{\"a1\":\"104\",\"a3\":\"Imagine\",\"a16\":\"John Lennon\"}]}");
        // Hey Jude's files on the server, and their addresses and sizes as its song_lrc_list gives them
        byte[] music = new byte[4096], lyric = "[00:01.00]Hey Jude".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        com.lorvevo.app.kge.AppStartTest.store(server, "save_m103.mp3", music);
        com.lorvevo.app.kge.AppStartTest.store(server, "save_m103.lrc", lyric);
        LiveRooms.answer("song_lrc_list", "{\"d1\":\"103\",\"d3\":\"Hey Jude\",\"d16\":\"The Beatles\",\"sv\":1,\"lv\":1,\"a33\":0,\"a5\":\"" + LiveRooms.SERVER + "m103.mp3\",\"a6\":" + music.length
                + ",\"js\":[\"" + LiveRooms.SERVER + "m103.lrc\"],\"ks\":[" + lyric.length + "]}");
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        org.robolectric.Shadows.shadowOf(room.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        room.findViewById(R.id.room_iv4).performClick();
        SelroVexActivity book = LiveRooms.next(room, SelroVexActivity.class);
        android.view.View bookScreen = book.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(bookScreen, "Ballads")));
        Screens.row(bookScreen, "Ballads").performClick();
        SongListActivity list = LiveRooms.next(book, SongListActivity.class);
        android.view.View screen = list.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(screen, "Hey Jude") && Screens.sees(screen, "Imagine")));
        android.view.View row = Screens.row(screen, "Hey Jude");
        com.lorvevo.app.kge.AppStartTest.picture(list, "room_song_list_request");
        // each row's Request reads on one line in the width the room gives it
        for (String song : new String[]{"Hey Jude", "Imagine"}) {
            TextView request = Screens.row(screen, song).findViewById(R.id.song_list_item_tv3);
            assertTrue(song, "Request".contentEquals(request.getText()) && request.getLineCount() == 1);
        }
        server.hold(); // the files' downloads wait
        row.findViewById(R.id.song_list_item_v2).performClick();
        assertTrue(Screens.await(() -> Screens.shows(row, list.getString(R.string.compere_15_4))));
        server.release();
        boolean downloaded = Screens.await(() -> Screens.shows(row, list.getString(R.string.live_song)));
        com.lorvevo.app.kge.AppStartTest.picture(list, "room_song_list_downloaded");
        assertTrue(downloaded);
        row.findViewById(R.id.song_list_item_v2).performClick();
        assertTrue(Screens.await(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null));
        LiveRooms.bringBack(list, book);
        assertTrue(Screens.await(() -> LiveRooms.Engine.calls.stream().anyMatch(c -> c.startsWith("addSong {") && c.contains("\"songName\":\"Hey Jude\""))));
    }

    /** A room renamed to a name with quotes: its notice to the room is JSON that gives a receiver the whole name back. */
    @Test
    public void aRenamedRoomsNoticeGivesItsReceiversTheWholeName() {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"b\":\"Night Songs\",\"isNeedPwd\":-1}");
        String name = "Ann's \"Late\" Show";
        app.live.room.RoomSetting setting = new com.google.gson.Gson().fromJson("{\"roomName\":\"Ann's \\\"Late\\\" Show\"}", app.live.room.RoomSetting.class);
        ((RoomInterface.RoomViewModelContract) room.presenter).onRoomInfo(setting);
        java.util.List<app.live.room.RoomMessage> messages = app.live.room3.OkeLiveImpl.sInstance.messageFlow.items;
        assertTrue(Screens.await(() -> messages.stream().anyMatch(m -> m.getMsgContent() != null && m.getMsgContent().contains("RoomName"))));
        String notice = messages.stream().filter(m -> m.getMsgContent() != null && m.getMsgContent().contains("RoomName")).findFirst().get().getMsgContent();
        assertEquals(name, new com.google.gson.Gson().fromJson(notice, app.live.room.RoomTransferMessage.class).getRoomName());
    }
}

package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.detail.DetailActivity;
import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.welrafen.okelive.QueueSong;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.live.room3.OkeLiveImpl;
import app.live.waiting.WaitingFragmentTest;

/** The room's paged menu (its menu button) and the prompt of the user's own turn to sing, whose accept opens the room's karaoke page. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RoomMenuJobsTest {
    @BeforeClass
    public static void serve() throws IOException {
        AppStartTest.serve();
        LiveRooms.answer("show_auth", "{\"a\":2}");
    }

    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void theRoomsMenuButtonShowsItsEntriesAndTheDetailEntryOpensTheRoomsDetails() {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        room.findViewById(R.id.room_iv2).performClick();
        LiveRooms.idle();
        MenuFragment first = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof PageMenuDialog) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof MenuFragment && first == null) first = (MenuFragment) page;
                }
            }
        }
        RecyclerView grid = first.getView().findViewById(R.id.rv);
        assertEquals(room.getString(R.string.app_k_room_27), WaitingFragmentTest.rowTexts(grid, R.id.dialog_menu_item_title).get(0));
        grid.getChildAt(0).performClick();
        assertEquals(1001, LiveRooms.next(room, DetailActivity.class).getIntent().getIntExtra("room_id", 0));
    }

    @Test
    public void theMenusShareSendsTheRoomToTheSongAreaAsTheServerTakesIt() throws IOException {
        LiveRooms.answer("room_share_url", "0"); // the server's bare "0" to the room's share
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        room.findViewById(R.id.room_iv2).performClick();
        LiveRooms.idle();
        RecyclerView grid = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof PageMenuDialog) grid = f.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        }
        grid.getChildAt(WaitingFragmentTest.rowTexts(grid, R.id.dialog_menu_item_title).indexOf(room.getString(R.string.share))).performClick();
        LiveRooms.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_v).performClick(); // the song area
        com.lorvevo.app.kge.activity.ShareActivity share = LiveRooms.next(room, com.lorvevo.app.kge.activity.ShareActivity.class);
        share.contentEdit.setText("come sing");
        share.findViewById(R.id.send_Btn).performClick();
        assertTrue(testing.Screens.await(share::isFinishing));
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(share).getResultCode());
    }

    @Test
    public void theUsersOwnTurnShowsItsPromptWithTheSongAndAcceptingOpensTheRoomsKaraokePage() throws IOException {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        // the song's files as the server gives them (song_lrc_list): its music and lyrics
        LiveRooms.answer("song_lrc_list", "{\"a5\":\"" + LiveRooms.SERVER + "s101.mp3\",\"a6\":9,"
                + "\"a9\":\"" + LiveRooms.SERVER + "s101.lrc\",\"a10\":9}");
        DialogSpecify prompt = ownTurn();
        assertEquals("Moon River", ((TextView) prompt.findViewById(R.id.dialog_specify_tv1)).getText().toString());
        AppStartTest.picture(room, "room_own_turn", prompt.getWindow().getDecorView());
        // a plain song's accept and decline read as words a user taps (laid out; the prompt's countdown has closed it by now)
        for (int id : new int[]{R.id.dialog_specify_tv4, R.id.dialog_specify_tv5}) {
            TextView button = prompt.findViewById(id);
            assertTrue(button.getText().length() > 0 && button.getWidth() > 0 && button.getHeight() > 0);
        }

        prompt.findViewById(R.id.dialog_specify_tv4).performClick();
        assertTrue(testing.Screens.await(() -> room.getSupportFragmentManager().findFragmentById(R.id.room_karaoke) instanceof app.karaoke.KaraokeFragment));
    }

    @Test
    public void acceptingATurnWhoseSongHasNoMusicFileTellsTheSongFailed() {
        LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        LiveRooms.answer("song_lrc_list", "{\"a5\":\"\"}"); // the server has no music file for the song
        ownTurn().findViewById(R.id.dialog_specify_tv4).performClick();
        // the song's failed load is told (SongErrorHandler's toast, the song's id)
        assertTrue(testing.Screens.await(() -> org.robolectric.shadows.ShadowToast.showedToast("s_101")));
    }

    /**
     * The user's own turn as the compere (the song book's compere song, id -3), accepted: once the
     * engine plays it (its player's start), the room's tune button shows and opens the compere's
     * sheet with its settings and background music pages; the Sound page's rows read their names beside their own
     * controls. The stage's Requests lies clear of its seats switch (video mode's only), and the two songs of the
     * compere's saved background music (the file the room reads) read as rows on the sheet, without controls that do nothing.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = {LiveRooms.Engine.class, app.dialog.EditDialogFragmentTest.Device.class})
    public void theComperesTurnShowsTheTuneButtonThatOpensTheComperesSheet() throws IOException {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        String song = "{\"_song_local_internal_song_type\":\"SYSTEM\",\"a1\":\"20%d\",\"a3\":\"%s\",\"a16\":\"%s\"}";
        java.nio.file.Files.write(java.nio.file.Paths.get(com.daldatia.base.CachePaths.appendToFilesDir("background_accompaniment") + "_v2_1001"),
                ("{\"list\":[" + String.format(song, 1, "Moon River", "Audrey") + "," + String.format(song, 2, "Yesterday", "Beatles")
                        + "],\"playId\":\"\",\"playPosition\":0,\"version\":2}").getBytes(StandardCharsets.UTF_8));
        ownTurn("{\"songName\":\"Host\",\"song_id\":\"-3\",\"singType\":\"1\",\"liveUserName\":\"Ann\"}").findViewById(R.id.dialog_specify_tv4).performClick();
        assertTrue(testing.Screens.await(() -> LiveRooms.Engine.player != null));
        android.view.View stage = room.getSupportFragmentManager().findFragmentById(R.id.room_karaoke).requireView();
        AppStartTest.picture(room, "compere_own_stage");
        assertTrue(testing.Screens.clearOf(stage.findViewById(R.id.btn_request), stage.findViewById(R.id.seat_controller)));
        assertTrue(testing.Screens.shows(stage, room.getString(R.string.apply_request)));
        LiveRooms.Engine.player.start();
        android.view.View tune = room.findViewById(R.id.room_iv3);
        assertTrue(testing.Screens.await(() -> tune.isShown()));

        tune.performClick();
        LiveRooms.idle();
        android.app.Dialog sheet = ((androidx.fragment.app.DialogFragment) room.getSupportFragmentManager()
                .findFragmentById(R.id.room_karaoke).getChildFragmentManager()
                .findFragmentByTag(app.dialog.SettingsDialog.class.getName())).getDialog();
        assertTrue(testing.Screens.shows(sheet.getWindow().getDecorView(), room.getString(R.string.compere_08)));
        android.view.View window = sheet.getWindow().getDecorView();
        AppStartTest.picture(room, "compere_sound", window);
        for (int name : new int[] {R.string.karaoke_set_01, R.string.karaoke_set_02_01, R.string.karaoke_set_15}) {
            assertTrue(room.getString(name), testing.Screens.sees(window, room.getString(name)));
        }
        assertTrue(testing.Screens.onScreen(window.findViewById(R.id.set_toggle_button)));
        // its background music page: Add and Edit, and each song a row in Add's colour, with no delete or move block
        ((androidx.viewpager.widget.ViewPager) sheet.findViewById(R.id.dialog_page_pages)).setCurrentItem(1, false);
        AppStartTest.picture(room, "room_background_music", sheet.getWindow().getDecorView());
        for (String text : new String[]{room.getString(R.string.compere_12_2), room.getString(R.string.edit_str), "Moon River-Audrey", "Yesterday-Beatles"}) {
            assertTrue(text, testing.Screens.sees(sheet.getWindow().getDecorView(), text));
        }
        android.view.View row = testing.Screens.row(window, "Yesterday-Beatles");
        int add = ((TextView) window.findViewById(R.id.background_accompaniment_add)).getCurrentTextColor();
        assertEquals(add, ((TextView) row.findViewById(R.id.background_accompaniment_song)).getCurrentTextColor());
        assertTrue(row.findViewById(R.id.background_accompaniment_delete) == null && row.findViewById(R.id.background_accompaniment_move) == null);
    }

    /**
     * The user's own turn, accepted, with its song's music and lyric from the server: once the song
     * is ready, the singer's lyric goes to the room's listeners through the engine (shareLyric:
     * the song's iid and the file's size as little-endian ints, then the file as downloaded).
     */
    @Test
    @org.robolectric.annotation.Config(shadows = {LiveRooms.Engine.class, app.dialog.EditDialogFragmentTest.Device.class})
    public void theUsersOwnTurnSharesItsLyricWithTheRoom() throws Exception {
        LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        byte[] lyric = com.welrafen.kcrypt.KCryptor.encrypt(("[00:00.10]<00:00.10>Moon River\n[00:00.50]<00:00.50>Ann\n"
                + "[00:01.00]<00:01.00>(A4)Moon river wider\n[00:05.00]<00:05.00>(A4)than a mile\n").getBytes(StandardCharsets.UTF_8));
        AppStartTest.store(LiveRooms.SERVER, "save_m102.lrc", lyric);
        java.io.File mp3 = new java.io.File(androidx.test.core.app.ApplicationProvider.getApplicationContext().getFilesDir(), "m102.mp3");
        assertTrue(app.audio3.AudioFileUtils.wavToMp3(testing.Audio.wave(new java.io.File(mp3.getParent(), "m102.wav"), 44100, 2, 2.0).getPath(), mp3.getPath(), null, null));
        AppStartTest.store(LiveRooms.SERVER, "save_m102.mp3", java.nio.file.Files.readAllBytes(mp3.toPath()));
        LiveRooms.answer("song_lrc_list", "{\"d1\":\"102\",\"sv\":1,\"lv\":1,\"a33\":0,\"a5\":\"" + LiveRooms.SERVER + "m102.mp3\",\"a6\":" + mp3.length()
                + ",\"js\":[\"" + LiveRooms.SERVER + "m102.lrc\"],\"ks\":[" + lyric.length + "]}");
        ownTurn("{\"songName\":\"Moon River\",\"song_id\":\"102\",\"liveUserName\":\"Ann\"}").findViewById(R.id.dialog_specify_tv4).performClick();
        assertTrue(downloaded(2)); // the song's music and lyric are on the device when the room starts the song
        assertTrue(testing.Screens.await(() -> LiveRooms.Engine.calls.stream().anyMatch(c -> c.startsWith("shareLyric"))));
        byte[] shared = null;
        for (String call : LiveRooms.Engine.calls) {
            if (call.startsWith("shareLyric ")) shared = java.util.Base64.getDecoder().decode(call.substring(11));
        }
        java.nio.ByteBuffer head = java.nio.ByteBuffer.wrap(shared).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        assertEquals(1, head.getInt());
        assertEquals(lyric.length, head.getInt());
        assertEquals(java.util.Arrays.toString(lyric), java.util.Arrays.toString(java.util.Arrays.copyOfRange(shared, 8, shared.length)));
    }

    /**
     * Waits up to 15 s, without running the main thread (where the room starts the accepted song
     * and decodes its music), until the app has told the completed download of parts parts of a song.
     */
    private static boolean downloaded(int parts) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            java.util.Set<String> done = new java.util.HashSet<>();
            java.util.List<android.content.Intent> told = org.robolectric.Shadows.shadowOf(androidx.test.core.app.ApplicationProvider.<android.app.Application>getApplicationContext()).getBroadcastIntents();
            for (int i = 0; i < told.size(); i++) { // by index: the download threads add to the list meanwhile
                com.daldatia.network.DownloadTask task = told.get(i).getParcelableExtra("intent_key_download_task");
                if (task != null && task.status == com.daldatia.network.DownloadStatus.COMPLETED) done.add(task.tag);
            }
            if (done.size() >= parts) return true;
        }
        return false;
    }

    /** The engine's calls for the user's own turn to sing Moon River (song 101): its prompt. */
    private static DialogSpecify ownTurn() {
        return ownTurn("{\"songName\":\"Moon River\",\"song_id\":\"101\",\"liveUserName\":\"Ann\"}");
    }

    /** The engine's calls for the user's own turn to sing the song (its data, songJson): its prompt. */
    private static DialogSpecify ownTurn(String songJson) {
        OkeLiveImpl.sInstance.onEnterSuccess();
        QueueSong song = WaitingFragmentTest.song(1, 1001, "Moon River");
        song.songData = songJson.getBytes(StandardCharsets.UTF_8);
        OkeLiveImpl.sInstance.onNextSong(song, null);
        OkeLiveImpl.sInstance.onSpecifySing(song);
        LiveRooms.settle();
        DialogSpecify prompt = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof DialogSpecify) prompt = (DialogSpecify) shown;
        }
        return prompt;
    }
}

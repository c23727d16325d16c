/*
 * Robolectric tests drive the song-list screen, KuroSongActivity, through the real home screen.
 * Each test first stores local records through RecordManager's database, or downloaded songs
 * through the repository on a separate thread that is joined before the screen opens. It then
 * starts the screen from the Me tab or with KuroSongActivity.start, and checks the page kept in
 * fragmentsByType under 60001 for records or 60000 for downloads. One AppServer, shared by the
 * class, answers the shelf check. After each test, sign-in is reset, the RecordManager singleton
 * is dropped and the home tabs are closed, so no test sees another's state.
 */
package com.daldatia.page.selrovex.kuro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;
import app.dialog.EditDialogFragmentTest;
import app.dialog2.AlertDialogBuilder;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.chorus.SongVersion;
import app.download.RecordManager;
import com.daldatia.base.BaseMvpPresenter;
import app.util.GamePrefs;
import check.RecordData;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.personal.PersonalFragment;
import com.daldatia.page.personal.PersonalFragment2;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import testing.HomeTabs;
import testing.Screens;
import testing.SignedIn;

/** The user's song lists: the records page the Me tab opens, and the downloaded songs' sort drop-down. */
@RunWith(AndroidJUnit4.class)
public class KuroSongActivityTest {

    /**
     * Started once before the first test and stopped after the last, so every test talks to the
     * same server and its stored answers.
     */
    private static server.AppServer server;

    /** The stand-in's shelf check: songs 123 and 456 are shelved off. */
    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        server = com.lorvevo.app.kge.AppStartTest.serve();
        // Song 12 in the last test must not be treated as off, even though its id is contained in
        // 123.
        com.lorvevo.app.kge.AppStartTest.store(server, "save_pull_off_shelves_record", "{\"songIds\":\"123,456\",\"tintKSong\":\"Taken down\"}");
    }

    @org.junit.AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeTheTabHosts() {
        // Tests that sign in would otherwise leave a later test starting signed in.
        SignedIn.reset();
        // The record store is a singleton bound to this test's application.
        RecordManager.instance = null;
        // The home screens opened through HomeTabs are closed here, so each test opens its own.
        HomeTabs.closeAll();
    }

    /**
     * Writes one local record straight into the record database. The song code is built from the
     * key, so "rec-1" gives "song-rec-1", which the first test reads back from the sing page's
     * intent. Every record gets the singer Ann.
     */
    static void saveRecord(String key, String songName) {
        RecordData record = new RecordData();
        record.recordKey = key;
        record.songCode = "song-" + key;
        record.songName = songName;
        record.singer = "Ann";
        // Goes through RecordManager.getInstance(), so after the per-test reset a new store is
        // made for the current application.
        RecordManager.getInstance().database.saveRecord(record);
    }

    @Test
    public void theMeTabsCreationsOpenTheUsersLocalRecords() {
        saveRecord("rec-1", "Moon River");
        SignedIn.as("1001", "Ann");
        HomeActivity home = HomeTabs.open("http://goto_me_ui");
        PersonalFragment2 me = (PersonalFragment2) HomeTabs.tab(home, BottomNavigationBar.NAV_ME);
        // The Me tab holds its body as a child fragment tagged "javaClass". Its user_info_ll1 row
        // is the one whose click starts the song list.
        PersonalFragment body = (PersonalFragment) me.getChildFragmentManager().findFragmentByTag("javaClass");
        body.requireView().findViewById(R.id.user_info_ll1).performClick();

        KuroSongActivity songs = Screens.started(KuroSongActivity.class);
        // Under 60001 the screen keeps its records page. The record's name must show before any
        // row is tapped.
        KuroSongFragment page = songs.fragmentsByType.get(60001);
        assertTrue(Screens.await(() -> Screens.shows(page.requireView(), "Moon River")));
        // With a record listed the screen allows editing. The delete test checks that this turns
        // false once the list is empty.
        assertTrue(songs.editable);

        // Tapping the record plays it on the sing page, with its song.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorvevo.app.kge.androidx-startup");
        // The media-audio permission is held before the row is tapped.
        shadowOf(songs.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        page.listController.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Running the main looper carries out the posted work that starts the next activity,
        // before it is read below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(songs).getNextStartedActivity();
        assertEquals(KuroActivity.class.getName(), play.getComponent().getClassName());
        // The whole RecordData travels as a serializable extra keyed by its class name. Its
        // songCode is the one saveRecord derived from "rec-1".
        assertEquals("song-rec-1", ((RecordData) play.getSerializableExtra(RecordData.class.getName())).songCode);
    }

    @Test
    @Config(shadows = EditDialogFragmentTest.Device.class) // the engine's player reads the device's output rate
    public void aRecordingOpenedFromMyCreationsIsSavedAgain() {
        // The save button of the playback page it opens: the stored recording is saved again (its settings as played).
        KuroActivity kuro = playTheFirstOfMyCreations();
        // content_fl holds the playback fragment, and its bottom_ll_03 view is the save button
        // that is clicked.
        kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl).requireView().findViewById(R.id.bottom_ll_03).performClick();
        // Either of two toasts counts as a pass. The check polls until playback_03 or playback_05
        // has been shown.
        assertTrue(Screens.await(() -> ShadowToast.showedToast(kuro.getString(R.string.playback_03))
                || ShadowToast.showedToast(kuro.getString(R.string.playback_05))));
    }

    /** Two records of the user's (Blue Moon, Moon River) in My creations; a tap on the first opens its sing page, returned. */
    private static KuroActivity playTheFirstOfMyCreations() {
        // The androidx startup provider is set up first, because the row tap below opens the sing
        // page.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorvevo.app.kge.androidx-startup");
        saveRecord("rec-4", "Blue Moon");
        saveRecord("rec-5", "Moon River");
        HomeActivity home = HomeTabs.open("http://goto_me_ui");
        // Mode 3 with the title "My creations" opens the records page, found under 60001. The null
        // and zeros match what the other tests pass.
        KuroSongActivity.start(home, "My creations", 3, null, 0, 0);
        KuroSongActivity songs = Screens.started(KuroSongActivity.class);
        KuroSongFragment page = songs.fragmentsByType.get(60001);
        // Waits until both saved records are listed before the first row is tapped.
        assertTrue(Screens.await(() -> page.getCount() == 2));
        shadowOf(songs.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        page.listController.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Hands the started sing page back, so each caller acts on it directly.
        return Screens.started(KuroActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = EditDialogFragmentTest.Device.class)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theSingPagesBackArrowShowsAndClosesThePage() throws Exception {
        KuroActivity kuro = playTheFirstOfMyCreations();
        View back = kuro.findViewById(R.id.back_iv);
        // The picture is written before the assertion, so it exists even when the assertion fails.
        com.lorvevo.app.kge.AppStartTest.picture(kuro, "sing_page_back");
        // the back arrow's picture, on the screen
        assertTrue(back instanceof android.widget.ImageView && ((android.widget.ImageView) back).getDrawable() != null && Screens.onScreen(back));
        back.performClick();
        // the page asks first (the recording is not saved): giving it up closes the page
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(sheet, kuro.getString(R.string.give_up_record))));
        // Giving up the unsaved recording closes the page, and the test waits until it is
        // finishing.
        Screens.withText(sheet, kuro.getString(R.string.give_up_record)).performClick();
        assertTrue(Screens.await(kuro::isFinishing));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theDownloadedSongsSortBySingerFromTheDropDown() throws Exception {
        // Two downloaded songs (download state 4) in the song store, the later download first.
        Thread store = new Thread(() -> {
            // Zoe's download time of 2000 is later than Adam's 1000, so Zoe is listed first.
            // Sorting by singer has to reverse that order.
            downloaded("s1", "Zoe", "Z", 2000L);
            downloaded("s2", "Adam", "A", 1000L);
        });
        // The inserts run on a thread of their own and are joined, so they are finished before the
        // list loads.
        store.start();
        store.join();
        HomeActivity home = HomeTabs.open("http://goto_me_ui");
        KuroSongActivity.start(home, "Downloads", 2, null, 0, 0);
        KuroSongActivity songs = Screens.started(KuroSongActivity.class);
        KuroSongFragment page = songs.fragmentsByType.get(60000);

        ((View) songs.arrowImageView.getParent()).performClick();
        assertTrue(songs.sortPopupWindow.popupWindow.isShowing());
        assertEquals(180f, songs.arrowImageView.getRotation(), 0f);
        View popup = songs.sortPopupWindow.popupView.getRootView();
        com.lorvevo.app.kge.AppStartTest.picture(songs, "sort_popup", popup);
        String singer = songs.getString(R.string.sort_by_singer_name);
        // the sorts read light on the popup's dark background
        assertTrue(Screens.sees(popup, singer) && android.graphics.Color.luminance(((android.widget.TextView) Screens.withText(popup, singer)).getCurrentTextColor()) > 0.5f);
        // Position 2 is the sort by singer name. Picking it closes the popup and turns the arrow
        // back to 0.
        songs.sortPopupWindow.listView.performItemClick(null, 2, 2);

        assertFalse(songs.sortPopupWindow.popupWindow.isShowing());
        assertEquals(0f, songs.arrowImageView.getRotation(), 0f);
        // The choice reaches the page as its sort label and sort type 2, and it is kept in
        // GamePrefs under TYPE_SORT_NAME.
        assertEquals(singer, page.sortOrder);
        assertEquals(2, page.getSortType());
        assertEquals(singer, GamePrefs.getString2("TYPE_SORT_NAME", null));
        // After the sort, Adam's song comes before Zoe's, the reverse of download order. The check
        // polls, since the list reloads.
        assertTrue(Screens.await(() -> java.util.List.of("Song of Adam", "Song of Zoe").equals(
                app.live.waiting.WaitingFragmentTest.rowTexts(page.listController.recyclerView, R.id.song_list_item_tv1))));
    }

    @Test
    public void aSongDeletedFromTheDownloadsSortedBySingerLeavesTheLettersOnTheRowsLeft() throws Exception {
        // Three of the song book's songs downloaded: Zoe, Bea and Adam.
        Thread store = new Thread(() -> {
            // Each song gets the id "s-" plus the singer, and the singer's first letter as its
            // index, so the letters are Z, B and A.
            for (String singer : new String[] {"Zoe", "Bea", "Adam"}) {
                SongVersion version = new SongVersion();
                version.setId("s-" + singer);
                version.setSongId(singer);
                version.setSongName("Song of " + singer);
                version.setSinger(singer);
                version.setArtistIndex(singer.substring(0, 1));
                version.setInternalSongType(song.SongType.SYSTEM);
                // Flag 4 is the download state, as in downloaded(), so the songs appear under
                // Downloads.
                version.setFlag(4);
                BaseMvpPresenter.repositoryLazy.getValue().insertRecord(version);
            }
        });
        store.start();
        store.join();
        HomeActivity home = HomeTabs.open("http://goto_me_ui");
        KuroSongActivity.start(home, "Downloads", 2, null, 0, 0);
        KuroSongActivity songs = Screens.started(KuroSongActivity.class);
        KuroSongFragment page = songs.fragmentsByType.get(60000);
        ((View) songs.arrowImageView.getParent()).performClick();
        // Sorting by singer is what makes the page build section headers, one per row.
        songs.sortPopupWindow.listView.performItemClick(null, 2, 2);
        List<Object> rows = page.listController.adapter.items;
        // The wait holds until a header exists for every row, which shows the headers were built
        // for this sort.
        assertTrue(Screens.await(() -> page.getCount() >= 3 && page.sectionHeaders != null && page.sectionHeaders.size() == page.getCount()));

        // Adam's row is deleted: the list's headers still give each row left its singer's letter.
        int adam = 0;
        // Adam's position depends on the sort, so it is found by id. The loop stops at the first
        // row whose id matches.
        while (!"s-Adam".equals(((SongVersion) rows.get(adam)).getId())) {
            adam++;
        }
        int count = page.getCount();
        // topRight turns on edit mode. Adam's row is then selected, and fragment_kuro_song_v1 asks
        // to delete it.
        songs.getTopBar().findViewById(R.id.topRight).performClick();
        page.listController.adapter.observers.toggleSelection(adam);
        page.requireView().findViewById(R.id.fragment_kuro_song_v1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is an AlertDialogBuilder fragment, and clicking its tv4 view confirms
        // the deletion.
        for (Fragment f : songs.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogBuilder) {
                ((AlertDialogBuilder) f).getDialog().findViewById(R.id.tv4).performClick();
            }
        }
        // The count taken before the deletion lets the wait check that exactly one row went.
        assertTrue(Screens.await(() -> page.getCount() == count - 1));
        for (int i = 0; i < rows.size(); i++) {
            String index = ((SongVersion) rows.get(i)).getArtistIndex();
            // Each remaining row's title must be its own index letter, or "#" when it has none. A
            // title shifted over from the deleted row would fail here.
            assertEquals(index == null || index.isEmpty() ? "#" : index.substring(0, 1), page.getSectionTitle(i));
        }
    }

    /**
     * Stores one downloaded song with flag 4 and the given download time, which orders the
     * unsorted list. Unlike the other tests' songs it sets no song id. Callers run it on a worker
     * thread.
     */
    static void downloaded(String id, String singer, String index, long downloadTime) {
        SongVersion song = new SongVersion();
        song.setId(id);
        song.setSongName("Song of " + singer);
        song.setSinger(singer);
        song.setArtistIndex(index);
        song.setFlag(4);
        song.setDownloadTime(downloadTime);
        BaseMvpPresenter.repositoryLazy.getValue().insertRecord(song);
    }
    @Test
    public void aDownloadedSongWhoseIdIsPartOfAShelvedOffIdStillOpens() throws Exception {
        // Song 12, to be checked with the server (the stored shelf map holds it as 0); the server lists 123 and 456 as off.
        Thread store = new Thread(() -> {
            SongVersion song = new SongVersion();
            song.setId("12");
            song.setSongId("12");
            song.setSongName("Song of Bea");
            song.setSinger("Bea");
            song.setFlag(4);
            BaseMvpPresenter.repositoryLazy.getValue().insertRecord(song);
        });
        store.start();
        store.join();
        java.io.File map = new java.io.File((String) com.daldatia.base.CachePaths.unShelveMapPrefix.getValue());
        // The folder for the path CachePaths gives may not exist yet in a fresh test run.
        map.getParentFile().mkdirs();
        // The shelf map is written encrypted with KCryptor.encrypt. It holds song 12 and no record
        // ids.
        java.nio.file.Files.write(map.toPath(), com.welrafen.kcrypt.KCryptor.encrypt("{\"songIdsMap\":{\"12\":0},\"recordIdsMap\":{}}".getBytes()));
        // The user is signed in, which the opening comment ties to the server check for song 12.
        SignedIn.as("1001", "Ann");
        HomeActivity home = HomeTabs.open("http://goto_me_ui");
        KuroSongActivity.start(home, "Downloads", 2, null, 0, 0);
        KuroSongActivity songs = Screens.started(KuroSongActivity.class);
        KuroSongFragment page = songs.fragmentsByType.get(60000);
        // A set songIndex and a bound first row show the list is ready to be tapped.
        assertTrue(Screens.await(() -> page.getCount() == 1 && page.songIndex != null
                && page.listController.recyclerView.findViewHolderForAdapterPosition(0) != null));

        page.listController.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The song is on the shelf: its sing page opens.
        assertTrue(Screens.await(() -> {
            // peekNextStartedActivity leaves the intent in place, so each poll can look at it
            // again.
            Intent next = shadowOf(songs).peekNextStartedActivity();
            return next != null && KuroActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    @Test
    public void aRowTappedRightAfterEditShowsItsCheckMarkTicked() {
        // Edit and a tap on a row before the list redraws: both changes reach the row in one bind.
        saveRecord("rec-6", "Old Song");
        HomeActivity home = HomeTabs.open("http://goto_me_ui");
        KuroSongActivity.start(home, "My creations", 3, null, 0, 0);
        KuroSongActivity songs = Screens.started(KuroSongActivity.class);
        KuroSongFragment page = songs.fragmentsByType.get(60001);
        assertTrue(Screens.await(() -> page.getCount() == 1
                && page.listController.recyclerView.findViewHolderForAdapterPosition(0) != null));
        View row = page.listController.recyclerView.findViewHolderForAdapterPosition(0).itemView;

        // The edit tap and the row tap are both made before the looper runs, so neither redraw has
        // happened yet. Both changes must then appear in the one bind.
        songs.getTopBar().findViewById(R.id.topRight).performClick();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // song_list_item_delete is the row's check mark. Edit mode shows it, and the tap selects
        // it.
        View mark = row.findViewById(R.id.song_list_item_delete);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertTrue(mark.isSelected());
    }

    @Test
    public void aRecordDeletedInEditModeLeavesTheListAndTheDevice() {
        // The startup provider the system creates with the process starts WorkManager (a record's files go through it).
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorvevo.app.kge.androidx-startup");
        saveRecord("rec-3", "Old Song");
        HomeActivity home = HomeTabs.open("http://goto_me_ui");
        KuroSongActivity.start(home, "My creations", 3, null, 0, 0);
        KuroSongActivity songs = Screens.started(KuroSongActivity.class);
        KuroSongFragment page = songs.fragmentsByType.get(60001);
        assertTrue(Screens.await(() -> page.getCount() == 1));

        songs.getTopBar().findViewById(R.id.topRight).performClick();
        // The top-right tap turns editMode on. Both it and editable turn off once the last record
        // is deleted.
        assertTrue(songs.editMode);
        page.listController.adapter.observers.toggleSelection(0);
        page.requireView().findViewById(R.id.fragment_kuro_song_v1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogBuilder confirm = null;
        // The loop keeps the last AlertDialogBuilder among the screen's fragments, and tv4 on its
        // dialog confirms.
        for (Fragment f : songs.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogBuilder) {
                confirm = (AlertDialogBuilder) f;
            }
        }
        confirm.getDialog().findViewById(R.id.tv4).performClick();

        assertTrue(Screens.await(() -> page.getCount() == 0 && !songs.editable));
        assertFalse(songs.editMode);
        // An empty queryVisibleRecords(0) shows the record left the store as well as the list.
        assertTrue(RecordManager.getInstance().queryVisibleRecords(0).isEmpty());
    }
}

/*
 * Each test opens a real screen and drives it until it shows one of the app's dialogs. It finds
 * the dialog with shown(), checks its texts and cancelability, then presses its button and checks
 * the dialog is gone while the screen stays. tapText() uses find() to walk the newest dialog's
 * views depth first and click the row showing a given text. One test swaps RxJava's io scheduler,
 * which the after-hook resets.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.util.GamePrefs;
import app.util.KuroAppUtils;

import com.daldatia.page.kuro.karaoke.normal.playback.mv.preview.PreviewActivity;
import com.daldatia.page.kuro.karaoke.normal.playback.mv.preview.PreviewActivityTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.me.activity.AlbumUploadActivity;
import com.lorvevo.app.kge.me.activity.ChooseBackgroundImageActivity;
import com.lorvevo.app.kge.me.activity.SetupActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import testing.Screens;
import testing.SignedIn;

/** The app's dialog fragments opened by their screens: the notice, the camera permission and the progress dialogs. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class DialogFragmentsTest {

    @After
    public void signOut() {
        SignedIn.reset();
        // Undoes the io scheduler handler set by the export test; otherwise io work in later tests
        // would never run.
        io.reactivex.plugins.RxJavaPlugins.reset();
    }

    /** The dialog as its show's transaction adds it, before the work it waits on reports. */
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> cls) {
        // DialogFragment.show commits its transaction asynchronously; executing pending
        // transactions adds the fragment now.
        manager.executePendingTransactions();
        // Returns the first fragment of the class, or throws an AssertionError naming the class
        // when none is there.
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " is not shown");
    }

    /** Taps the row of the latest sheet or dialog that shows the text. */
    public static void tapText(String text) {
        // The newest dialog Robolectric recorded, which is the sheet or dialog just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        View row = find(sheet.getWindow().getDecorView(), text);
        assertNotNull("no row " + text, row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // contentEquals compares characters only, so a TextView holding spanned text still matches
        // a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth first in child order and returns the first match, or null when no view
        // shows the text.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theCopyrightRowShowsTheStoredNoticeUntilItsButton() {
        SignedIn.as("1001", "Ann");
        // The notice reads its body, title and button text from these stored values.
        GamePrefs.putString2("AUTH_ALERT_CONTENT", "All songs are licensed.");
        GamePrefs.putString2("AUTH_ALERT_TITLE", "Copyright");
        GamePrefs.putString2("AUTH_ALERT_BUTTON", "Got it");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), SetupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("start_activity_state", true);
        start.putExtras(bundle);
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, start).setup().get();

        setup.findViewById(R.id.copyright_notice_layout).performClick();
        AuthDialogFragment notice = shown(setup.getSupportFragmentManager(), AuthDialogFragment.class);
        View root = notice.requireView();
        assertEquals("All songs are licensed.", ((TextView) root.findViewById(R.id.tv_auth)).getText().toString());
        assertEquals("Copyright", ((TextView) root.findViewById(R.id.authTitle)).getText().toString());
        // Not cancelable, so back and outside touches do not close it; only its button does.
        assertFalse(notice.isCancelable());

        root.findViewById(R.id.authButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isAdded());
    }

    @Test
    public void theCameraAsksForItsPermissionThenOpensTheCamera() {
        SignedIn.as("1001", "Ann");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), AlbumUploadActivity.class);
        // The page needs a photo path list, empty here, and an album size.
        open.putStringArrayListExtra("PHOTO_PATH_LIST", new ArrayList<>());
        open.putExtra("ALBUM_SIZE", 3);
        AlbumUploadActivity upload = Screens.launch(AlbumUploadActivity.class, open);

        upload.onAddClick();
        // Picks the camera row of the add sheet by its label string.
        tapText(KuroAppUtils.getStringById(R.string.creame));
        PermissionRequester.PermissionDialogFragment ask =
                shown(upload.getSupportFragmentManager(), PermissionRequester.PermissionDialogFragment.class);
        TextView permission = ask.requireView().findViewById(R.id.tv2);
        TextView action = ask.requireView().findViewById(R.id.tv3);
        assertEquals(upload.getString(R.string.permission_01), permission.getText().toString());
        assertEquals(upload.getString(R.string.permission_05), action.getText().toString());
        // The action has no listener yet, so the permission row must be handled first.
        assertFalse(action.hasOnClickListeners());
        assertTrue(Screens.onScreen(ask.requireView().findViewById(R.id.iv2))); // its close button is drawn

        // the user allows the camera in the system prompt
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        // With the permission granted, tapping the permission row handles it, after which that row
        // has no listener and the action runs next.
        permission.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(permission.hasOnClickListeners());
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ask.isAdded());
        // The camera is started for a result, and its intent carries the image-capture action.
        Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    }

    @Test
    public void theMvExportShowsItsProgressAndItsCancelStopsIt() throws java.io.IOException {
        PreviewActivity preview = PreviewActivityTest.openLongVideo();
        // the export waits on a scheduler that never runs it, so the dialog stays until Cancel
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> new io.reactivex.schedulers.TestScheduler());

        preview.findViewById(R.id.mv_preview_tv4).performClick();
        // The progress dialog is found as soon as the export button's click commits it.
        CancelableProgressDialog progress = shown(preview.getSupportFragmentManager(), CancelableProgressDialog.class);
        TextView cancel = progress.requireView().findViewById(R.id.dialog_progress_tv1);
        assertEquals(preview.getString(R.string.cancel_mux), cancel.getText().toString());
        assertFalse(progress.isCancelable());
        // 100 ms of looper time lets the dialog lay out before the picture is taken.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        com.lorvevo.app.kge.AppStartTest.picture(preview, "mv_export_progress", progress.requireDialog().getWindow().getDecorView());
        assertTrue(Screens.onScreen(cancel)); // under the bar, not pushed off by it

        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isAdded());
        // Cancelling closes the dialog without finishing the preview activity.
        assertFalse(preview.isFinishing());
    }

    @Test
    public void theBackgroundChooserWaitsInAProgressDialogUntilItsListLoadEnds() {
        SignedIn.as("1001", "Ann");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), ChooseBackgroundImageActivity.class);
        start.putExtra("backgroundType", 1);
        start.putExtra("request_activity", 2);
        // Setup already shows the chooser's wait dialog while its list loads.
        ChooseBackgroundImageActivity chooser = Robolectric.buildActivity(ChooseBackgroundImageActivity.class, start).setup().get();

        app.dialog3.LoadingDialog wait = null;
        // These are plain dialogs, not fragments, so they are looked up among Robolectric's shown
        // dialogs; the last LoadingDialog found is kept.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof app.dialog3.LoadingDialog) {
                wait = (app.dialog3.LoadingDialog) d;
            }
        }
        assertNotNull(wait);
        assertEquals(chooser.getString(R.string.please_waiting), wait.messageView.getText().toString());
        // shown as a KuroProgressDialog: its window takes focus again once shown
        assertEquals(0, wait.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // An effectively final copy of wait, which the lambda below needs because wait is
        // reassigned.
        app.dialog3.LoadingDialog shown = wait;
        // the list cannot load without the server: the dialog closes and the page stays
        assertTrue(Screens.await(() -> !shown.isShowing()));
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void aSongThatCannotBeSungFromTheShareSaysSoInAnAlertWithOneButton() {
        // The detail activity reads this rank record, with its share id and text, from the "key"
        // extra.
        app.chorus.ShareRecord share = new app.chorus.ShareRecord.RankRecord();
        share.mShareId = 31;
        share.mShareContent = "My first duet";
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), com.daldatia.page.shareinfo.ShareInfoActivity.class);
        intent.putExtra("index", 0);
        intent.putExtra("key", share);
        intent.putExtra("record_id", 0);
        com.daldatia.page.shareinfo.ShareInfoActivity detail = Screens.launch(com.daldatia.page.shareinfo.ShareInfoActivity.class, intent);
        // the karaoke screen the detail started (request 2012) comes back with 701
        detail.onActivityResult(2012, 701, null);

        AlertDialogFragment alert = shown(detail.getSupportFragmentManager(), AlertDialogFragment.class);
        View root = alert.requireView();
        assertEquals(detail.getString(R.string.dia_warm_prompt), ((TextView) root.findViewById(R.id.tv1)).getText().toString());
        assertEquals(detail.getString(R.string.prepare_song_07), ((TextView) root.findViewById(R.id.tv2)).getText().toString());
        // With tv3 hidden, tv4 is the single button.
        assertEquals(View.GONE, root.findViewById(R.id.tv3).getVisibility());
        TextView ok = root.findViewById(R.id.tv4);
        assertEquals(detail.getString(R.string.dia_ok_str), ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isAdded());
    }

    @Test
    public void theRecordingPageShowsTheSongsDownloadProgressUntilTheDownloadEnds() {
        com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeFragment<?> page = app.dialog.ControlPopupTest.recording();
        // Without the server the song's info request fails; the loading song is set as the song detail
        // step sets it once the info has come, and its mp3's progress comes as the downloader broadcasts it.
        app.chorus.KSongInfo song = new app.chorus.KSongInfo();
        // Setting the id and placing the song in the presenter's one-element currentSong array
        // lets the page match the download to it.
        song.setId("3001");
        ((com.daldatia.page.kuro.karaoke.common.KaraokeCommonPresenterImpl) page.getPresenter2()).currentSong[0] = song;
        com.daldatia.network.DownloadTask mp3 = new com.daldatia.network.DownloadTask("http://127.0.0.1:9/3001.mp3", null, "3001.mp3");
        // The tag is the song's cache key, which is how the page links the task to this song.
        mp3.tag = app.audio3.SongFileUtils.getCacheKey10(song);
        mp3.status = 3;
        mp3.downloadedSize = 250;
        // 250 of 1000 bytes is 25 percent, the "25" the dialog shows.
        mp3.totalSize = 1000;
        task.SongLoadOp.notifyChanged(page.requireContext(), mp3);
        shadowOf(Looper.getMainLooper()).idle(); // the broadcast reaches the page, which shows the dialog

        ProgressDialogFragment progress = shown(page.getChildFragmentManager(), ProgressDialogFragment.class);
        assertEquals("25", progress.progressText.getText().toString());

        // With status 5 the page dismisses the dialog and clears its loadingDialog field, as
        // asserted below.
        mp3.status = 5;
        task.SongLoadOp.notifyChanged(page.requireContext(), mp3);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isAdded());
        assertNull(page.loadingDialog);
    }
}

/*
 * recording() signs in, grants the microphone, starts the karaoke activity for a song from a home
 * activity and clicks through to the recording page. The test opens the "more" popup there and
 * checks its dialog type and focus flag. It also checks that the popup has four labelled cells
 * side by side, that the settings cell keeps it open and that resume closes it. recording() is
 * public so other tests can build the same page.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.chorus.SongVersion;
import app.dialog2.KuroDialog;

import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeFragment;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testing.SignedIn;

/** The recording page's "more" popup: its four cells, which close it and which report to the page. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ControlPopupTest {

    @After
    public void signOut() {
        SignedIn.reset();
    }

    /** A song from the song book, started with the microphone: the recording page (as KuroActivityTest opens it). */
    public static KaraokeFragment<?> recording() {
        SignedIn.as("1001", "Ann");
        // Granting RECORD_AUDIO up front keeps the page from stopping at a permission request.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SongVersion song = new SongVersion();
        song.setSongId("3001");
        song.setSongName("Evening Tide");
        song.setSinger("Ann Lee");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        KuroActivity.start(home, song, 7);
        // Under Robolectric, start() only records the intent; it is taken here and used to build
        // the activity.
        Intent intent = shadowOf(home).getNextStartedActivity();
        KuroActivity kuro = Robolectric.buildActivity(KuroActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking tv4 in the first content fragment moves on, and the fragment in content_fl
        // afterwards is the recording page returned.
        kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl).requireView().findViewById(R.id.tv4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (KaraokeFragment<?>) kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
    }

    /**
     * Returns the first ControlPopup among the page's children, or null so the caller's
     * assertNotNull reports it.
     */
    private static ControlPopup popup(Fragment page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof ControlPopup) {
                return (ControlPopup) f;
            }
        }
        return null;
    }

    @Test
    public void theMoreButtonOffersFourActionsAndResumeClosesIt() throws java.io.IOException {
        KaraokeFragment<?> page = recording();
        // bottom_ll_02 opens the popup as a child of the page.
        page.requireView().findViewById(R.id.bottom_ll_02).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ControlPopup more = popup(page);
        assertNotNull(more);
        // shown in the karaoke screen, its window takes input again once shown
        assertTrue(more.getDialog() instanceof KuroDialog);
        assertEquals(0, more.getDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        ViewGroup cells = (ViewGroup) more.requireView();
        assertEquals(4, cells.getChildCount());
        com.lorvevo.app.kge.AppStartTest.picture(page.requireActivity(), "control_popup", more.getDialog().getWindow().getDecorView());
        for (int i = 0; i < 4; i++) { // the four cells side by side on the sheet, each with its label
            assertTrue(testing.Screens.sees(more.getDialog().getWindow().getDecorView(), ((TextView) cells.getChildAt(i).findViewById(R.id.dialog_control_item_tv1)).getText().toString()));
            // Each cell starts at or after the previous cell's right edge, so no two cells
            // overlap.
            assertTrue(i == 0 || cells.getChildAt(i).getLeft() >= cells.getChildAt(i - 1).getRight());
        }
        assertEquals(page.getString(R.string.finish_record),
                ((TextView) cells.getChildAt(0).findViewById(R.id.dialog_control_item_tv1)).getText().toString());

        // the settings cell keeps the popup and opens the settings sheet
        cells.findViewWithTag("tag_set").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings sheet is added to the same child manager, tagged with its class name.
        assertNotNull(page.getChildFragmentManager().findFragmentByTag(SettingsDialog.class.getName()));
        assertTrue(more.isAdded());

        cells.findViewWithTag("tag_resume").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Resume dismisses the popup, removing it from the manager.
        assertFalse(more.isAdded());
    }
}

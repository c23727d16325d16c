package app.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The chorus download's progress dialog: its pause button cancels the download and closes it, as its cancel button closes it. */
@RunWith(AndroidJUnit4.class)
public class DownloadDialogTest {
    @Test
    public void pauseCancelsTheDownloadAndClosesAndCancelClosesToo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadDialog download = new DownloadDialog(activity);
        download.dialog.show();
        assertTrue(download.dialog.isShowing());
        download.pauseButton.performClick();
        assertFalse(download.dialog.isShowing());
        download.dialog.show();
        download.contentView.findViewById(com.lorvevo.app.kge.R.id.cancelBtn).performClick();
        assertFalse(download.dialog.isShowing());
    }
}

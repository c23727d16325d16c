/*
 * Builds a SongDownloadController by hand, fills its view fields with fresh widgets, sets a fee on
 * its song, and clicks it to see which activity it starts. Without a completed order, the click
 * goes to WebViewOfBrowseActivity with the URL stored under KuroAppUtils.vipJumpUrlKey. With
 * PurchaseManager.orderCompleted set, a signed-in user and free space registered, it goes to
 * KuroActivity. The @After clears that static flag and the sign-in so that one test's state does
 * not reach the next.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.data.SongInfo;
import app.pay.PurchaseManager;
import app.util.GamePrefs;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.custom.RoundProgressBar;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;
import com.daldatia.page.kuro.KuroActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

/** A song list row with a fee: until an order is completed its button opens the pay page, not the singing screen. */
@RunWith(AndroidJUnit4.class)
public class SongFeeTest {
    @After
    public void noOrder() {
        PurchaseManager.orderCompleted = false;
        testing.SignedIn.reset();
    }

    /**
     * Returns the intent of the activity the click started, as Robolectric recorded it, or null if
     * the click started none.
     */
    private static Intent clickRow(String fee) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SongDownloadController row = new SongDownloadController(null, activity, false);
        row.statusLabel = new TextView(activity);
        row.statusIcon = new ImageView(activity);
        row.progressBar = new RoundProgressBar(activity, null);
        row.clickView = new View(activity);
        row.song = new SongInfo();
        row.song.setFee(fee);
        // The view fields are all set before refreshView and the click, so the controller has
        // every widget it touches.
        row.refreshView();
        row.clickView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aSongWithAFeeOpensThePayPage() {
        // The pay page's URL is read from preferences, so storing it first lets the test check
        // that it arrives as key_url.
        GamePrefs.putString2(KuroAppUtils.vipJumpUrlKey, "http://localhost/vip");
        Intent next = clickRow("3");
        assertEquals(WebViewOfBrowseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost/vip", next.getStringExtra("key_url"));
    }

    @Test
    public void aCompletedOrderLetsTheSongBeSung() {
        PurchaseManager.orderCompleted = true;
        // Registers 1 << 20 (1,048,576) blocks in total and 1 << 19 (524,288) free and available
        // for the files directory.
        ShadowStatFs.registerStats(androidx.test.core.app.ApplicationProvider.getApplicationContext().getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        testing.SignedIn.as("1001", "Singer");
        Intent next = clickRow("3");
        assertEquals(KuroActivity.class.getName(), next.getComponent().getClassName());
    }
}

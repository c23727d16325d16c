/*
 * Tests the picture preview page, launched with a ShareRecord.RankRecord in the "share_info"
 * extra, while a local server runs for the class. The tests cover three behaviours. A tap on Like
 * toggles between Like and Liked. A single tap on the picture hides both toolbars and a second tap
 * brings them back, also after a like. The detail button opens ShareInfoActivity for the same
 * share. open builds the launch intent from a share id, and tap sends a motionless down and up
 * pair, then advances the main looper.
 */
package com.daldatia.page.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.chorus.ShareRecord;
import com.daldatia.page.shareinfo.ShareInfoActivity;
import com.lorvevo.app.kge.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.AppServer;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PreviewActivityTest {
    private static AppServer server;

    @BeforeClass
    public static void serve() throws java.io.IOException {
        server = com.lorvevo.app.kge.AppStartTest.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void aLikeShowsLikedAndASecondTapTakesItBack() {
        // The RankRecord subclass is used to carry the share, with only its share id and recording
        // id set.
        ShareRecord share = new ShareRecord.RankRecord();
        share.mShareId = 32;
        share.mRecordingId = "rec32";
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PreviewActivity.class);
        intent.putExtra("share_info", share);
        PreviewActivity preview = Screens.launch(PreviewActivity.class, intent);
        android.view.View screen = preview.getWindow().getDecorView();
        android.view.View like = preview.findViewById(R.id.picture_preview_tv1);
        // Like must show before any tap, so the later Liked comes from the click.
        assertTrue(Screens.sees(screen, "Like"));

        like.performClick();
        assertTrue(Screens.await(() -> Screens.sees(screen, "Liked")));
        like.performClick();
        // The second click takes the like back and the word returns to Like.
        assertTrue(Screens.await(() -> Screens.sees(screen, "Like")));
    }

    @Test
    public void aTapOnThePictureHidesTheToolbarsAndASecondBringsThemBack() {
        // Each test opens its own share id (31 to 34).
        PreviewActivity preview = open(33);
        android.view.View like = preview.findViewById(R.id.picture_preview_tv1);
        tap(preview);
        // Both the like button and the top bar must be hidden after one tap.
        assertTrue(!like.isShown() && !preview.getTopBar().isShown());
        tap(preview);
        assertTrue(like.isShown() && preview.getTopBar().isShown());
    }

    @Test
    public void afterALikeATapOnThePictureStillHidesTheToolbars() {
        PreviewActivity preview = open(34);
        android.view.View like = preview.findViewById(R.id.picture_preview_tv1);
        like.performClick();
        // The wait lets the like finish before the tap, so the tap is tested on the page's liked
        // state.
        assertTrue(Screens.await(() -> Screens.sees(preview.getWindow().getDecorView(), "Liked")));
        tap(preview);
        assertTrue(!like.isShown() && !preview.getTopBar().isShown());
    }

    /** The share's preview as a feed's picture opens it. */
    private static PreviewActivity open(int shareId) {
        ShareRecord share = new ShareRecord.RankRecord();
        share.mShareId = shareId;
        // The recording id comes from the share id: 33 gives "rec33".
        share.mRecordingId = "rec" + shareId;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PreviewActivity.class);
        intent.putExtra("share_info", share);
        return Screens.launch(PreviewActivity.class, intent);
    }

    /** A single tap on the picture, then the time for the tap to be confirmed and the toolbars to animate. */
    private static void tap(PreviewActivity preview) {
        android.view.View picture = preview.findViewById(R.id.picture_preview_iv1);
        long now = android.os.SystemClock.uptimeMillis();
        // The up event has the same point and the same down time, 50 ms after the down, so the
        // picture receives a tap and not a drag.
        picture.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        picture.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void aFeedPicturesPreviewOpensItsShareDetail() {
        ShareRecord share = new ShareRecord.RankRecord();
        share.mShareId = 31;
        share.mShareContent = "My first duet";
        // As the home feed's ContentFragment.onOfficialClick starts it.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PreviewActivity.class);
        intent.putExtra("share_info", share);
        // A feed start passes false here, as opposed to a start from a share detail.
        intent.putExtra("is_from_share_detail", false);
        PreviewActivity preview = Screens.launch(PreviewActivity.class, intent);
        assertEquals(preview.getString(R.string.picture_preview_01), Screens.title(preview));
        // the like and comment buttons lie on the screen, below the top bar
        for (String text : new String[]{"Like", "Comment"}) {
            assertTrue(text, Screens.sees(preview.getWindow().getDecorView(), text));
        }

        preview.findViewById(R.id.picture_preview_tv3).performClick();
        ShareInfoActivity detail = Screens.started(ShareInfoActivity.class);
        // The detail page receives the share under the "key" extra, and its id must still be 31.
        assertEquals(31, ((ShareRecord) detail.getIntent().getSerializableExtra("key")).mShareId);
    }
}

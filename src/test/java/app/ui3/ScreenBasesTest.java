/*
 * Launches real app screens and checks behaviour from their shared bases. List screens expose
 * android.R.id.list and become ActivityHolder's current activity. A SwipeBackLayout under the
 * decor view finishes a screen on a long drag from the left edge, but not on a short one.
 * ActivityHolder's stack drops a screen once it is destroyed. Touches are built by hand as
 * MotionEvents sent to the decor view.
 */
package app.ui3;

import static com.lorvevo.app.kge.WebPages.fromWebPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.ads.ActivityHolder;
import app.swipeback.SwipeBackLayout;

import com.lorvevo.app.kge.me.activity.AlbumShareEditNewActivity;
import com.lorvevo.app.kge.me.activity.AlbumUploadActivity;
import com.lorvevo.app.kge.lorvaro.activity.SingerListActivity;
import com.lorvevo.app.kge.lorvaro.activity.SingerSongListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import testing.Screens;
import testing.SignedIn;

/** The screen bases as the app's own screens use them: the list screens, the swipe back and the page stack. */
@RunWith(AndroidJUnit4.class)
public class ScreenBasesTest {

    @After
    public void signOut() {
        SignedIn.reset();
    }

    /** A drag from the left edge across the whole width, as a finger would make it. */
    private static void swipeFromLeftEdge(Activity screen) {
        // The drag runs from x=2 to width+200 in 40-pixel steps, 10 ms apart. For a
        // 1080-pixel-wide decor that is 32 moves, ending at x=1280, past the right edge.
        View decor = screen.getWindow().getDecorView();
        int width = decor.getWidth();
        int y = decor.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // The down lands at x=2, the very left edge, at half the height.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int x = 40; x <= width + 200; x += 40) {
            t += 10;
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, width + 200, y, 0));
        // Idles the main looper so work posted by the gesture runs before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSingerCategoriesOpenTheSingersOfTheTappedRow() {
        SingerSongListActivity categories = Screens.launch(SingerSongListActivity.class, fromWebPage("http://go_singers|Singers"));
        ListView list = categories.listView;
        // listView must be the same view as the one found by android.R.id.list.
        assertSame(list, categories.findViewById(android.R.id.list));
        // Launching the screen makes it ActivityHolder's current activity.
        assertSame(categories, ActivityHolder.getInstance().getCurrentActivity());

        // Clicking position 2, the third row, starts SingerListActivity with type 3.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        Intent open = shadowOf(categories).getNextStartedActivity();
        assertEquals(SingerListActivity.class.getName(), open.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing type extra would fail this check.
        assertEquals(3, open.getIntExtra("type", 0));
    }

    @Test
    public void aListScreenClosesWhenSwipedFromTheLeftEdge() {
        SingerSongListActivity categories = Screens.launch(SingerSongListActivity.class, fromWebPage("http://go_singers|Singers"));
        // The first child of the decor view is a SwipeBackLayout wrapping the screen's content.
        assertTrue(((android.view.ViewGroup) categories.getWindow().getDecorView()).getChildAt(0) instanceof SwipeBackLayout);
        swipeFromLeftEdge(categories);
        assertTrue(categories.isFinishing());
    }

    @Test
    public void aScreenClosesWhenSwipedFromTheLeftEdgeButNotOnAShortDrag() {
        SignedIn.as("1001", "Ann");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), AlbumUploadActivity.class);
        open.putStringArrayListExtra("PHOTO_PATH_LIST", new ArrayList<>());
        open.putExtra("ALBUM_SIZE", 3);
        AlbumUploadActivity upload = Screens.launch(AlbumUploadActivity.class, open);
        View decor = upload.getWindow().getDecorView();

        long t = SystemClock.uptimeMillis();
        int y = decor.getHeight() / 2;
        // This drag moves only from x=2 to x=60, 58 pixels, which must leave the screen open.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(upload.isFinishing());

        // The same screen then closes on the full-width drag.
        swipeFromLeftEdge(upload);
        assertTrue(upload.isFinishing());
    }

    @Test
    public void theShareEditorIsThePageOnTopUntilItCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add("/sdcard/a.jpg");
        // openShareEditor records a start intent on the plain host. The editor is built from that
        // intent, as StoreJobsTest does with the store.
        app.album.AlbumApi.openShareEditor(0, paths, new ArrayList<Rect>(), host);
        Intent open = shadowOf(host).getNextStartedActivity();
        ActivityController<AlbumShareEditNewActivity> editor =
                Robolectric.buildActivity(AlbumShareEditNewActivity.class, open).setup();
        // Once set up, the editor is ActivityHolder's current activity.
        assertSame(editor.get(), ActivityHolder.getInstance().getCurrentActivity());

        // Taking the editor through pause, stop and destroy removes it from ActivityHolder's
        // activity stack.
        editor.pause().stop().destroy();
        assertFalse(ActivityHolder.getInstance().activityStack.contains(editor.get()));
    }
}

package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import java.time.Duration;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AndroidJUnit4.class)
public class PlayModePopupTest {

    @Test
    public void theTipShowsOverTheButtonAndHidesAfterASecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button playMode = new Button(activity);
        activity.setContentView(playMode);
        shadowOf(Looper.getMainLooper()).idle();
        CoroutineScope scope = CoroutineScopeKt.MainScope();

        PlayModePopup popup = new PlayModePopup(activity);
        popup.label.setText("Single loop");
        popup.show(playMode, scope);
        assertTrue(popup.popupWindow.isShowing());
        assertEquals("Single loop", popup.label.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(popup.popupWindow.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(popup.popupWindow.isShowing());
        // The dismiss listener drops the finished countdown.
        assertNull(popup.dismissJob);
        CoroutineScopeKt.cancel(scope, null);
    }
}

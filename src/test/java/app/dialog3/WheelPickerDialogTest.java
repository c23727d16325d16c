/*
 * Signs in, opens the gift send dialog through GiftDialogsTest.tapRose, and drives its count
 * wheel. It checks the wheel's layout on a 360x640dp xxhdpi screen, the row the wheel starts on,
 * and a tap below the centre that moves it by one row. It then checks that the OK button writes
 * the picked count into the send dialog's countInput. The @After returns to a guest, so later
 * tests do not start signed in as this user.
 */
package app.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;


import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import testing.Screens;
import testing.SignedIn;

/** The gift count wheel of the send dialog. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class WheelPickerDialogTest {

    @After
    public void signOut() {
        SignedIn.guest();
    }

    @Test
    public void theCountWheelPutsThePickedCountIntoTheSendDialog() throws java.io.IOException {
        SignedIn.as("501", "Singer");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiveGiftDialog give = GiftDialogsTest.tapRose(host);

        // Tapping the count view opens the wheel, which the send dialog keeps in its helper field.
        give.findViewById(R.id.clickNumView).performClick();
        WheelPickerDialog wheel = give.helper;
        assertTrue(wheel.isShowing());
        // cancel, OK and the wheel's rows share a phone's screen: the wheel takes less than its half
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.leftBtn, R.id.rightBtn, R.id.wheelView}) {
            assertTrue(testing.Screens.onScreen(wheel.findViewById(id)));
        }
        // At xxhdpi, 640dp is 1920 px, so the wheel must be under 960 px tall.
        assertTrue(wheel.wheelView.getHeight() < wheel.getContext().getResources().getDisplayMetrics().heightPixels / 2);
        // the wheel opens on the fourth count
        assertEquals(3, wheel.wheelView.getCurrentItem());
        // a tap on the row under the centre picks the next count
        com.lorvevo.app.kge.wheel.widget.WheelView rows = wheel.wheelView;
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // The tap lands horizontally centred at five sixths of the wheel's height, below the
            // centre row. DOWN then UP at the same point, with no move in between, is a tap rather
            // than a scroll.
            rows.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, rows.getWidth() / 2f, rows.getHeight() * 5 / 6f, 0));
        }
        // Index 4 is one past the starting index 3.
        assertEquals(4, rows.getCurrentItem());
        com.lorvevo.app.kge.AppStartTest.picture(host, "gift_count_wheel", wheel.getWindow().getDecorView());
        // The right button acts as OK: it closes the wheel and hands the picked count to the send
        // dialog.
        wheel.findViewById(R.id.rightBtn).performClick();
        assertFalse(wheel.isShowing());
        // The field receives the count shown at index 4, "10", not the index itself.
        assertEquals("10", give.countInput.getText().toString());
    }
}

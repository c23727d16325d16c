/*
 * Drives a CaptchaView through three synthetic drags on a 400x200 layout and records each callback
 * call as text in the order it arrives. The expected order shows the failure count rising with
 * each miss and a drop of gapX passing.
 */
package com.daldatia.utils.ui.captcha;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** The slide captcha: a drop short of the gap fails and counts, a drop on the gap passes. */
@RunWith(AndroidJUnit4.class)
public class CaptchaViewTest {
    /**
     * One whole gesture of down, move and up at y = 100, 10 ms apart; the slider travels to − from
     * pixels.
     */
    private static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 100, 0));
    }

    @Test
    public void dropOnTheGapPasses() {
        CaptchaView view = new CaptchaView(ApplicationProvider.getApplicationContext());
        List<String> told = new ArrayList<>();
        view.setCaptchaCallback(new CaptchaView.CaptchaCallback() {
            @Override
            public void onCaptchaError(int failures) {
                told.add("error " + failures);
            }

            @Override
            public void onCaptchaPassed(long elapsedMillis) {
                told.add("passed");
            }
        });
        // The view is sized and given an image before any drag, and gapX is only read after that.
        view.layout(0, 0, 400, 200);
        view.setImageResource(android.R.drawable.ic_menu_camera);

        // A 20 px drag falls short and reports "error 1".
        drag(view, 10, 30);
        // Half the gap is still short; the failure count carried by the callback rises to 2.
        drag(view, 10, 10 + view.gapX() / 2);
        // Starting at 10 and ending at 10 + gapX moves the slider exactly gapX, which passes.
        drag(view, 10, 10 + view.gapX());
        assertEquals("[error 1, error 2, passed]", told.toString());
    }
}

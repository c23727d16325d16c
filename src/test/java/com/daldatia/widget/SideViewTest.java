/*
 * Builds a SideView with three symbols, 20 px rows and vertical padding, then checks its measured
 * height. It sends touches and records each (index, symbol) pick as index followed by symbol.
 */
package com.daldatia.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The letter index: one row per symbol, a touch picks the row under it once, lifting resets. */
@RunWith(AndroidJUnit4.class)
public class SideViewTest {

    @Test
    public void rowsMeasureAndTouchesPickTheRowUnderThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sideItemHeight, "20px").build();
        SideView view = new SideView(activity, attrs);
        view.setSymbols(new String[]{"A", "B", "C"});
        // 5 px top and 7 px bottom padding are added to the rows' height.
        view.setPadding(0, 5, 0, 7);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 3 rows × 20 px + 5 + 7 = 72 px under an UNSPECIFIED height spec.
        assertEquals(3 * 20 + 5 + 7, view.getMeasuredHeight());

        List<String> picked = new ArrayList<>();
        view.setListener((i, symbol) -> picked.add(i + symbol));
        // y = 45 picks row 2, "C".
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 45, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 90, 0));
        // The move to y = 50 stays in row 2 and y = 90 lies below the last row; neither adds a
        // pick, so a row is reported once while it stays selected.
        assertEquals(List.of("2C"), picked);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 50, 0));
        // Lifting clears the selection to -1.
        assertEquals(-1, view.selectedIndex);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        // After the reset, a new touch at y = 10 picks row 0, "A", even though a row was picked
        // before.
        assertEquals(List.of("2C", "0A"), picked);
    }
}

/*
 * Builds `RecommendPopupWindow` twice, with both constructor flags false and then both true. A
 * recording `Callback` adds one string per call to a shared list, and the whole list is compared
 * at the end, so both the order of taps and which taps reach the listener matter.
 */
package app.home.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The recommend card's menu: the bullet-comment row asks for the other state, report only when allowed. */
@RunWith(AndroidJUnit4.class)
public class RecommendPopupWindowTest {

    @Test
    public void rowsToggleBulletCommentsAndReportOnlyWhenAllowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Filled by both windows in turn; the final assertion depends on this order.
        List<String> calls = new ArrayList<>();
        RecommendPopupWindow.Callback callback = new RecommendPopupWindow.Callback() {
            @Override public void onReport() { calls.add("report"); }
            @Override public void onDanmuToggled(boolean enabled) { calls.add("danmu " + enabled); }
        };

        // With both flags false, the report row must stay inert.
        RecommendPopupWindow off = new RecommendPopupWindow(activity, false, false);
        off.listener = callback;
        TextView text = off.getContentView().findViewById(R.id.recommend_pop_tv1);
        assertEquals(activity.getString(R.string.home_recommend_03), text.getText().toString());
        // The window is shown so that `isShowing` can tell whether a tap dismissed it.
        off.showAsDropDown(activity.getWindow().getDecorView());
        // When reporting is not allowed, this tap neither records a call nor dismisses the window.
        off.getContentView().findViewById(R.id.recommend_pop_cl2).performClick();
        assertTrue(off.isShowing());
        // The blocked row is dimmed to exactly 0.7, hence the delta of 0.
        assertEquals(0.7f, off.getContentView().findViewById(R.id.recommend_pop_cl2).getAlpha(), 0f);
        // On the off window, the bullet-comment row records "danmu true" and closes the window.
        off.getContentView().findViewById(R.id.recommend_pop_cl1).performClick();
        assertFalse(off.isShowing());

        // Both flags true, so this row records "danmu false" and the report row is live.
        RecommendPopupWindow on = new RecommendPopupWindow(activity, true, true);
        on.listener = callback;
        on.getContentView().findViewById(R.id.recommend_pop_cl1).performClick();
        on.getContentView().findViewById(R.id.recommend_pop_cl2).performClick();
        // The expected list is one toggle from each window followed by the single report from the
        // second.
        assertEquals(List.of("danmu true", "danmu false", "report"), calls);
    }
}

package androidx.recyclerview.widget;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stands in for RecyclerView's LinearSmoothScroller under the short name the code extends:
 * i = calculateSpeedPerPixel, l = getHorizontalSnapPreference, m = getVerticalSnapPreference.
 * Each real member hands on to the short one, so a subclass's override takes effect.
 */
public class a0_2 extends LinearSmoothScroller {

    public a0_2(Context context) {
        super(context);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return i(displayMetrics);
    }

    public float i(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return l();
    }

    public int l() {
        return super.getHorizontalSnapPreference();
    }

    @Override
    protected int getVerticalSnapPreference() {
        return m();
    }

    public int m() {
        return super.getVerticalSnapPreference();
    }
}

/*
 * Smooth scroller whose speed and snap position can be set per instance. A non-null scaleFactor
 * gives milliseconds per pixel as scaleFactor over the screen's densityDpi, otherwise 25 over
 * densityDpi. A non-null fixedOffset replaces both snap preferences.
 */
package app.scroll;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class DensityScroller extends LinearSmoothScroller {
    public final Integer fixedOffset;
    public final Float scaleFactor;

    public DensityScroller(Context context, Integer num, Float f) {
        super(context);
        this.fixedOffset = num;
        this.scaleFactor = f;
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        Float fValueOf;
        if (displayMetrics != null) {
            Number number = this.scaleFactor;
            if (number == null) {
                fValueOf = null;
            } else {
                // Example: scaleFactor 50 on a 400 dpi screen gives 0.125 ms per pixel. That is
                // twice the time per pixel of the 25/400 = 0.0625 fallback, so scrolling runs at
                // half speed.
                fValueOf = Float.valueOf(number.floatValue() / displayMetrics.densityDpi);
            }
            if (fValueOf != null) {
                return fValueOf.floatValue();
            }
        }
        return 25.0f / displayMetrics.densityDpi;
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public int getHorizontalSnapPreference() {
        Integer num = this.fixedOffset;
        // fixedOffset is read as a LinearSmoothScroller snap constant: -1 snaps to start, 1 to
        // end, 0 to any.
        return num == null ? super.getHorizontalSnapPreference() : num.intValue();
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public int getVerticalSnapPreference() {
        Integer num = this.fixedOffset;
        return num == null ? super.getVerticalSnapPreference() : num.intValue();
    }
}

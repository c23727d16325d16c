/*
 * Zero-argument function giving the display height in pixels as an Integer. It reads the shared
 * lazy DisplayMetrics, so the metrics are fetched only if SizeCalculator calls it.
 */
package app.dialog2;

import android.util.DisplayMetrics;

import kotlin.jvm.functions.Function0;
import cq.Lambda;
import kotlin.Lazy;

public final class HeightFunction extends Lambda implements Function0 {
    public final Lazy<DisplayMetrics> metrics;

    @Override
    public Object invoke() {
        return Integer.valueOf((int) this.metrics.getValue().heightPixels);
    }

    public HeightFunction(Lazy<? extends DisplayMetrics> lazy) {
        super(0);
        this.metrics = (Lazy<DisplayMetrics>) lazy;
    }
}

package app.dialog2;

import android.util.DisplayMetrics;

import kotlin.jvm.functions.Function0;
import cq.Lambda;
import pp.f_2;

/**
 * Lazy height source for SizeCalculator; reads heightPixels from shared display metrics.
 */
public final class HeightFunction extends Lambda implements Function0 {
    public final f_2<DisplayMetrics> metrics;

    @Override
    public Object invoke() {
        return Integer.valueOf((int) this.metrics.getValue().heightPixels);
    }

    public HeightFunction(f_2<? extends DisplayMetrics> lazy) {
        super(0);
        this.metrics = (f_2<DisplayMetrics>) lazy;
    }
}

package app.dialog2;

import android.util.DisplayMetrics;

import kotlin.jvm.functions.Function0;
import cq.Lambda;
import pp.f_2;

/**
 * Lazy width source for SizeCalculator; reads widthPixels from shared display metrics.
 */
public final class WidthFunction extends Lambda implements Function0 {
    public final f_2<DisplayMetrics> metrics;

    @Override
    public Object invoke() {
        return Integer.valueOf((int) this.metrics.getValue().widthPixels);
    }

    public WidthFunction(f_2<? extends DisplayMetrics> lazy) {
        super(0);
        this.metrics = (f_2<DisplayMetrics>) lazy;
    }
}

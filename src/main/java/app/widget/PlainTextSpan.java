/*
 * Span that keeps a tag object on a text range, turns off underlining when drawn and leaves text
 * measurement unchanged.
 */
package app.widget;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class PlainTextSpan extends MetricAffectingSpan {
    public final Object tag;

    public PlainTextSpan(Object obj, int i, int i2) {
        this.tag = obj;
    }

    public void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
    }

    public void updateMeasureState(TextPaint textPaint) {
    }
}

package calc;

/**
 * Float steps the views' drawing code shares.
 */
public final class FloatCalc {
    private FloatCalc() {
    }

    /**
     * The baseline that centres a line of text in a box: half of (the box height less the font's
     * bottom, less the font's top, which is negative) past the box top.
     */
    public static float centerBaseline(float heightLessBottom, float fontTop, float factor, float boxTop) {
        return (heightLessBottom - fontTop) * factor + boxTop;
    }
}

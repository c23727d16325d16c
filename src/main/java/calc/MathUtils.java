package calc;

/**
 * Layout sums the lyric views share.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * The size of each of parts equal spans left in total after count strokes of stroke each: for
     * example 9 lines 2 px wide in 402 px leave 8 gaps of (402 - 18) / 8 = 48 px.
     */
    public static float solveLinear(float stroke, int count, float total, int parts) {
        return (total - stroke * count) / parts;
    }
}

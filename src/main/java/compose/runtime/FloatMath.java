/*
 * Computes (c - a*b) / d; for example, a=2, b=3, c=10 and d=2 give 2.
 */
package compose.runtime;

public final class FloatMath {
    public static float solveLinear(float a, float b, float c, float d) {
        return (c - (a * b)) / d;
    }
}

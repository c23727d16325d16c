/*
 * Plain mutable pair of int bounds, with no check that the minimum stays below the maximum.
 */
package app.model2;

public class IntRange {
    public int minValue;
    public int maxValue;
}

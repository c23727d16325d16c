/*
 * Integer point with a mutable count and its Candidate; equality compares only x and y.
 */
package app.scan;

public final class CountedPoint extends IntPoint {
    public int count;
    public final Candidate candidate;

    public CountedPoint(int x, int y, Candidate slot) {
        super(x, y);
        this.candidate = slot;
    }

}

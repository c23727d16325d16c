/*
 * Immutable integer point whose equality, hash, and text form depend on x and y alone.
 */
package app.scan;

/**
 * Int类型的点
 */
public class IntPoint {
    public final int x;
    public final int y;

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntPoint)) {
            return false;
        } else {
            IntPoint other = (IntPoint) obj;
            return this.x == other.x && this.y == other.y;
        }
    }

    public final int hashCode() {
        // XOR makes (1,2) and (2,1) hash alike, and every point with x equal to y hashes to 0.
        return this.x ^ this.y;
    }

    public final String toString() {
        // Prints like 3(4) for x = 3 and y = 4.
        return this.x + "(" + this.y + ')';
    }
}

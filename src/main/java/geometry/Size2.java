/*
 * Holds a mutable integer width and height, compared by value and printed as width x height, for
 * example 3x4.
 */
package geometry;

public class Size2 {
    public int width;
    public int height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Size2)) {
            return false;
        } else {
            Size2 other = (Size2)o;
            return this.width == other.width && this.height == other.height;
        }
    }

    @Override
    public String toString() {
        return this.width + "x" + this.height;
    }

    /**
     * Copies both fields, so later changes to src do not reach the new instance.
     */
    public Size2(Size2 src) {
        this.width = src.width;
        this.height = src.height;
    }
}

package k0;

/**
 * Compose's RoundRect under its shrunk name (audio.AppUtils builds and compares one): the bounds and
 * the four packed corner radii, top left, top right, bottom right and bottom left.
 */
public final class g_2 {
    public final float a;
    public final float b;
    public final float c;
    public final float d;
    public final long e;
    public final long f;
    public final long g;
    public final long h;

    public g_2(float left, float top, float right, float bottom, long topLeft, long topRight, long bottomRight,
            long bottomLeft, Object marker) {
        a = left;
        b = top;
        c = right;
        d = bottom;
        e = topLeft;
        f = topRight;
        g = bottomRight;
        h = bottomLeft;
    }
}

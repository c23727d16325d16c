package app.ads;

/**
 * Spreads the bits of a word apart (bit i goes to bit 2i), which squares a polynomial over GF(2).
 */
public final class BitInterleave {
    private BitInterleave() {
    }

    /** The 64 bits of x spread over z[off] (its low 32 bits) and z[off + 1] (its high 32 bits). */
    public static void expand(long x, long[] z, int off) {
        z[off] = spread((int) x);
        z[off + 1] = spread((int) (x >>> 32));
    }

    private static long spread(int word) {
        long out = 0;
        for (int i = 0; i < 32; i++) {
            out |= ((long) ((word >>> i) & 1)) << (2 * i);
        }
        return out;
    }
}

package l1;

/**
 * Compose's IntOffset read from Java under its shrunk name (audio.AppUtils). An IntOffset packs its
 * x in the high 32 bits and its y in the low 32 bits; b is y and c is x.
 */
public final class g_2 {
    private g_2() {
    }

    public static int b(long offset) {
        return (int) offset;
    }

    public static int c(long offset) {
        return (int) (offset >> 32);
    }
}

package k0;

/**
 * Compose's CornerRadius read from Java under its shrunk name (audio.AppUtils). A CornerRadius packs
 * its x radius in the high 32 bits and its y radius in the low 32 bits, as float bits.
 */
public final class a_2 {
    private a_2() {
    }

    public static float b(long radius) {
        return Float.intBitsToFloat((int) (radius >> 32));
    }

    public static float c(long radius) {
        return Float.intBitsToFloat((int) radius);
    }
}

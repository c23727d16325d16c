package d3;

/**
 * The app's outlined hashCode step: adds the value's hash to the running result and multiplies.
 */
public final class g_2 {
    private g_2() {
    }

    public static int a(Object value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }
}

package d3;

/**
 * The app's outlined hashCode step: adds the value's hash to the running result and multiplies.
 */
public final class HashCodeStep {
    private HashCodeStep() {
    }

    public static int add(Object value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }
}

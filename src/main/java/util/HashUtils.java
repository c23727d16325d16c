package util;

/**
 * The step of a data class's hashCode for a nullable string field: adds the field's hash (0 for
 * null) to the running hash and multiplies by the factor.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static int hashWith(String value, int hash, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }
}

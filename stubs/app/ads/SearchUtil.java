package app.ads;

/**
 * Stands in for the media player's array search helper (the ads SDK's bundled media player, not
 * served), as ChunkIndex calls it.
 */
public final class SearchUtil {
    private SearchUtil() {
    }

    /**
     * The index of the last element below value (or equal to it when inclusive) in the sorted
     * array; -1 when there is none, or 0 when stayInBounds.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int low = 0;
        int high = array.length - 1;
        int found = -1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (array[mid] < value || (inclusive && array[mid] == value)) {
                found = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return stayInBounds ? Math.max(0, found) : found;
    }
}

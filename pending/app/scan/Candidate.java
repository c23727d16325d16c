/*
 * Immutable scan candidate holding a key, a value array, and two ScanLine segments built from two
 * counts that share one end position; identity depends on the key alone.
 */
package app.scan;

import common.ScanLine;

/**
 * 候选人
 */
public final class Candidate {
    public final int key;
    public final int[] values;
    public final ScanLine[] segments;

    public Candidate(int start, int[] valuesList, int lodCnt, int loCnt, int end) {
        key = start;
        values = valuesList;
        segments = new ScanLine[]{
                new ScanLine(lodCnt, (float) end),
                new ScanLine(loCnt, (float) end)
        };
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Candidate)) {
            return false;
        } else {
            Candidate other = (Candidate) obj;
            // Only key is compared, so candidates with different values or segments are still
            // equal; hashCode returns key to stay consistent with this.
            return key == other.key;
        }
    }

    public final int hashCode() {
        return key;
    }

}

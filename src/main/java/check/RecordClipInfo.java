/*
 * Describes a clip of a recording: its start and end, whether it contains the refrain, and whether
 * it is the default clip. equals and hashCode both use all four fields, so two clips with the same
 * values match as keys in sets and maps. RecordData.setClipInfoFromJson builds instances from JSON
 * through Gson.
 */
package check;

import java.io.Serializable;

public final class RecordClipInfo implements Serializable {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    private boolean containRefrain = false;
    /**
     * -1 marks a bound that was not given; the no-argument constructor leaves both start and end
     * at -1.
     */
    private int clipStart = -1;
    private int clipEnd = -1;
    private boolean isDefault = false;

    public RecordClipInfo() {
        super();
    }

    public final int getClipEnd() {
        return clipEnd;
    }

    public final int getClipStart() {
        return clipStart;
    }

    public final boolean isContainRefrain() {
        return containRefrain;
    }

    public final boolean isDefault() {
        return isDefault;
    }

    public RecordClipInfo(boolean containRefrain, int clipStart, int clipEnd, boolean isDefault) {
        super();
        this.containRefrain = containRefrain;
        this.clipStart = clipStart;
        this.clipEnd = clipEnd;
        this.isDefault = isDefault;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecordClipInfo)) {
            return false;
        }
        RecordClipInfo other = (RecordClipInfo) o;
        if (containRefrain != other.containRefrain) {
            return false;
        }
        if (clipStart != other.clipStart) {
            return false;
        }
        if (clipEnd != other.clipEnd) {
            return false;
        }
        return isDefault == other.isDefault;
    }

    @Override
    public int hashCode() {
        // Hashing follows the usual 31-multiplier pattern over the four fields. Example:
        // containRefrain true, clipStart 10, clipEnd 20, isDefault false gives 1*31+10=41, then
        // 41*31+20=1291, then 1291*31+0=40021.
        int result = containRefrain ? 1 : 0;
        result = result * 31 + clipStart;
        result = result * 31 + clipEnd;
        return result * 31 + (isDefault ? 1 : 0);
    }

    @Override
    public String toString() {
        return "RecordClipInfo(containRefrain=" + containRefrain + ", clipStart=" + clipStart + ", clipEnd=" + clipEnd
                + ", isDefault=" + isDefault + ')';
    }
}

/*
 * Response body carrying an optional RecordIds next to the fields inherited from BaseResponse2.
 */
package app.home.recommend;

import app.chorus.BaseResponse2;

import java.util.Objects;

public final class RecommendMain extends BaseResponse2 {
    private RecordIds recordIds;

    public final RecordIds getRecordIds() {
        return this.recordIds;
    }

    /**
     * getRecordIds returns null exactly when this returns false.
     */
    public final boolean hasRecordIds() {
        return this.recordIds != null;
    }

    /**
     * Equality and hashCode read only recordIds and ignore inherited state; a null recordIds
     * hashes to 0 and equals only another null.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RecommendMain)) {
            return false;
        }
        return Objects.equals(this.recordIds, ((RecommendMain) obj).recordIds);
    }

    public int hashCode() {
        RecordIds recordIds2 = this.recordIds;
        if (recordIds2 == null) {
            return 0;
        }
        return recordIds2.hashCode();
    }

    public String toString() {
        return "RecommendMain(recordIds=" + this.recordIds + ')';
    }
}

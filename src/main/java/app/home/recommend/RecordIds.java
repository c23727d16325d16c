/*
 * Two lists of record ids, common and excellent, kept apart. Each getter returns its list as
 * stored, possibly null. equals compares both lists element by element in order. The hash is 31 *
 * h(common) + h(excellent), with a null list as 0, so swapping the lists changes it.
 */
package app.home.recommend;

import kotlin.jvm.internal.Intrinsics;
import util.ObjectPrinter;

import java.util.List;

public final class RecordIds {
    private List<String> recordIdCommon;
    private List<String> recordIdExcellent;

    public final List<String> getRecordIdCommon() {
        return this.recordIdCommon;
    }

    public final List<String> getRecordIdExcellent() {
        return this.recordIdExcellent;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof RecordIds) {
            RecordIds recordIds = (RecordIds) other;
            return Intrinsics.areEqual(this.recordIdCommon, recordIds.recordIdCommon) && Intrinsics.areEqual(this.recordIdExcellent, recordIds.recordIdExcellent);
        }
        return false;
    }

    @Override
    public int hashCode() {
        List<String> list = this.recordIdCommon;
        int i = 0;
        int hashCode = (list == null ? 0 : list.hashCode()) * 31;
        List<String> list2 = this.recordIdExcellent;
        if (list2 != null) {
            i = list2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // Prints both lists in field order inside RecordIds(...).
        StringBuilder sb = android.support.v4.media.StringBuilderFactory.create("RecordIds(recordIdCommon=");
        sb.append(this.recordIdCommon);
        sb.append(", recordIdExcellent=");
        return ObjectPrinter.finish(sb, this.recordIdExcellent, ')');
    }
}

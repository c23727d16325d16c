/*
 * Gson body holding a record's barrage items, read as a list from the "RecordBarrageMap" key.
 * equals and hashCode cover only that list, not inherited fields, and a null list hashes to 0.
 */
package app.home.recommend;

import kotlin.jvm.internal.Intrinsics;
import util.ObjectPrinter;

import app.chorus.BaseResponse2;

import java.util.List;

public final class RecordBarrage extends BaseResponse2 {
    @com.google.gson.annotations.SerializedName("RecordBarrageMap")
    private List<RecordBarrageItem> barrageMap;

    /**
     * Returns the parsed list as is, so it is null when the key was absent from the JSON.
     */
    public final List<RecordBarrageItem> getBarrageMap() {
        return this.barrageMap;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof RecordBarrage) {
            return Intrinsics.areEqual(this.barrageMap, ((RecordBarrage) other).barrageMap);
        }
        return false;
    }

    @Override
    public int hashCode() {
        List<RecordBarrageItem> list = this.barrageMap;
        if (list == null) {
            return 0;
        }
        return list.hashCode();
    }

    @Override
    public String toString() {
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("RecordBarrage(barrageMap="), this.barrageMap, ')');
    }
}

/*
 * Gson body of a recommend response, holding the item list read from the "recommends" key. equals
 * and hashCode use only that list and ignore anything inherited from BaseResponse2. A null list
 * hashes to 0.
 */
package app.home.recommend;

import kotlin.jvm.internal.Intrinsics;
import util.ObjectPrinter;

import app.chorus.BaseResponse2;

import java.util.List;

public final class RecommendInfo extends BaseResponse2 {
    @com.google.gson.annotations.SerializedName("recommends")
    private List<RecommendInfoItem> infoList;

    public final List<RecommendInfoItem> getInfoList() {
        return this.infoList;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof RecommendInfo) {
            return Intrinsics.areEqual(this.infoList, ((RecommendInfo) other).infoList);
        }
        return false;
    }

    @Override
    public int hashCode() {
        List<RecommendInfoItem> list = this.infoList;
        if (list == null) {
            return 0;
        }
        return list.hashCode();
    }

    @Override
    public String toString() {
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("RecommendInfo(infoList="), this.infoList, ')');
    }
}

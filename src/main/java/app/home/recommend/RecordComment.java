/*
 * Gson page of record comments, with items under "d" and a head-image URL prefix under "a". Paging
 * is decided only from the last item: there is a next page when that item's hasNextPage equals 1.
 * equals and hashCode cover the prefix and the list, not inherited fields.
 */
package app.home.recommend;

import kotlin.jvm.internal.Intrinsics;
import util.ObjectPrinter;

import app.chorus.BaseResponse2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RecordComment extends BaseResponse2 {
    @com.google.gson.annotations.SerializedName("d")
    private List<RecordCommentItem> comments;
    @com.google.gson.annotations.SerializedName("a")
    private String headUrlPrefix;

    @Override
    public boolean hasNextPage() {
        // A null or empty list, a null flag, or any value other than 1 means no next page; a last
        // item with 0 or 2 gives false.
        List<RecordCommentItem> list = this.comments;
        if (list != null) {
            RecordCommentItem recordCommentItem = CollectionsKt.lastOrNull(list);
            if (recordCommentItem != null) {
                Integer num = recordCommentItem.getHasNextPage();
                if (num != null && 1 == num.intValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final List<RecordCommentItem> getComments() {
        return this.comments;
    }

    /**
     * Returned as parsed; nothing here applies it to the items' URLs.
     */
    public final String getHeadUrlPrefix() {
        return this.headUrlPrefix;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof RecordComment) {
            RecordComment recordComment = (RecordComment) other;
            return Intrinsics.areEqual(this.headUrlPrefix, recordComment.headUrlPrefix) && Intrinsics.areEqual(this.comments, recordComment.comments);
        }
        return false;
    }

    @Override
    public int hashCode() {
        String str = this.headUrlPrefix;
        int i = 0;
        // The hash is 31 * h(prefix) + h(comments), with a null value counting as 0.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        List<RecordCommentItem> list = this.comments;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = android.support.v4.media.StringBuilderFactory.create("RecordComment(headUrlPrefix=");
        sb.append(this.headUrlPrefix);
        sb.append(", comments=");
        return ObjectPrinter.finish(sb, this.comments, ')');
    }
}

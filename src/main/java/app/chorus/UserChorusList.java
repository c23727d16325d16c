/*
 * Wraps a list of UserChorus items that toSongListResult converts into a SongTagList, copying the
 * inherited code, message and next page. Equality and hashing use only the list.
 */
package app.chorus;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class UserChorusList extends BaseResponse2 {
    @com.google.gson.annotations.SerializedName("a")
    private final List<UserChorus> list = null;

    public final SongTagList toSongListResult() {
        List arrayList;
        SongTagList songListResult = new SongTagList();
        songListResult.mCode = this.mCode;
        songListResult.mMessage = this.mMessage;
        songListResult.mNextPage = this.mNextPage;
        Iterable<UserChorus> list = this.list;
        if (list != null) {
            // The capacity is the list's size, since any List is a Collection; each item becomes
            // its toRecordInfo result, in the same order.
            arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
            for (UserChorus chorus : list) {
                arrayList.add(chorus.toRecordInfo());
            }
        } else {
            // A missing list yields a read-only empty list rather than null.
            arrayList = kotlin.collections.CollectionsKt.emptyList();
        }
        songListResult.mSongs = arrayList;
        return songListResult;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserChorusList)) {
            return false;
        }
        // Inherited fields such as mCode are not compared.
        return Intrinsics.areEqual(this.list, ((UserChorusList) obj).list);
    }

    public int hashCode() {
        List<UserChorus> list = this.list;
        return list == null ? 0 : list.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserChorusList(");
        sb.append("list=");
        sb.append(this.list);
        sb.append(')');
        return sb.toString();
    }
}

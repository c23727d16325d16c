/*
 * Maps a list of YouTube songs from field a together with a maximum count, and exposes both
 * through getters. equals and hashCode compare the two values.
 */
package app.chorus;

import java.util.List;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class YoutubeSongList extends BaseResponse2 {
    @SerializedName("a")
    private final List<YoutubeSong> list = null;
    private final int maxCount;

    public YoutubeSongList() {
        this.maxCount = 0;
    }

    public final List<YoutubeSong> getList() {
        return this.list;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof YoutubeSongList)) {
            return false;
        }
        YoutubeSongList youtubeSongList = (YoutubeSongList) o;
        // The lists are compared with null-tolerant equality; when both are present, List.equals
        // compares them element by element.
        if (!Intrinsics.areEqual(this.list, youtubeSongList.list)) {
            return false;
        }
        if (this.maxCount != youtubeSongList.maxCount) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<YoutubeSong> list = this.list;
        // A null list hashes as 0. Example: a null list with maxCount 5 gives 0*31 + 5 = 5.
        int listHash = list == null ? 0 : list.hashCode();
        return listHash * 31 + this.maxCount;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("YoutubeSongList(list=");
        stringBuilder.append(this.list);
        stringBuilder.append(", maxCount=");
        stringBuilder.append(this.maxCount);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}

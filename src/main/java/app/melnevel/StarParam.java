/*
 * Gson request body listing SongKey entries for one user. It starts with an empty list and the
 * user id read from AppConfig. addSong, hasSongs and clear let one instance be filled, checked and
 * reused.
 */
package app.melnevel;

import app.audio3.AppConfig;
import com.google.gson.annotations.SerializedName;
import util.ObjectPrinter;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class StarParam {

    @SerializedName("list")
    private final List<SongKey> list;

    @SerializedName("userId")
    private final String userId;

    public StarParam() {
        // Mask 3 sets both bits, giving a fresh empty list and the current user id.
        this(null, null, 3);
    }

    public StarParam(List list, String str, int i) {
        // Only the default mask is used: a set bit picks the default value, the passed values are ignored.
        List<SongKey> songs = (i & 1) != 0 ? new ArrayList<>() : null;
        // The user id is read once here and never refreshed, since the field is final.
        String user = (i & 2) != 0 ? AppConfig.getUserId() : null;
        // If the mask lacks either bit, the null default fails this check and construction throws.
        Intrinsics.checkNotNullParameter(songs, "list");
        Intrinsics.checkNotNullParameter(user, "userId");
        this.list = songs;
        this.userId = user;
    }

    public final boolean addSong(String songId, int songType) {
        // Duplicates are kept, since ArrayList.add always returns true.
        return this.list.add(new SongKey(songId, songType));
    }

    public final void clear() {
        this.list.clear();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StarParam)) {
            return false;
        }
        StarParam starParam = (StarParam) obj;
        return Intrinsics.areEqual(this.list, starParam.list) && Intrinsics.areEqual(this.userId, starParam.userId);
    }

    public final boolean hasSongs() {
        return !this.list.isEmpty();
    }

    @Override
    public int hashCode() {
        // An empty list hashes to 1, so a fresh instance hashes to userId.hashCode() + 31.
        return this.userId.hashCode() + (this.list.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.StringBuilderFactory.create("GetStarParam(list=");
        builder.append(this.list);
        builder.append(", userId=");
        return ObjectPrinter.finish(builder, this.userId, ')');
    }
}

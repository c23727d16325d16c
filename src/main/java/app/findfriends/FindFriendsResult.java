/*
 * Holds a find-friends response read by Gson: a friend list and a head URL prefix under short JSON
 * keys, plus a transient random flag set after parsing. Equality, hashing and the string form use
 * only the prefix and the list, so two results that differ only in the random flag compare equal.
 */
package app.findfriends;

import app.chorus.BaseResponse2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FindFriendsResult extends BaseResponse2 {
    @SerializedName("b")
    private List<Friend> friends;

    @SerializedName("a")
    private String userHeadPrefix;

    public final List<Friend> getFriends() {
        return this.friends;
    }

    /**
     * Returns the userId of the last element in the list; null when the list is null or empty, or
     * when that friend has no userId.
     */
    public final String getFirstFriendUserId() {
        List<Friend> friends = this.friends;
        Friend friend = null;
        if (friends != null) {
            friend = CollectionsKt.lastOrNull(friends);
        }
        if (friend != null) {
            return friend.getUserId();
        }
        return null;
    }

    public final String getUserHeadPrefix() {
        return this.userHeadPrefix;
    }

    /**
     * Transient, so Gson neither reads nor writes it; it stays false after parsing until setRandom
     * is called.
     */
    private transient boolean isRandom;

    public final boolean isRandom() {
        return this.isRandom;
    }

    public final void setRandom(boolean z) {
        this.isRandom = z;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FindFriendsResult)) {
            return false;
        }
        FindFriendsResult findFriendsUserResult = (FindFriendsResult) obj;
        if (!Intrinsics.areEqual(this.userHeadPrefix, findFriendsUserResult.userHeadPrefix)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.friends, findFriendsUserResult.friends)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.userHeadPrefix;
        int i = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        List<Friend> list = this.friends;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "FindFriendsUserResult(userHeadPrefix=" + this.userHeadPrefix + ", friends=" + this.friends + ')';
    }
}

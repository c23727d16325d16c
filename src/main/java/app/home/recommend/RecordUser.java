/*
 * Holds a record author's head image URL, nickname and author value as nullable strings, exposed
 * through getters only. equals compares all three. hashCode folds them as (31 * h(headUrl) +
 * h(nickName)) * 31 + h(recordAuthor), with null counting as 0. For example, if only recordAuthor
 * is set, the hash is just that string's hash.
 */
package app.home.recommend;

import kotlin.jvm.internal.Intrinsics;
import util.ObjectPrinter;

public final class RecordUser {
    private String headUrl;
    private String nickName;
    private String recordAuthor;

    public final String getHeadUrl() {
        return this.headUrl;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getRecordAuthor() {
        return this.recordAuthor;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof RecordUser) {
            RecordUser recordUser = (RecordUser) other;
            return Intrinsics.areEqual(this.headUrl, recordUser.headUrl) && Intrinsics.areEqual(this.nickName, recordUser.nickName) && Intrinsics.areEqual(this.recordAuthor, recordUser.recordAuthor);
        }
        return false;
    }

    @Override
    public int hashCode() {
        String str = this.headUrl;
        int i = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.nickName;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.recordAuthor;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        // The printed label is "User(", followed by all three fields.
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("User(headUrl=").append(this.headUrl).append(", nickName=").append(this.nickName).append(", recordAuthor="), this.recordAuthor, ')');
    }
}

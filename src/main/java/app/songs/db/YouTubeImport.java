/*
 * Holds one imported URL with a user id and a long timestamp as an immutable value. Equality and
 * hashing cover all three fields, so two imports of the same URL with different timestamps are
 * unequal.
 */
package app.songs.db;

import kotlin.jvm.internal.Intrinsics;

public final class YouTubeImport {
    public final long timestamp;
    public final String url;
    public final String userId;

    /**
     * Bit value 4 in i discards j and stamps the record with System.nanoTime(); for example, i=4
     * ignores the passed j, while i=0 keeps it.
     */
    public YouTubeImport(String str, String str2, long j, int i) {
        j = (i & 4) != 0 ? System.nanoTime() : j;
        Intrinsics.checkNotNullParameter(str, "url");
        this.url = str;
        this.userId = str2;
        this.timestamp = j;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof YouTubeImport)) {
            return false;
        }
        YouTubeImport youTubeImport = (YouTubeImport) obj;
        return Intrinsics.areEqual(this.url, youTubeImport.url) && Intrinsics.areEqual(this.userId, youTubeImport.userId) && this.timestamp == youTubeImport.timestamp;
    }

    public int hashCode() {
        // Multiplies by 31 at each step over url and userId, then folds the long timestamp to an
        // int by XOR-ing its high and low 32 bits.
        int a = (this.url.hashCode() * 31 + this.userId.hashCode()) * 31;
        long j = this.timestamp;
        return a + ((int) (j ^ (j >>> 32)));
    }

    public String toString() {
        return "YouTubeImport(url=" + this.url + ", userId=" + this.userId + ", timestamp=" + this.timestamp + ')';
    }

    public YouTubeImport(String str, String str2, long j) {
        Intrinsics.checkNotNullParameter(str, "url");
        Intrinsics.checkNotNullParameter(str2, "userId");
        this.url = str;
        this.userId = str2;
        this.timestamp = j;
    }
}

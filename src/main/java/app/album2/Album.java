/*
 * Value object for one album: immutable id and photoUrl, mutable name and photo count, with
 * equals, hashCode and toString over all four fields. The constructor's last argument is a bit
 * mask that can force the photo count to zero. Because name and photoNum can change, an album's
 * equals and hashCode results change with them.
 */
package app.album2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Album implements Serializable {
    private final int id;
    private String name;
    private final String photoUrl;
    private int photoNum;

    public Album(int i, String name, String photoUrl, int photoNum, int i3) {
        // When bit 8 of i3 is set, the photoNum argument is ignored: i3 = 8 gives a count of 0,
        // while i3 = 0 keeps the passed count.
        int i2 = (i3 & 8) != 0 ? 0 : photoNum;
        this.id = i;
        this.name = name;
        this.photoUrl = photoUrl;
        this.photoNum = i2;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final int getPhotoNum() {
        return this.photoNum;
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    public final void setPhotoNum(int i) {
        this.photoNum = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Album)) {
            return false;
        }
        Album album = (Album) obj;
        if (this.id != album.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, album.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.photoUrl, album.photoUrl)) {
            return false;
        }
        return this.photoNum == album.photoNum;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        int hashCode = name == null ? 0 : name.hashCode();
        String str = this.photoUrl;
        // Null strings hash as 0; for id 1, null name and URL and photoNum 2 the result is
        // ((1*31+0)*31+0)*31+2 = 29793.
        return ((((this.id * 31) + hashCode) * 31) + (str == null ? 0 : str.hashCode())) * 31 + this.photoNum;
    }

    @Override
    public String toString() {
        StringBuilder sb = android.support.v4.media.StringBuilderFactory.create("Album(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", photoUrl=");
        sb.append(this.photoUrl);
        sb.append(", photoNum=");
        return util.ObjectPrinter.finish(sb, this.photoNum, ')');
    }
}

/*
 * Song book entry of the local kind, the one SelroVexList always puts first and
 * SubmitImportClickListener leaves out of imports. It holds id, name, image, count and status, and
 * only name and count can change after construction. Equality and hash cover all five fields.
 */
package app.selrovex.youtube;

import kotlin.jvm.internal.Intrinsics;

public final class LocalSelroVexInfo implements SelroVexItem {
    private final int id;
    private final String img;
    private String name;
    private int num;
    private final int status;

    /**
     * Mask 31 has bits 1, 8 and 16 set among others, so this yields id 0, num 0 and status 1, with
     * null name and image.
     */
    public LocalSelroVexInfo() {
        this(0, null, null, 0, 0, 31);
    }

    // defaultsMask bit 1 resets id, bit 8 resets num, bit 16 sets status to 1
    public LocalSelroVexInfo(int id, String name, String img, int num, int status, int defaultsMask) {
        // Example: mask 9 with id 5, num 4 and status 2 gives id 0 from bit 1 and num 0 from bit
        // 8, and status stays 2 because bit 16 is clear.
        id = (defaultsMask & 1) != 0 ? 0 : id;
        num = (defaultsMask & 8) != 0 ? 0 : num;
        status = (defaultsMask & 16) != 0 ? 1 : status;
        this.id = id;
        // name and img take the passed values; the name can be set later.
        this.name = name;
        this.img = img;
        this.num = num;
        this.status = status;
    }

    @Override // app.selrovex.youtube.SelroVexItem
    public int getId() {
        return this.id;
    }

    @Override // app.selrovex.youtube.SelroVexItem
    public String getImg() {
        return this.img;
    }

    @Override // app.selrovex.youtube.SelroVexItem
    public String getName() {
        return this.name;
    }

    @Override // app.selrovex.youtube.SelroVexItem
    public int getNum() {
        return this.num;
    }

    @Override // app.selrovex.youtube.SelroVexItem
    public int getStatus() {
        return this.status;
    }

    /**
     * True only for status 2, so the default status 1 leaves the entry without swipe.
     */
    public boolean isSwipeEnabled() {
        return SelroVexItem.SelroVexItemUtils.isStatusTwo(this);
    }

    @Override // app.selrovex.youtube.SelroVexItem
    public void setName(String name) {
        this.name = name;
    }

    @Override // app.selrovex.youtube.SelroVexItem
    public void setNum(int num) {
        this.num = num;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("YouTubeSelroVexInfoLocal(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", img=");
        sb.append(this.img);
        sb.append(", num=");
        sb.append(this.num);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(')');
        return sb.toString();
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example: id 2, null name and image, num 0 and status 1 give ((62*31)*31 + 0)*31 + 1 =
        // 1847043. Because name and num are mutable, the hash changes whenever they are set.
        int idHash = this.id * 31;
        String name = this.name;
        int imgHash = 0;
        int hashCode = (idHash + (name != null ? name.hashCode() : 0)) * 31;
        String img = this.img;
        if (img != null) {
            imgHash = img.hashCode();
        }
        return ((((hashCode + imgHash) * 31) + this.num) * 31) + this.status;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another LocalSelroVexInfo can be equal, even when a net entry has the same fields.
        if (!(obj instanceof LocalSelroVexInfo)) {
            return false;
        }
        LocalSelroVexInfo localSelroVexInfo = (LocalSelroVexInfo) obj;
        if (this.id != localSelroVexInfo.id || !Intrinsics.areEqual(this.name, localSelroVexInfo.name) || !Intrinsics.areEqual(this.img, localSelroVexInfo.img) || this.num != localSelroVexInfo.num || this.status != localSelroVexInfo.status) {
            return false;
        }
        return true;
    }
}

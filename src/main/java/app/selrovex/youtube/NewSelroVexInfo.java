/*
 * Song book entry of the new kind that is also a ToastResponse, so it carries whatever that base
 * type adds alongside id, name, image, count and status. Only name and count change after
 * construction. equals accepts only another NewSelroVexInfo, so it never equals a net or local
 * entry with the same fields.
 */
package app.selrovex.youtube;

import app.chorus.ToastResponse;

import kotlin.jvm.internal.Intrinsics;

public final class NewSelroVexInfo extends ToastResponse implements SelroVexItem {
    private final int id;
    private final String img;
    private String name;
    private int num;
    private final int status;

    /**
     * The only constructor: fields start at id 0, null name and image, num 0 and status 1, which
     * keeps swipe off unless status is 2.
     */
    public NewSelroVexInfo() {
        this.id = 0;
        this.name = null;
        this.img = null;
        this.num = 0;
        this.status = 1;
    }

    public int getId() {
        return this.id;
    }

    public String getImg() {
        return this.img;
    }

    public String getName() {
        return this.name;
    }

    public int getNum() {
        return this.num;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean isSwipeEnabled() {
        return SelroVexItem.SelroVexItemUtils.isStatusTwo(this);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("YouTubeSelroVexInfoNew(id=");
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

    /**
     * Fields declared in ToastResponse take no part in the hash or in equals, so two entries that
     * differ only there compare equal.
     */
    public int hashCode() {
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

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewSelroVexInfo)) {
            return false;
        }
        NewSelroVexInfo newSelroVexInfo = (NewSelroVexInfo) obj;
        if (this.id != newSelroVexInfo.id || !Intrinsics.areEqual(this.name, newSelroVexInfo.name) || !Intrinsics.areEqual(this.img, newSelroVexInfo.img) || this.num != newSelroVexInfo.num || this.status != newSelroVexInfo.status) {
            return false;
        }
        return true;
    }
}

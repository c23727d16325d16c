/*
 * Song book entry of the net kind, the element type of the songList that SelroVexList reads from
 * JSON. It mirrors LocalSelroVexInfo field for field, but equals accepts only another
 * NetSelroVexInfo, so entries of the two kinds never match even with equal fields.
 */
package app.selrovex.youtube;

import kotlin.jvm.internal.Intrinsics;

public final class NetSelroVexInfo implements SelroVexItem {
    private final int id;
    private final String img;
    private String name;
    private int num;
    private final int status;

    /**
     * This is the only constructor, so id, img and status differ from 0, null and 1 only when set
     * by reflection, as Gson does for fields.
     */
    public NetSelroVexInfo() {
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

    /**
     * Status 2 enables swipe; the constructor's status 1 does not.
     */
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
        sb.append("YouTubeSelroVexInfoNet(id=");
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
     * Uses the same 31-multiplier fold as the local kind, with null strings hashing to 0; a net
     * and a local entry with equal fields share a hash yet are not equal.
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
        if (!(obj instanceof NetSelroVexInfo)) {
            return false;
        }
        NetSelroVexInfo netSelroVexInfo = (NetSelroVexInfo) obj;
        if (this.id != netSelroVexInfo.id || !Intrinsics.areEqual(this.name, netSelroVexInfo.name) || !Intrinsics.areEqual(this.img, netSelroVexInfo.img) || this.num != netSelroVexInfo.num || this.status != netSelroVexInfo.status) {
            return false;
        }
        return true;
    }
}

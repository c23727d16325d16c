/*
 * Gson model extending GiftPopInfo with five string fields keyed type, uLv, lvTx, lvDes and lvImg.
 * The type checks compare the code to the literal strings "0", "1" and "3", and equals, hashCode
 * and toString cover only the five fields declared here.
 */
package app.live.room;

import achievement.GiftPopInfo;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class UpgradeInfo extends GiftPopInfo {
    @SerializedName("type")
    private final String type;

    @SerializedName("uLv")
    private final String uLv;

    @SerializedName("lvTx")
    private final String lvTx;

    @SerializedName("lvDes")
    private final String lvDes;

    @SerializedName("lvImg")
    private final String lvImg;


   
    public UpgradeInfo(String typestr, String uLvstr, String lvTXstr, String lvDESstr, String lvIMGstr) {
        // The parent receives only nulls and the constant 63; this class sets just its own five
        // fields.
        super(null, null, null, null, null, null, 63);
        type = typestr; 
        uLv = uLvstr; 
        // The lvTx, lvDes and lvImg fields take the given arguments; deserialization may also
        // set them.
        lvTx = lvTXstr; 
        lvDes = lvDESstr; 
        lvImg = lvIMGstr;
    }



    /**
     * getLevelImage, getLevelText and getUserLevel return lvImg, lvTx and uLv as stored, null
     * included.
     */
    public final String getLevelImage() {
        return this.lvImg;
    }

    public final String getLevelText() {
        return this.lvTx;
    }

    public final String getUserLevel() {
        return this.uLv;
    }

    /**
     * A null type matches none of the three checks, so all of them return false.
     */
    public final boolean isTypeOne() {
        return Objects.equals("1", this.type);
    }

    public final boolean isTypeThree() {
        return Objects.equals("3", this.type);
    }

    public final boolean isTypeZero() {
        return Objects.equals("0", this.type);
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        // Fields inherited from GiftPopInfo play no part; two objects with the same five strings
        // are equal, nulls matching nulls.
        if(this != obj) {
            if(!(obj instanceof UpgradeInfo)) return false;
            UpgradeInfo gift= (UpgradeInfo) obj;
            if((!Objects.equals(type, gift.type) ? true : false)) return false;
            if((!Objects.equals(uLv, gift.uLv) ? true : false)) return false;
            if((!Objects.equals(lvTx, gift.lvTx) ? true : false)) return false;
            if((!Objects.equals(lvDes, gift.lvDes) ? true : false)) return false;
            if((!Objects.equals(lvImg, gift.lvImg)) ? true : false) return false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Fields fold in the order type, uLv, lvTx, lvDes, lvImg, times 31 per step with null as
        // 0; e.g. only type "0" set gives 48 * 31^4 = 44329008.
        String str = this.type;
        int h = 0;
        int i = (str == null ? 0 : str.hashCode()) * 31;
        if(this.uLv != null) h = this.uLv.hashCode();

        int i2 = (i + h) * 31;
        str = this.lvTx;
        i2 = (i2 + (str == null ? 0 : str.hashCode())) * 31;
        str = this.lvDes;
        i2 = (i2 + (str == null ? 0 : str.hashCode())) * 31;
        str = this.lvImg;
        h = (str == null) ? 0 : str.hashCode();
        return i2 + h;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UpgradeInfo(type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", uLv=");
        stringBuilder.append(this.uLv);
        stringBuilder.append(", lvTx=");
        stringBuilder.append(this.lvTx);
        stringBuilder.append(", lvDes=");
        stringBuilder.append(this.lvDes);
        stringBuilder.append(", lvImg=");
        stringBuilder.append(this.lvImg);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}

/*
 * Gson-mapped result of a give action: heat added and heat total, coin and diamond amounts, a
 * result code and error text, all under short keys. Implements Serializable.
 */
package gift;

import com.google.gson.annotations.SerializedName;
import app.model2.EditParams;

import java.io.Serializable;

public class GiveResponse implements Serializable {

    @SerializedName("tp")
    private int addHotNum;
    @SerializedName("c")
    private int coinSize;
    @SerializedName("d")
    private int diamondSize;
    @SerializedName("o")
    private int resCode;
    @SerializedName("p")
    private int hotSum;
    @SerializedName("m")
    private String errInfo;
    /**
     * Unannotated fields, this one and those below, map to JSON keys equal to their field names.
     * giveInfo can also be attached afterwards through its setter.
     */
    private EditParams giveInfo;
    private String envelopeBtn;
    private int envelopeId;
    private String envelopeContent;
    private int hasNewYearEnvelope;

    public int getAddHotNum() {
        return addHotNum;
    }

    public int getCoinSize() {
        return coinSize;
    }

    public int getDiamondSize() {
        return diamondSize;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public EditParams getGiveInfo() {
        return giveInfo;
    }

    public int getHotSum() {
        return hotSum;
    }

    public int getResCode() {
        return resCode;
    }

    public void setGiveInfo(EditParams giveInfo) {
        this.giveInfo = giveInfo;
    }

}

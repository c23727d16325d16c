package gift;

import app.json.FieldAlias;
import app.model2.EditParams;

import java.io.Serializable;

/**
 * Result of a give action, read from short aliases. The envelope fields and giveInfo have no
 * alias, so they are never filled from the response.
 */
public class GiveResponse implements Serializable {

    @FieldAlias("tp")
    private int addHotNum;
    @FieldAlias("c")
    private int coinSize;
    @FieldAlias("d")
    private int diamondSize;
    @FieldAlias("o")
    private int resCode;
    @FieldAlias("p")
    private int hotSum;
    @FieldAlias("m")
    private String errInfo;
    /**
     * Only setGiveInfo sets this, so it is null unless the caller attaches the parameters it sent.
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

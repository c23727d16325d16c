/*
 * Gson-mapped response page that holds a list of gift records and a gift count under short JSON
 * keys, extending a shared response base.
 */
package gift;

import app.chorus.BaseResponse2;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GiftBag extends BaseResponse2 {

    @SerializedName("a")
    private ArrayList<GiftRecord> giftList = null;
    @SerializedName("c")
    private int giftNum = -1;

    public ArrayList<GiftRecord> getGiftList() {
        return giftList;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftList(ArrayList<GiftRecord> giftList) {
        this.giftList = giftList;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    /**
     * Always reports that a next page exists, whatever the list or count holds.
     */
    @Override
    public boolean hasNextPage() {
        return true;
    }
}

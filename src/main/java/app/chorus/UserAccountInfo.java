/*
 * Gson-mapped account reply with jewel and pentacle counts under short keys, VIP status and
 * message texts under their field names, and a doubling marker.
 */
package app.chorus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAccountInfo extends BaseResponse2 {

    /**
     * VIP标识
     */
    private int VIPStatus;

    @SerializedName(value = "a")
    public long mJewelCount;

    @SerializedName(value = "b")
    public long mPentaclesCount;

    private String RechargePromptInfo;

    /**
     * VIP提示信息
     */
    private String VIPMessage;

    @Expose(serialize = false, deserialize = false)
    public String recUserId;

    @SerializedName(value = "isDouble")
    private int isDouble;

    public boolean isDoubled() {
        // Needs both a successful BaseResponse2 reply and isDouble exactly 1.
        return isSuccess() && 1 == isDouble;
    }
}

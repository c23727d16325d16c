/*
 * Gson reply model adding the integers under atts and attId to BaseResponse2.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;

public class AttentionStatus extends BaseResponse2 {
    @SerializedName("atts")
    public int mAtts;

    @SerializedName("attId")
    public int mAttId;
}

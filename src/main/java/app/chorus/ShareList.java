/*
 * Generic Gson response with a string under "a" and a list of ShareRecord subtypes under "c".
 */
package app.chorus;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ShareList<T extends ShareRecord> extends BaseResponse2 {
    @SerializedName("a")
    public String mAvatarAddressHead;
    @SerializedName("c")
    public List<T> mShareInfoList;


}

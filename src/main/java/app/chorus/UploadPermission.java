/*
 * Response whose short keys "a" and "b" fill two string fields.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;

public class UploadPermission extends BaseResponse2 {
    @SerializedName("a")
    public String mCanUpload;
    @SerializedName("b")
    public String mNeedUploadVocal;
}

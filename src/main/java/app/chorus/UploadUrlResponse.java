/*
 * Gson reads mUrl from key url and matches mUploadUrl by its field name.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;

/**
 * 获取文件上传服务器URL
 */

public class UploadUrlResponse extends BaseResponse2 {
    @SerializedName("url")
    public String mUrl;
    public String mUploadUrl;
}

/*
 * Response carrying a single URL string read from the "url" key.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;

public class UrlResult extends BaseResponse2 {
    @SerializedName("url")
    public String mUrl;
}

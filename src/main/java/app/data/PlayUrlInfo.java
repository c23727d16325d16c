/*
 * Gson holder for one play URL, read from key p_url.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

public class PlayUrlInfo {
	@SerializedName("p_url")
    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }
}

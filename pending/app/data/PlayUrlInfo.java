package app.data;

import json.FieldAlias;

/**
 * Holds the play url read from the "p_url" json key.
 */
public class PlayUrlInfo {
	@FieldAlias("p_url")
    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }
}

/*
 * Gson holder for a shared song: share id, play URL, song name, song id and singer, each under its
 * JSON key.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

public class SongShareInfo {
	@SerializedName("shareId")
    public String mShareId;
	@SerializedName("pUrl")
    public String mPlayUrl;
	@SerializedName("songName")
    public String mSongName;
	@SerializedName("songId")
    public String mSongId;
	@SerializedName("singer")
    public String mSinger;
}

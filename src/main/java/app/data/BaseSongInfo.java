/*
 * Serializable holder for one song's id, singer, name, media path and URL, and two lyric paths,
 * kept in public fields that callers read and write directly.
 */
package app.data;

import java.io.Serializable;

public class BaseSongInfo implements Serializable {
	public String songId = null;
	public int songType = 1;
	public String songName = null;
	public String mediaPath = null;
	public String mediaUrl = null;
	public String primaryLrcPath = null;
	public String secondaryLrcPath = null;
	public int lrcType = 0;
	public String singer;
	public String recordId = null;
    
    public BaseSongInfo() {
    	super();
    }
    /**
     * Sets every field except lrcType and recordId, which stay 0 and null.
     */
    public BaseSongInfo(String songId, String singer, int songType, String songName, String mediaPath, String mediaUrl,
			String primaryLrcPath, String secondaryLrcPath) {
		super();
		this.songId = songId;
		this.singer = singer;
		this.songType = songType;
		this.songName = songName;
		this.mediaPath = mediaPath;
		this.mediaUrl = mediaUrl;
		this.primaryLrcPath = primaryLrcPath;
		this.secondaryLrcPath = secondaryLrcPath;
	}
}

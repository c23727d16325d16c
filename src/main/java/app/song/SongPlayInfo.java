/*
 * Holds a song's id, name and mp3 path plus a play state; the three-argument constructor leaves
 * playState at 0.
 */
package app.song;

public class SongPlayInfo {

	public String songName = null;
	public String songId = null;
	public String mp3Path = null;
	public int playState = 0;

	public SongPlayInfo() {
	}

	public SongPlayInfo(String songId, String songName, String mp3Path) {
		this.songId = songId;
		this.songName = songName;
		this.mp3Path = mp3Path;
	}
}

/*
 * Holds one clip's audio and lyric paths, time range, volume, pitch and tag.
 */
package app.song;

public class SongClipInfo {

	public String mp3Path;
	public String lrcPath;
	public int startMs;
	public int endMs;
	public int volume;
	public int pitch;
	public String tag;
}

/*
 * Holds a song file's url, path, duration, size and local flag.
 */
package app.song;

public class SongFileInfo {
    public String url;
    public String path;
    public int duration;
    public int size;
    public boolean isLocal;
}

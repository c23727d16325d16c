/*
 * Holds an image cover's url, name, width, height and format.
 */
package app.song;

public class SongCoverInfo {

    public String url;
    public String name;
    public int width;
    public int height;
    public String format;
}

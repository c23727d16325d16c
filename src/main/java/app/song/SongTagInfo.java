/*
 * Holds a tag's type, image url, name, count, size, label and level, with level starting at 0.
 */
package app.song;

public class SongTagInfo {
    public int type;
    public String url;
    public String name;
    public int count;
    public int width;
    public int height;
    public String label;
    public int level = 0;
}

/*
 * Holds one lyric path, a list of paths and a size.
 */
package app.song;

import java.util.List;

public class LrcPathInfo {

    public String path;
    public List<String> paths;
    public int size;
}

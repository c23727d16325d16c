/*
 * Holds a status entry's state, title, description, count, flags, done flag and index.
 */
package app.song;

public class SongStatusInfo {

    public int state;
    public String title;
    public String desc;
    public int count;
    public int flags;
    public boolean isDone;
    public int index;
}

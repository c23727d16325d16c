/*
 * Contract for a song with an id, title, duration, position, player type, play count and varargs
 * int flag checks.
 */
package app.chorus;

import song.SongType;

public interface SongSource extends SongTypeLimited {

    void enableFlags(int... flags);

    void disableFlags(int... flags);

    boolean hasFlags(int... flags);

    String getSongId();
    String getTitle();
    int getDuration();
    int getPosition();

    SongType getPlayerInfo();

    int getPlayCount();

}

/*
 * Lets any implementing item report its limit song type as an int.
 */
package app.chorus;

public interface SongTypeLimited {
    int getLimitSongType();
}

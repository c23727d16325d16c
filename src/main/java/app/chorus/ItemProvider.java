/*
 * Declares a single getter through which implementers expose a SongInfo.
 */
package app.chorus;

import app.data.SongInfo;

public interface ItemProvider {
    SongInfo getSource();
}

/*
 * Declares nothing beyond SongInfo, only giving it a separate type.
 */
package app.chorus;

import app.data.SongInfo;

public class EmptyResponse extends SongInfo {
}

/*
 * Gson type token that keeps the generic type List<SongInfo>, so Gson can parse a JSON array into
 * a list of SongInfo.
 */
package app.karaoke.accompaniment;

import app.data.SongInfo;

import java.util.List;

public final class SongListTypeToken extends com.google.gson.reflect.TypeToken<List<SongInfo>> {
}

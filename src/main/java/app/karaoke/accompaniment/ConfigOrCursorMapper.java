/*
 * Holds two RxJava mapping functions, chosen by kind. configLoader wraps a song list, together
 * with a string and a long read from preferences, into a BackgroundAccompaniment. cursorMapper
 * turns a query cursor into a single Long.
 */
package app.karaoke.accompaniment;

import android.database.Cursor;

import app.data.SongInfo;
import app.util.GamePrefs;

import io.reactivex.functions.Function;
import java.util.List;

public final class ConfigOrCursorMapper implements Function {
    public static final ConfigOrCursorMapper configLoader = new ConfigOrCursorMapper(0);
    public static final ConfigOrCursorMapper cursorMapper = new ConfigOrCursorMapper(1);
    public final int kind;

    public ConfigOrCursorMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                List<SongInfo> list = (List) obj;
                // Missing preference keys fall back to an empty string and 0.
                String string = GamePrefs.getString2("CONFIG_LIVE_ROOM_001", "");
                long time = GamePrefs.getLong2("CONFIG_LIVE_ROOM_002", 0L);
                return new BackgroundAccompanimentManager.BackgroundAccompaniment(list, string, time, 2);
            default:
                Cursor cursor = (Cursor) obj;
                // Only the first column of the next row is read; a cursor with no further row maps
                // to null.
                if (!cursor.moveToNext()) {
                    return null;
                }
                return Long.valueOf(cursor.getLong(0));
        }
    }
}

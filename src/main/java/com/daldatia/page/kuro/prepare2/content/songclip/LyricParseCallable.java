/*
 * Loads and parses one lyric file for a path and lyric type. When logging is on, call first logs
 * the fixed parse parameters, then loads the source and returns its lyric lines, or an empty list
 * when there is nothing to parse.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import com.daldatia.ScoreEngine.LyricLine;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import app.lyric.LyricLoader;

import lyric.parse.LyricSource;

import app.audio3.Logger2;

import java.util.List;
import java.util.concurrent.Callable;

public final class LyricParseCallable implements Callable {
    public final int lrcType;
    public final String lrcPath;

    @Override
    public final Object call() {
        int lrcType = this.lrcType;
        String lrcPath = this.lrcPath;
        boolean isLoggingEnabled = Logger2.isLoggingEnabled();
        boolean mandatorySyncLine = true;
        if (isLoggingEnabled) {
            // The logged values mirror the arguments used below, with lrc2 printed as null.
            Logger2.logDebug("LyricParser",
                    StringsKt.trimIndent(new StringBuilder()
                    .append("\n                    parse------------------------------\n                    lrcType: ")
                    .append(lrcType).append("\n                    lrcOffset: ").append(0)
                    .append("\n                    ignoreHeader: ").append(true)
                    .append("\n                    rangeStart: ").append(0).append("\n                    rangeEnd: ")
                    .append(0).append("\n                    lrc1: ").append(lrcPath).append("\n                    lrc2: ")
                    .append((String) null).append("\n                    ").toString()));
        }
        // Types 0, 1 and 6 keep mandatorySyncLine true, and every other type parses with it false.
        if (lrcType != 0 && 1 != lrcType && 6 != lrcType) {
            mandatorySyncLine = false;
        }
        LyricSource lyricSource = LyricLoader.load(lrcPath, lrcType);
        int rangeStart = Math.max(0, 0);
        // A null source skips parsing. Offset and range end are passed as 0, and range start is
        // max(0, 0), so it is always 0.
        List<LyricLine> list = lyricSource != null ? lyricSource.getLyricLines(
                0, mandatorySyncLine, rangeStart, 0
        ) : null;
        return list == null ? EmptyList.INSTANCE : list;
    }

    public LyricParseCallable(int lrcType, String lrcPath) {
        this.lrcType = lrcType;
        this.lrcPath = lrcPath;
    }
}

package com.daldatia.page.kuro.prepare2.content.songclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.ScoreEngine.LyricLine;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The clip picker's lyric load: the lines of a lyric, and an empty list when there are none. */
@RunWith(AndroidJUnit4.class)
public class LyricParseCallableTest {

    @Test
    public void loadsTheLinesAndNeverReturnsNull() {
        List<LyricLine> lines = (List<LyricLine>) new LyricParseCallable(0,
                "{}\n[00:01.00]<00:01.00>(A4)one\n[00:05.00]<00:05.00>(A4)three\n").call();
        assertEquals(2, lines.size());
        assertEquals(1000, lines.get(0).mStartTime);
        assertTrue(((List<?>) new LyricParseCallable(0, "").call()).isEmpty());
    }
}

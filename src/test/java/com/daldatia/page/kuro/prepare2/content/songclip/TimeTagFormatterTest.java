package com.daldatia.page.kuro.prepare2.content.songclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.test.ext.junit.runners.AndroidJUnit4;
import kotlin.jvm.internal.Ref;
import kotlin.text.Regex;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The song-clip lyric lines are re-timed so that the clip's first line starts at 00:05.00. */
@RunWith(AndroidJUnit4.class)
public class TimeTagFormatterTest {
    private final Regex timePattern = new Regex("\\d{2}:\\d{2}.\\d{2}");

    @Test
    public void clipLinesShiftToStartAtFiveSeconds() {
        Ref.ObjectRef<Integer> firstTime = new Ref.ObjectRef<>();
        TimeTagFormatter formatter = new TimeTagFormatter(firstTime);
        assertEquals("[00:05.00]first", timePattern.replace("[01:10.50]first", formatter));
        assertEquals("[00:06.80]second", timePattern.replace("[01:12.30]second", formatter));
        // Crossing a minute carries into the minutes field.
        assertEquals("[01:05.10]later", timePattern.replace("[02:10.60]later", formatter));
        assertEquals(Integer.valueOf(70500), firstTime.element);
    }

    @Test
    public void aTagWithoutThreeFieldsIsRejected() {
        TimeTagFormatter formatter = new TimeTagFormatter(new Ref.ObjectRef<>());
        // "." in the pattern matches any character, so "01:10-50" is found but splits into two parts.
        assertThrows(RuntimeException.class, () -> timePattern.replace("[01:10-50]x", formatter));
    }
}

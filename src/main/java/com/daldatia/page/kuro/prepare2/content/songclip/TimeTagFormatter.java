/*
 * Maps each regex match of a time tag to a shifted tag string. The base time is kept in a shared
 * Ref, so every later match handled with the same Ref reuses the first tag's time.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import java.util.List;

/**
 * Rewrites an mm:ss.xx time tag relative to the first tag seen, which is moved to 00:05.00.
 */
public final class TimeTagFormatter extends Lambda implements Function1 {
    public final Ref.ObjectRef<Integer> baseTime;

    @Override
    public Object invoke(Object o) {
        MatchResult matchResult = (MatchResult) o;
        String value = matchResult.getValue();
        List parts = StringsKt.split(value, new char[]{'.', ':'}, false, 0);
        // A tag must split on '.' and ':' into exactly three parts, or the whole replacement pass
        // throws.
        if (parts.size() != 3) {
            throw new RuntimeException("invalid time format: " + value);
        }
        Integer minInt = StringsKt.toIntOrNull((String) parts.get(0));
        int minutes = minInt != null ? minInt.intValue() : 0;
        Integer secInt = StringsKt.toIntOrNull((String) parts.get(1));
        int seconds = secInt != null ? secInt.intValue() : 0;
        Integer centiInt = StringsKt.toIntOrNull((String) parts.get(2));
        // Parts that cannot be parsed count as 0. For example, 01:02.34 gives 340 + 2000 + 60000 =
        // 62340 ms.
        int timeMs = (centiInt != null ? centiInt.intValue() : 0) * 10 + (seconds * 1000 + minutes * 60 * 1000);
        Ref.ObjectRef<Integer> baseTime = this.baseTime;
        if (baseTime.element == null) {
            baseTime.element = timeMs;
        }
        Object base = this.baseTime.element;
        // With a base of 62340, tag 01:10.50 is 70500 ms, shifted to 70500 - 62340 + 5000 = 13160,
        // and printed as 00:13.16. Tags more than 5 s before the base produce negative fields.
        int shifted = timeMs - ((Number) base).intValue() + 5000;
        int secTotal = shifted / 1000;
        int min = secTotal / 60;
        int sec = secTotal % 60;
        int hundredths = shifted % 1000 / 10;
        return String.format("%02d:%02d.%02d", min, sec, hundredths);
    }

    public TimeTagFormatter(Ref.ObjectRef<Integer> baseTime) {
        super(1);
        this.baseTime = baseTime;
    }
}

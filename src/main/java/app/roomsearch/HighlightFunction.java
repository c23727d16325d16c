/*
 * Turns a room's text into a SpannableString in which each case-sensitive match of the search word
 * is colored. On the first match it sets the room's ellipsize mode if none is set yet.
 * WordHighlighter calls it for both room names and owner nicknames, so a room's ellipsize comes
 * from whichever of those texts is processed first and has a match.
 */
package app.roomsearch;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import app.roomlist.SimpleRoomInfo;

public final class HighlightFunction extends Lambda implements Function2 {
    public final String word;

    public HighlightFunction(String str) {
        super(2);
        this.word = str;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        SimpleRoomInfo simpleRoomInfo = (SimpleRoomInfo) obj;
        CharSequence charSequence     = (CharSequence) obj2;
        Intrinsics.checkNotNullParameter(simpleRoomInfo, "info");
        Intrinsics.checkNotNullParameter(charSequence, "name");
        boolean z = false;
        // Empty text is returned unchanged, as the original CharSequence rather than a span.
        if (charSequence.length() == 0) {
            z = true;
        }
        if (!z) {
            SpannableString spannable = SpannableString.valueOf(charSequence);
            charSequence = spannable;
            String str  = this.word;
            int start   = 0;
            // Colors every occurrence of the word in the text
            do {
                Intrinsics.checkNotNullExpressionValue(charSequence, "this");
                // The search resumes at the end of the last match, so matches never overlap: the
                // word "aa" in "aaaa" colors 0-2 and then 2-4.
                start = StringsKt.indexOf(charSequence, str, start, false);
                if (start >= 0) {
                    int length = str.length() + start;
                    // An empty word gives length equal to start; breaking here stops an endless
                    // loop at the same index.
                    if (length <= start) {
                        break;
                    }
                    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
                    // span is not colored.
                    spannable.setSpan(new ForegroundColorSpan(-642740), start, length, 33);
                    if (simpleRoomInfo.getEllipsize() == null) {
                        // A match past the middle gives 0, otherwise 1. For length 10 the half is
                        // 5, so a match at 7 gives 0 and a match at 3 gives 1.
                        simpleRoomInfo.setEllipsize((spannable.length() >> 1) < start ? 0 : 1);
                    }
                    start = length;
                }
            } while (start >= 0);
        }
        return charSequence;
    }
}

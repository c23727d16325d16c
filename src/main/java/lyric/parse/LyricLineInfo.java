/*
 * Holds one lyric line: an optional gender, its word chunks in order, and nullable start and end
 * times in milliseconds. Words added through addWord are chained so each ends where the next
 * begins. toString writes the line back as an optional [mm:ss.xx] time tag, a gender tag and the
 * words' own text.
 */
package lyric.parse;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 歌词句子
 */
public final class LyricLineInfo {
    // 性别
    public LineGender      gender;
    public final List<LyricChunk> words = new ArrayList<>();
    public Integer         startTime;
    public Integer         endTime;

    public final void addWord( LyricChunk tagInfo) {
        Intrinsics.checkNotNullParameter(tagInfo, "tagInfo");
        // A new word starts with zero length and is only lengthened by the next word, or by
        // LyricParser.addLine when the next line arrives. Example: words at 1000 then 1500 leave
        // the first ending at 1500, and the second also ending at 1500 for now.
        tagInfo.endTime =    tagInfo.startTime;
        if (!this.words.isEmpty()) {
            ((LyricChunk) CollectionsKt.last(this.words)).endTime =   tagInfo.startTime;
        }
        this.words.add(tagInfo);
    }

    public final Integer getDuration() {
        Integer startTimeNum = this.startTime;
        Integer endTimeNum =this.endTime;
        return startTimeNum != null && endTimeNum != null ? endTimeNum - startTimeNum : null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Integer startTime =this.startTime ;
        if (startTime != null) {
            int it = startTime;
            // Example: 65430 ms gives 65 s, so 01:05 plus 430 / 10 = 43 hundredths, written as
            // [01:05.43].
            int seconds = it / 1000;
            // [mm:ss.xx]
            String time = String.format("%02d:%02d.%02d",
                    Arrays.copyOf(new Object[]{seconds / 60, seconds % 60, it % 1000 / 10}, 3));
            sb.append(new StringBuilder().append('[').append(time).append(']').toString());
        }

        LineGender gender =this.gender ;
        if (gender != null) {
            CharSequence value;
            switch (gender) {
                case M:
                    value = "{M}";
                    break;
                case W:
                    value = "{W}";
                    break;
                case C:
                    value = "{C}";
                    break;
                default:
                    value = "";
                    break;
            }
            sb.append(value);
        }

        for (LyricChunk word : this.words) {
            sb.append(word);
        }

        return sb.toString();
    }
}

/*
 * Combines up to two lyric sources, each loaded by LyricLoader from a string for the given lyric
 * type, into lyric lines, notes and a start/end time. When both sources exist, their lines and
 * notes are merged and re-sorted; otherwise whichever one is present is used as is. The offset,
 * header flag and the range clamped in init are handed to the source queries, and note lists are
 * cached after the first non-null load.
 */
package lyric.parse

import app.lyric.LyricLoader
import com.daldatia.ScoreEngine.LyricLine
import com.daldatia.ScoreEngine.NoteInfo
import app.audio3.Logger2

class LyricTrack(
    lrcType: Int, info1: String?, info2: String? = null, content: Int = 0,
    var ignoreHeader: Boolean = true, range1: Int = 0, range2: Int = 0
) {
    val primary: LyricSource?
    val secondary: LyricSource?
    private var primaryNotes: List<NoteInfo>? = null
    private var secondaryNotes: List<NoteInfo>? = null

    val offset: Int = content
    private val rangeStart: Int
    private val rangeEnd: Int

    init {
        if (Logger2.isLoggingEnabled()) {
            Logger2.logInfo(
                "LyricParser",
                """
                    parse------------------------------
                    lrcType: $lrcType
                    lrcOffset: $content
                    ignoreHeader: $ignoreHeader
                    rangeStart: $range1
                    rangeEnd: $range2
                    lrc1: $info1
                    lrc2: $info2
                    """.trimIndent()
            )
        }

        // header skipping only stays enabled for lyric types 0, 1 and 6
        if (ignoreHeader) {
            this.ignoreHeader = lrcType == 0 || 1 == lrcType || 6 == lrcType
        }
        this.primary = if (info1 != null) LyricLoader.load(info1, lrcType) else null
        this.secondary =
            if (info2 != null) LyricLoader.load(info2, lrcType) else null

        // Negative starts clamp to 0, and an end not after the start becomes 0. For example,
        // range1=-5 and range2=0 give 0 and 0, while range1=100 and range2=50 give 100 and 0.
        this.rangeStart = maxOf(range1, 0)
        this.rangeEnd = if (range2 <= this.rangeStart) 0 else range2
    }

    val endTime: Long
        get() {
            val p: Int? = primary?.getNextLineStart(sourceType, offset)
            val s: Int? = secondary?.getNextLineStart(sourceType, offset)

            return when {
                // With no sources this is Int.MAX_VALUE. With both, the later of the two ends
                // wins.
                p == null -> s ?: Int.MAX_VALUE
                s == null -> p ?: Int.MAX_VALUE
                else -> maxOf(p, s)
            }.toLong()
        }

    val primaryType: Int
        get() = primary?.singerState ?: 1

    val secondaryType: Int
        get() = secondary?.singerState ?: 2

    /**
     * Yields 0, 1 or 2, depending on which sources were loaded.
     */
    fun countSources(): Int = listOfNotNull(primary, secondary).size

    fun getLyricLines(): List<LyricLine> {
        val primaryLines: List<LyricLine>? =
            primary?.getLyricLines(offset, ignoreHeader, rangeStart, rangeEnd)
        val secondaryLines: List<LyricLine>? =
            secondary?.getLyricLines(offset, ignoreHeader, rangeStart, rangeEnd)
        val list: List<LyricLine>? = when {
            primaryLines == null -> secondaryLines
            secondaryLines == null -> primaryLines
            else -> primaryLines.toMutableList().apply {
                for (line in secondaryLines) {
                    // Secondary lines with mGender 3 are dropped only in this merge. With the
                    // secondary source alone, they are returned unchanged, and primary lines are
                    // never filtered.
                    if (3 != line.mGender) {
                        add(line)
                    }
                }
            }.sortedWith(LyricLineComparator.INSTANCE)
        }
        // Empty when neither source was loaded.
        return list ?: emptyList()
    }

    /**
     * Uses the primary's timeOffset, else the secondary's, else 4 when there is no source. This
     * value is the first argument of both line-start lookups.
     */
    val sourceType: Int
        get() = primary?.timeOffset ?: secondary?.timeOffset ?: 4

    fun getPrimaryNotes(): List<NoteInfo>? {
        // Only a non-null result is cached, so a missing source or a null from getNoteInfos is
        // queried again on every call.
        if (primaryNotes == null) {
            primaryNotes = primary?.getNoteInfos(offset, rangeStart, rangeEnd)
        }
        return primaryNotes
    }

    fun getSecondaryNotes(): List<NoteInfo>? {
        if (secondaryNotes == null) {
            secondaryNotes = secondary?.getNoteInfos(offset, rangeStart, rangeEnd)
        }
        return secondaryNotes
    }

    fun getNotes(): Array<NoteInfo> {
        val p = getPrimaryNotes()
        val s = getSecondaryNotes()
        // With both lists, they are concatenated and sorted by NoteStartComparator(0). With one
        // side null, the other list is returned in its loaded order.
        return when {
            p == null -> s
            s == null -> p
            else -> (p + s).sortedWith(NoteStartComparator(0))
        }?.toTypedArray() ?: emptyArray()
    }

    val startTime: Long
        get() {
            val p = primary?.getLastLineStart(sourceType, offset, ignoreHeader)
            val s = secondary?.getLastLineStart(sourceType, offset, ignoreHeader)
            return when {
                // With no sources this is 0. With both, the earlier of the two first-line starts
                // wins.
                p == null -> s ?: 0
                s == null -> p ?: 0
                else -> minOf(p, s)
            }.toLong()
        }
}

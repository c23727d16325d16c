/*
 * Reads up to two lyric segments from a received payload that may be encrypted, and writes each
 * one to a temporary file. It stops at a segment for another song or at a truncated segment. Lines
 * from both files are merged and set on karaokeState. Any exception is logged, and RcvLyric is
 * dispatched either way.
 */
package app.live.room3

import app.audio3.Logger2
import app.audio3.RecordUtils
import app.audio3.decryptIfEncrypted
import app.lyric.LyricLoader
import app.live.room.RoomEventType
import com.daldatia.ScoreEngine.LyricLine
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import lyric.parse.LyricLineComparator

suspend fun ReceiveLyricCoroutine(
    bytes: ByteArray,
    live: OkeLiveImpl
) {
    try {
        val decrypted: ByteArray = bytes.decryptIfEncrypted()
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug("OkeLiveImpl", "onReceiveLyric: ${String(decrypted, Charsets.UTF_8)}")
        }
        val lrcPaths = arrayOfNulls<String>(2)

        val buffer = ByteBuffer.wrap(decrypted)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        var lyricIndex = 0
        var iid: Long
        var lyricLength: Int
        var lyricData: ByteArray
        // each segment: song iid (int), lyric size (int), lyric bytes
        while (buffer.remaining() >= 8) {
            // The int id is widened to Long and compared with the current song's timestamp. A
            // mismatch or a missing current song stops reading.
            iid = buffer.int.toLong()
            if (iid != live.currentSong?.getTimestamp()) {
                Logger2.logWarning("DebugShareLrc", "not current lrc iid: $iid")
                break
            }
            lyricLength = buffer.int
            Logger2.logInfo("DebugShareLrc", "receive lrc size: $lyricLength")
            // A non-positive length, or one longer than the bytes left, ends the loop and keeps
            // the segments already written.
            if (lyricLength <= 0 || buffer.remaining() < lyricLength) break
            lyricData = ByteArray(lyricLength)
            buffer.get(lyricData)
            // Files are numbered from 1, so the first segment fills lrcPaths[0].
            val targetPath = StringBuilder().append(RecordUtils.getStoragePath()).append("kr_lrc_").append(++lyricIndex).toString()
            val buffer = File(targetPath)
            // Any old file at the path is deleted first, so the new bytes replace it.
            buffer.delete()
            buffer.createNewFile()
            buffer.deleteOnExit()
            buffer.writeBytes(lyricData)
            lrcPaths[lyricIndex - 1] = targetPath
        }
        val lrcPath1 = lrcPaths[0]
        val lrcPath2 = lrcPaths[1]

        if (!lrcPath1.isNullOrEmpty()) {
            // A null currentSong throws, and the catch below logs it.
            live.currentSong?.let { song ->
                val lrcType = song.getRole2()
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logInfo("LyricParser", "parse------------------------------\n" + "lrcType: $lrcType\n" + "lrcOffset: 0\n" + "ignoreHeader: false\n" + "rangeStart: 0\n" + "rangeEnd: 0\n" + "lrc1: $lrcPath1\n" + "lrc2: $lrcPath2")
                }
                val source1 = if (lrcPath1 != null) LyricLoader.load(lrcPath1, lrcType) else null
                val source2 = if (lrcPath2 != null) LyricLoader.load(lrcPath2, lrcType) else null
                val positionMs = Math.max(0, 0)
                val parsedList1 = source1?.getLyricLines(0, false, positionMs, 0)
                val parsedList2: List<LyricLine>? = source2?.getLyricLines(0, false, positionMs, 0)
                // When both sources parse, lines of the second whose mGender is 3 are left out.
                // The rest are merged with the first and sorted by LyricLineComparator. A missing
                // list falls back to the other, or to an empty list.
                val parsedList = if (parsedList1 == null) {
                    parsedList2
                } else if (parsedList2 != null) {
                    parsedList1.toMutableList().also {
                        for (i in 0 until parsedList2.size) {
                            val tmpLyric = parsedList2[i]
                            if (3 != tmpLyric.mGender) {
                                it.add(tmpLyric)
                            }
                        }
                    }.sortedWith(LyricLineComparator.INSTANCE)
                } else {
                    parsedList1
                } ?: emptyList<LyricLine>()

                // Singer states fall back to 1 and 2 when a source is missing.
                val lyricScore1 = source1?.getSingerState() ?: 1
                val lyricScore2 = source2?.getSingerState() ?: 2
                live.karaokeState?.setScoreContext(parsedList, null, null, 0, 0, false, lrcType, false, 1)
                live.karaokeState?.setDuetScores(lyricScore1, lyricScore2)
            } ?: throw RuntimeException("invalid currentSong")
        }
    } catch (e: Exception) {
        Logger2.logErrorWithThrowable("OkeLiveImpl", "onReceiveLyric", e)
    }
    // This runs after the try, so listeners get RcvLyric even when reading failed.
    live.dispatchMessage(RoomEventType.RcvLyric, live.karaokeState)
}

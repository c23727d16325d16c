/*
 * Turns a PlayerSongInfo into the presenter's ScoreSession as an RxJava Function step. It may
 * first cut the lyric file down to a clip range and save it under a new path. It then parses the
 * lyric tracks with LyricTrack, works out the pitch range and time bounds, and, for some play
 * types, hands the flattened note values to the player's score engine. It writes the results into
 * the presenter's songItem, recordInfo and scoreSession, loads a saved score range if one applies,
 * and marks the session ready; the presenter is shared mutable state that this step changes,
 * including songItem.mFlag and mLrcPath.
 */
package com.daldatia.page.kuro.karaoke.common

import app.audio2.KaraokePlayer
import com.daldatia.ScoreEngine.NoteInfo
import com.daldatia.base.LogBuilderUtils
import com.daldatia.page.kuro.prepare2.content.songclip.TimeTagFormatter
import app.data.PlayerSongInfo
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import lyric.parse.LyricTrack
import lyric.parse.NoteKeyMapper
import app.ads.FileUtils
import com.daldatia.ScoreEngine.ScoreData
import io.reactivex.functions.Function
import app.audio3.Logger2
import app.audio3.RecordUtils
import app.audio3.SongFileUtils as SongFileUtil
import app.audio3.Utils

/**
 * Handles parsing of lyrics, extracting note information, and setting up score parameters
 * based on the lyrics and song state.
 */
class PrepareLyricFunction(
    val presenter: AbstractSongPlayer,
    val listeners: List<ScoreData>?
) : Function<PlayerSongInfo, LyricScoreState> {

    override fun apply(t: PlayerSongInfo): LyricScoreState {
        val playerSongInfo = t

        LogBuilderUtils.appendAndLog(
            StringBuilder("prepare lrcPath1: "),
            playerSongInfo.mLrcPath,
            presenter.className
        )
        LogBuilderUtils.appendAndLog(
            StringBuilder("prepare lrcPath2: "),
            playerSongInfo.mLrcPath2,
            presenter.className
        )

        val lrcType = presenter.songItem.lrcType

        // True only when the song info has neither the secondary flag nor a stream cache, and
        // Utils.hasFlags reports false for 16 and 32 on recordInfo.flags; LyricTrack receives it
        // as its encrypt argument.
        val encrypt =
            !playerSongInfo.hasSecondaryFlag() && !playerSongInfo.hasStreamCache() && !Utils.hasFlags(presenter.recordInfo.flags, 16, 32)
        // Read from hasRecordFlag, not hasStreamCache; when true, LyricTrack gets 0 as both its
        // start and its end position.
        val streamCache = presenter.songItem.hasRecordFlag()

        // Handle stream cache and line cleaning
        if (presenter.songItem.hasStreamCache()
            && !Utils.hasFlags(presenter.songItem.mFlag, 128)
        ) {
            val audioCache = playerSongInfo.audioCache
            var rangeStart = audioCache.rangeStart
            var rangeEnd = audioCache.rangeEnd
            val lrcPath = MessageBuilder.build(StringBuilder(), "rFile15")

            val sourceLrcPath = presenter.songItem.mLrcPath

            try {
                val text = FileUtils.readDecryptedText(sourceLrcPath, "UTF-8")
                if (text != null) {
                    // Shift the range when the file has an extra header line (a "{" header first)
                    if (text.startsWith("{")) {
                        rangeStart++
                        rangeEnd++
                    }
                    // Skip the header lines
                    rangeStart += 2
                    rangeEnd += 2

                    // A single Ref is shared by every TimeTagFormatter created below, so any value
                    // it stores carries over from one line to the next.
                    val firstTime = Ref.ObjectRef<Int>()

                    // Regex for timestamp "00:00.00"
                    val timePattern = Regex("\\d{2}:\\d{2}.\\d{2}")
                    val selectedLines = text.lines()
                        .subList(rangeStart, rangeEnd)

                    // Replace lyric time using regex
                    val processedLines = selectedLines.map { line ->
                        timePattern.replace(line, TimeTagFormatter(firstTime) as (MatchResult) -> CharSequence)
                    }

                    val joined = processedLines.joinToString("\n")
                    FileUtils.saveEncryptedText(lrcPath, joined)
                    // The path is switched to the clip file only once it has been written.
                    presenter.songItem.mLrcPath = lrcPath
                }
            } catch (e: Exception) {
                Logger2.logErrorWithThrowable("SongClipUtil", "clipLrcFile:", e)
            }

            // Flag 128 is set whether or not the clip succeeded, so any later call skips the clip
            // block and keeps whatever path is current.
            presenter.songItem.mFlag = Utils.orFlags(
                presenter.songItem.mFlag,
                128
            )
        }

        if (!Utils.hasFlags(presenter.songItem.mFlag, 2)) {
            presenter.songItem.mFlag = Utils.orFlags(
                presenter.songItem.mFlag,
                2
            )
        }

        // Parse Lyrics
        val levelParser = LyricTrack(
            lrcType,
            presenter.songItem.mLrcPath,
            presenter.songItem.mLrcPath2,
            AbstractSongPlayer.getLrcOffset(presenter),
            encrypt,
            if (streamCache) 0 else ((presenter.player as KaraokePlayer).getPlayStartPosition() + (presenter.player as KaraokePlayer).delayMs).toInt(),
            if (streamCache) 0 else (presenter.player as KaraokePlayer).getPlayEndPosition().toInt()
        )

        val lineSegments = levelParser.getLyricLines()
        // A missing track takes the other track's lowest pitch, so with one track present the
        // minimum is that track's lowest pitch.
        val primaryMin = levelParser.primary?.getMinPitch()
        val secondaryMin = levelParser.secondary?.getMinPitch()
        // Example: minimum pitches 48 and 55 give 48, a lone 50 gives 50, and no tracks give 0. A
        // missing track counts as 0 for the maximum.
        val minPitch = min(primaryMin ?: secondaryMin ?: 0, secondaryMin ?: primaryMin ?: 0)
        val maxPitch = max(
            levelParser.primary?.getMaxPitch() ?: 0,
            levelParser.secondary?.getMaxPitch() ?: 0,
        )

        // The parser's start and end times become the session's firstTime and lastTime below.
        val totalLevelSingle = levelParser.startTime
        val totalNoteSingle = levelParser.endTime
        val trackCount = levelParser.countSources()

        // Setup Note Info
        val hasAccentTrack = presenter.playType == 3
                || presenter.playType == 4
                && presenter.songItem?.isHidden == true
                || presenter.playType == 6
                || presenter.playType == 7
                || presenter.playType == 10
                || presenter.playType == 11
        val noteInfos: Array<NoteInfo>?

        if (hasAccentTrack) {
            val accentTrackList = levelParser.getNotes()
            noteInfos = accentTrackList
            // The duet part (mDuet, the duet picker's result) picks which part is scored: 6 and 12
            // use the second track, 7 and 11 the main track, and any other mode the accent list.
            val trackMode = when (presenter.songItem.mDuet) {
                6, 12 -> 2
                7, 11 -> 1
                else -> 0
            }
            // With fewer than two sources, the accent list is used whatever the duet mode. A null
            // part list becomes an empty array, which fails the length check below and is only
            // logged.
            val mainTrackList: Array<NoteInfo> = if (levelParser.countSources() < 2) {
                accentTrackList
            } else {
                when (trackMode) {
                    1 -> levelParser.getPrimaryNotes()?.toTypedArray()
                    2 -> levelParser.getSecondaryNotes()?.toTypedArray()
                    else -> accentTrackList
                } ?: arrayOf()
            }

            // Map each note to its engine values
            val noteArray = mainTrackList.asSequence()
                .map(NoteKeyMapper(levelParser) as (NoteInfo) -> List<Int>)
                .flatten()
                .toList()
                .toIntArray()

            // Set Note Info to Engine
            val player = presenter.player as KaraokePlayer
            // A missing engine throws out of apply, so the session is never filled or marked
            // ready.
            val engine = player.engine
                ?: throw IllegalStateException("score engine not ready!!!")

            // The engine takes six values per note
            if (noteArray.size > 0 && noteArray.size % 6 == 0) {
                // The engine receives only the chosen part, while the session below still gets the
                // full accent list as noteInfos.
                engine.CMSetNoteInfo(noteArray, noteArray.size)
            } else {
                Logger2.logDebug(player.logTag, "setNoteInfo, invalid noteInfo length: " + noteArray.size)
            }
        } else {
            noteInfos = null
        }

        // True when the parser found more than one lyric source; it is passed to the session as
        // extraInfo.
        val extraInfo = levelParser.countSources() > 1
        val singleHint = levelParser.sourceType

        // Update Presenter & ScoreSession
        presenter.songItem.lrcType = singleHint
        // Both records take the lyric type the parser reports, which can differ from the type
        // requested.
        presenter.recordInfo.lrcType = singleHint

        presenter.scoreSession.firstTime = totalLevelSingle
        presenter.scoreSession.lastTime = totalNoteSingle
        // The same offset that was passed to LyricTrack.
        presenter.scoreSession.tailOffset = AbstractSongPlayer.getLrcOffset(presenter)
        presenter.scoreSession.longSegment = presenter.songItem.hasStreamCache()

        val canEdit = RecordUtils.canPerformAction(
            presenter.songItem,
            presenter.playType
        )
        presenter.scoreSession.setScoreContext(
            lineSegments, null, noteInfos, maxPitch, minPitch, extraInfo, singleHint,
            canEdit, trackCount
        )

        // Load settings and reset if necessary
        var lrcSettingPath: String? = null

        // A free-mode recording with no duration and record mode 2 reads its settings from
        // recordInfo's file 274. Otherwise it uses the song's own setting path, but only when the
        // action check allows it.
        if (presenter.isFreeMode()
            && !SongFileUtil.hasDuration(presenter.songItem)
            && 2 == presenter.recordInfo.recordMode
        ) {
            lrcSettingPath = presenter.recordInfo.getFilePath(274)
        } else if (RecordUtils.canPerformAction(presenter.songItem, presenter.playType)) {
            lrcSettingPath = presenter.songItem.mLrcSettingPath
        }

        if (Utils.hasText(lrcSettingPath)) {
            val info = LyricSettingInfo.loadFromPath(lrcSettingPath!!)
            if (null != info) {
                presenter.scoreSession.scoreRange.copyFrom(info)
            }
            // The reset runs whenever a path was chosen, even if loading returned null and the
            // range stayed unchanged.
            presenter.onReset()
        }

        // Set only after the context and range are filled; listeners may be null when handed to
        // setScoreData.
        presenter.scoreSession.isReady = true
        presenter.setScoreData(listeners)

        return presenter.scoreSession
    }
}

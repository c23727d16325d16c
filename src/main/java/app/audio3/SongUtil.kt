/*
 * Collects stateless helpers for song sources: flag checks and toggles chosen by the concrete
 * subtype, song type detection and repair, id and file name building, download completion, and
 * lookup of lyric, record and play file paths. The helpers lean on each other. fixSongType,
 * isFreeSong and assignSongTypes fall back on detectSongType, and isCached and assignSongTypes
 * rely on calcCompletePercent. getPlayPath and getRecordFiles resolve a missing SongVersion
 * through the CacheStore by record key. Local PC and SD songs resolve to a directory plus song id,
 * while other types go through SongFileUtils.
 */
package app.audio3

import app.chorus.EmptyResponse
import app.chorus.KSongInfo
import app.chorus.SongInfo3
import app.chorus.SongSource
import app.chorus.SongVersion
import app.data.PlayerSongInfo
import app.data.SongInfo
import app.download.LocalSongManager
import app.download3.TitleUtils
import app.util.KuroAppUtils
import check.RecordData
import com.daldatia.base.AppRepository
import com.daldatia.base.CacheStore
import com.welrafen.mp3code.ID3v2
import java.io.File
import java.util.UUID
import song.SongType

object SongUtil {

    /**
     * Picks a bit mask by the receiver's runtime type and passes it to hasFlags; any type other
     * than the three listed passes a mask of 0.
     */
    @JvmStatic
    fun SongSource.hasSongFlag(): Boolean {
        return hasFlags(when (this) {
            is SongVersion -> 4
            is PlayerSongInfo -> 512
            is RecordData -> 64
            else -> 0
        })
    }

    /**
     * Same scheme as hasSongFlag with different masks; SongVersion is not listed here, so it falls
     * to the mask of 0.
     */
    @JvmStatic
    fun SongSource.hasRecordFlag(): Boolean {
        return hasFlags(when (this) {
            is PlayerSongInfo -> 4096
            is RecordData -> 128
            else -> 0
        })
    }

    /**
     * For SongVersion the mask 5 combines bits 1 and 4, so the result depends on how hasFlags
     * treats a mask with two bits set.
     */
    @JvmStatic
    fun hasPlayFlag(songInfo: SongSource): Boolean {
        return songInfo.hasFlags(when (songInfo) {
            is SongVersion -> 5
            is PlayerSongInfo -> 1024
            else -> 0
        })
    }

    /**
     * Uses the same mask table as hasSongFlag, so a change to one table has to be mirrored in the
     * other.
     */
    @JvmStatic
    fun SongSource.setSongFlag(enable: Boolean) {
        val flag: Int = when (this) {
            is SongVersion -> 4
            is PlayerSongInfo -> 512
            is RecordData -> 64
            else -> 0
        }
        if (enable) disableFlags(flag)
        else enableFlags(flag)
    }

    /**
     * Uses the same mask table as hasPlayFlag; keep the two in step.
     */
    @JvmStatic
    fun setPlayFlag(songInfo: SongSource, enable: Boolean) {
        val flag: Int = when (songInfo) {
            is SongVersion -> 5
            is PlayerSongInfo -> 1024
            else -> 0
        }
        if (enable) songInfo.disableFlags(flag)
        else songInfo.enableFlags(flag)
    }

    /**
     * Acts only while the type is UNKNOWN, so a type already set is never overwritten; the
     * detected type goes into the property each subtype exposes, and other subtypes are left as
     * they are.
     */
    fun fixSongType(songInfo: SongSource) {
        if (songInfo.playerInfo == SongType.UNKNOWN) {
            val songType = detectSongType(songInfo)
            when (songInfo) {
                is SongVersion -> songInfo.setInternalSongType(songType)
                is PlayerSongInfo -> songInfo.sourceType = songType
                is RecordData -> songInfo.songType = songType
            }
        }
    }

    // Groups of dash-less UUIDs joined by "|", the groups joined by "#"
    fun generateLocalFileName(info: KSongInfo): String {
        val random = { UUID.randomUUID().toString().replace("-", "") }

        val local1 = (1..2).joinToString(separator = "|") { random() }
        // YouTube names get sixteen ids in the second group, every other type gets one;
        // getDisplayFileName later reads this second group back. Example: a non-YouTube song gives
        // a|b#c, with a, b and c each 32 hex characters.
        val local2 = (1..(if (SongType.YOUTUBE == info.playerInfo) 16 else 1)).joinToString(separator = "|") { random() }

        return listOf(local1, local2).joinToString("#")
    }

    fun SongVersion.calcCompletePercent(flag: Int): Int {
        // A part counts if it shares a bit with flag or if its type is above flag. Example: flag 1
        // with type 2 gives 1 and 2 = 0, but 2 > 1, so the song part counts; flag 8 with type 2
        // excludes it. With flag -1 every part counts.
        val predicate = predicate@{ type: Int ->
            return@predicate (flag and type) != 0 || (type and 0x0FFF) > flag
        }
        var totalSize = 0f
        var downloadedSize = 0f
        // When every size is negative there are no parts at all, so the song is treated as
        // complete.
        if (songSize < 0 && lrcSize < 0 && lrc2Size < 0 && toneSize < 0 && lrcSettingSize < 0) {
            return 100
        }
        if (songSize > 0 && predicate(2)) {
            totalSize += songSize
            downloadedSize += songDownloadedSize
        }
        if (lrcSize > 0 && predicate(1)) {
            totalSize += lrcSize
            downloadedSize += lrcDownloadedSize
        }
        if (lrc2Size > 0 && predicate(1)) {
            totalSize += lrc2Size
            downloadedSize += lrc2DownloadedSize
        }
        if (toneSize > 0 && predicate(8)) {
            totalSize += toneSize
            downloadedSize += toneDownloadedSize
        }
        if (lrcSettingSize > 0 && predicate(64)) {
            totalSize += lrcSettingSize
            downloadedSize += lrcSettingDownloadedSize
        }
        // A total of 0 means no part qualified, which also counts as complete. Example: songSize
        // 1000 with 250 downloaded and no other part gives floor(25000 / 1000) = 25.
        if (0F == totalSize) {
            return 100
        } else if (totalSize > 0F) {
            return Math.floor(downloadedSize.toDouble() * 100 / totalSize).toInt()
        }
        return 0
    }

    /**
     * Returns an empty string for a null source and otherwise a type prefix plus the song id or
     * title, throwing IllegalArgumentException for unlisted types.
     */
    fun getSongId(info: SongSource?): String {
        val songId = info?.run {
            // playerInfo is forced non-null, so a source with a null type throws instead of giving
            // an empty id.
            when (playerInfo!!) {
                SongType.SYSTEM -> {
                    "s_" + this.songId
                }
                SongType.CHORUS -> {
                    "c_" + this.title
                }
                SongType.USER_ACCOMPANIMENT -> {
                    "a_" + this.title
                }
                SongType.YOUTUBE -> {
                    "y_" + this.songId
                }
                SongType.LOCAL_PC -> {
                    "p_" + this.songId
                }
                SongType.LOCAL_SD -> {
                    "l_" + this.songId
                }
                SongType.RECORD_NET -> {
                    "n_" + this.title
                }
                // Example: a SongVersion with downloadUserId u and localFileName f gives r_u_f,
                // while a RecordData uses its localId.
                SongType.RECORD_LOCAL -> {
                    "r_" + if (this is SongVersion) {
                        downloadUserId + "_" + localFileName
                    } else if (this is RecordData) {
                        localId
                    } else {
                        throw IllegalArgumentException("getId: info must be SongVersion or RecordData")
                    }
                }
                SongType.YOUTUBE_SHARE -> {
                    "y_s_" + this.songId
                }
                else -> throw IllegalArgumentException("getId: invalid internalSongType")
            }
        } ?: ""
        return songId
    }

    /**
     * Reads the ID3 lyric of a local song and returns a readable lyric file path, or null when no
     * usable lyric is found.
     */
    fun cacheLyricFile(songInfo: SongSource): String? {
        val localSongManager = LocalSongManager.getInstance()
        val songType = songInfo.playerInfo
        val songId = songInfo.songId

        val songPath = if (SongType.LOCAL_PC == songType) LocalSongManager.LOCAL_PC_SONG_DIR else LocalSongManager.LOCAL_SONG_DIR
        val id3v2 = ID3v2()
        id3v2.open(songPath + songId)

        var lyricFilePath: String? = null
        try {
            val lyric = id3v2.lyric
            // Status 0 writes the embedded lyric as UTF-8 to the shared temp path, overwriting the
            // previous copy; status 1 uses a separate lyric file; any other status leaves the
            // result null.
            when (localSongManager.getLrcStatus(songPath, songId, lyric)) {
                0 -> {
                    val tempPath = KuroAppUtils.getPlayLrcTempPath()
                    val cacheFile = File(tempPath)
                    cacheFile.writeBytes(lyric.toByteArray(Charsets.UTF_8))
                    lyricFilePath = tempPath
                }
                1 -> {
                    val lyrFile = localSongManager.lrcPathFor(songPath, songId)
                    if (!FileUtils.fileExists(lyrFile)) {
                        // Returning here still runs the finally block, so the ID3 file is closed
                        // on this path too.
                        return null
                    }
                    lyricFilePath = lyrFile
                }
            }
        } catch (e: Exception) {
            // Any failure inside the try is printed and swallowed, and the method returns whatever
            // lyricFilePath held at that point.
            e.printStackTrace()
        } finally {
            id3v2.close()
        }
        return lyricFilePath
    }


    /**
     * Local records yield at most their lyric file, other records yield every song file path of
     * the matching SongVersion, and an empty list stands for nothing found.
     */
    fun getRecordFiles(recordData: RecordData, cacheStore: CacheStore?, songInfo: SongVersion?): List<String> {
        var info = songInfo
        var files: List<String>? = null
        when(recordData.songType) {
            SongType.LOCAL_PC, SongType.LOCAL_SD -> {
                files = cacheLyricFile(recordData)?.run {
                    return@run listOf(this)
                }
            }
            else -> {
                if (info == null) {
                    // Without a CacheStore or a cached record, info stays null and the result is
                    // empty.
                    info = cacheStore?.findRecord(recordData.recordKey)
                }
                if (info != null) {
                    files = SongFileUtils.getSongFilePaths(info)
                }
            }
        }
        return files ?: emptyList()
    }

    /**
     * Only non-local songs with a version above 0 or flag bit 1 set use the stored name's second
     * group.
     */
    @JvmOverloads
    fun getDisplayFileName(song: SongVersion): String {
        var displayName: String? = null
        if (!isLocalFile(song) && (song.version > 0 || Utils.hasFlags(song.flag, 1))) {
            // Index 1 is the second "#" group. If it is missing, getOrNull gives null and the name
            // falls back to the song id.
            displayName = song.localFileName.split("#").getOrNull(1)
        }
        // Other songs are stored under their song id, as SongDownloadManager saves them.
        return displayName ?: song.songId
    }

    /**
     * Returns the file to play for a record, or an empty string when no SongVersion is found or a
     * YouTube record lacks flag bit 4.
     */
    fun getPlayPath(recordData: RecordData, cacheStore: CacheStore?, songInfo: SongVersion?, playTemp: Boolean): String {
        var info = songInfo
        var targetFile: String? = null
        when(recordData.songType) {
            // Local paths are built from the directory and song id without checking that the file
            // exists.
            SongType.LOCAL_PC -> {
                targetFile = LocalSongManager.LOCAL_PC_SONG_DIR + recordData.songId
            }
            SongType.LOCAL_SD -> {
                targetFile = LocalSongManager.LOCAL_SONG_DIR + recordData.songId
            }
            else -> {
                if (info == null) {
                    info = cacheStore?.findRecord(recordData.recordKey)
                }
                if (info != null) {
                    if (SongType.YOUTUBE == recordData.songType) {
                        if (Utils.hasFlags(recordData.flags, 4)) {
                            // With playTemp the song is copied to the temp mp3 path and that copy
                            // is returned, so each call overwrites the previous temp copy.
                            if (playTemp) {
                                targetFile = KuroAppUtils.getPlayMp3TempPath()
                                val songFileName = SongFileUtils.getSongFullPath(info)
                                FileUtils.copyFile(songFileName, targetFile)
                            } else {
                                // Without playTemp the YouTube branch returns getSongFileName, not
                                // the full path used for other types.
                                targetFile = SongFileUtils.getSongFileName(info)
                            }
                        }
                    } else {
                        targetFile = SongFileUtils.getSongFullPath(info)
                    }
                }
            }
        }
        return targetFile ?: ""
    }

    /**
     * Always lets getPlayPath look the SongVersion up and asks for a temp copy of YouTube songs.
     */
    fun getPlayPathSimple(recordData: RecordData, cacheStore: CacheStore?): String {
        return getPlayPath(recordData, cacheStore, null, true)
    }

    /**
     * Branch order matters: a nonempty title other than "0" wins over every playCount value except
     * 60001. Example: playCount 1 with title abc gives CHORUS, and YOUTUBE only when the title is
     * empty, null or "0".
     */
    fun detectSongType(info: SongSource): SongType {
        return when {
            (60001 != info.playCount) && !info.title.isNullOrEmpty() && ("0" != info.title) -> SongType.CHORUS
            (1 == info.playCount) -> SongType.YOUTUBE
            (60001 == info.playCount) -> SongType.USER_ACCOMPANIMENT
            (3 == info.playCount) -> SongType.LOCAL_SD
            else -> SongType.SYSTEM
        }
    }

    /**
     * Local files, local records and no-id songs count as cached at once; other songs need a set
     * version and a completion of at least 100 percent for the given type mask.
     */
    fun SongVersion.isCached(flag: Int, type: Int): Boolean {
        return isLocalFile(this)
        || (playerInfo == SongType.RECORD_LOCAL)
        || SongFileUtils.isNoIdSong(this)
        || !isVersionUnset && (100 <= calcCompletePercent(type))
    }

    fun isLocalOrRecord(songInfo: SongSource): Boolean {
        return isLocalFile(songInfo) || songInfo.playerInfo == SongType.RECORD_LOCAL
    }

    fun isLocalFile(songInfo: SongSource): Boolean {
        return (songInfo.playerInfo == SongType.LOCAL_SD) || (songInfo.playerInfo == SongType.LOCAL_PC)
    }

    /**
     * The type is detected from the fields, not read from playerInfo, and a song is free only when
     * it is SYSTEM or YOUTUBE with a duration of 0.
     */
    fun SongSource.isFreeSong(): Boolean {
        val songType = detectSongType(this)
        return ((songType == SongType.SYSTEM) || (songType == SongType.YOUTUBE))
                && ((this as SongVersion).duration == 0)
    }

    /**
     * Only YouTube songs can count as downloaded, either as a backup SongInfo or through flag bit
     * 1.
     */
    fun isYoutubeDownloaded(songVersion: SongVersion): Boolean {
        return if (SongType.YOUTUBE == songVersion.playerInfo) {
            (songVersion as? SongInfo)?.isBackupSong == true
            || Utils.hasFlags(songVersion.flag, 1)
        } else {
            false
        }
    }

    /**
     * The nick name is written only when hasSongFlag is true; otherwise the call changes nothing.
     */
    fun setLocalName(songVersion: SongVersion, nickName: String?) {
        if (songVersion.hasSongFlag()) {
            songVersion.nickName = nickName
        }
    }

    /**
     * Fills in the type and download state of each item and does nothing when the list or
     * repository is null. State 3 marks available, 2 downloading and 0 neither, as assigned below.
     */
    fun assignSongTypes(flag: Int, objectList: List<*>?, repo: AppRepository?, songType: SongType?) {
        if (objectList != null && repo != null) {
            // return@forEach skips to the next item, so local records get only their state and no
            // type handling.
            objectList.asSequence().forEach { obj ->
                if (SongType.RECORD_LOCAL == songType && obj is RecordData) {
                    val songInfo = obj.songInfo
                    songInfo.state = if (obj.stage == 3) 3 else 0
                    return@forEach
                }
                val songInfo: SongInfo? = when {
                    // Chorus wrappers are unwrapped to their SongInfo; items that are neither kind
                    // are skipped.
                    SongType.CHORUS == songType && obj is SongInfo3 -> obj.songInfo
                    obj is SongInfo -> obj
                    else -> null
                }
                songInfo?.run {
                    if (this is EmptyResponse) {
                        this.setSongType(60001)
                    }
                    if (SongType.UNKNOWN == playerInfo) {
                        // An explicit songType wins; detection is only the fallback when none is
                        // given.
                        setInternalSongType(songType ?: detectSongType(this))
                    }
                    // No-id and local songs need no repository lookup and are always marked 3.
                    state = if (SongFileUtils.isNoIdSong(this)) {
                        3
                    } else when (playerInfo) {
                        SongType.LOCAL_PC, SongType.LOCAL_SD -> 3
                        else -> {
                            val entity = repo.getLocalSong(id)
                            if (entity == null) {
                                0
                            } else if ((flag and 0xf) > 0) {
                                if (entity.matchesFlag(flag)) {
                                    3
                                } else if (sequence { yieldAll(entity.localFileName.split("#", "|")) }.any { repo.isDownloading(it) }) {
                                    2
                                } else {
                                    0
                                }
                            } else {
                                // calcCompletePercent(-1) counts every part. The state is 3 when
                                // a set version is fully downloaded, or when the entity is
                                // flagged free.
                                val deficit = !entity.isVersionUnset && (100 <= entity.calcCompletePercent(-1))
                                if (!deficit && !entity.isFlagFree) 0 else 3
                            }
                        }
                    }
                }
            }
        }
    }
}

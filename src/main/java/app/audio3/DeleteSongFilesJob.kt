package app.audio3

import app.chorus.SongVersion
import song.SongType
import java.io.File

/**
 * 依次产出待删除文件的 (目录, 文件名列表, 后缀)
 */
suspend fun SequenceScope<Triple<String, List<String>, String?>>.deleteSongFiles(
    deleteAudio: Boolean,
    song: SongVersion,
    deleteVideo: Boolean,
    deleteChorusAudio: Boolean,
    deleteChorusVideo: Boolean,
) {
    // A YouTube song's audio file has a ".1" suffix. Its file name field may list several names
    // joined by "|".
    if (deleteAudio) {
        val fileSuffix = if (SongType.YOUTUBE == song.playerInfo) ".1" else null
        yield(Triple(SongFileUtils.getSongBaseDir(song), SongFileUtils.getSongFileName(song).split("|"), fileSuffix))
    }
    if (deleteVideo) {
        yield(Triple(SongFileUtils.getSongDirectory(song), SongFileUtils.getLrcFiles(song), null))
    }
    // Chorus-only entries are named by displayId and are yielded only for CHORUS songs.
    if (SongType.CHORUS == song.playerInfo && deleteChorusAudio) {
        yield(Triple(SongFileUtils.getSongCacheDir(song), listOf(song.displayId), null))
    }
    if (SongType.CHORUS == song.playerInfo && deleteChorusVideo) {
        yield(Triple(SongFileUtils.getSongRootDir(song), listOf(song.displayId), null))
    }
}

/**
 * The files deleteSongFiles names, lazily: each name joined to its folder with the separator, as
 * SongFileUtils builds song paths, and the suffix appended when there is one.
 */
fun songFilePaths(
    deleteAudio: Boolean,
    song: SongVersion,
    deleteVideo: Boolean,
    deleteChorusAudio: Boolean,
    deleteChorusVideo: Boolean,
): Sequence<String> =
    sequence { deleteSongFiles(deleteAudio, song, deleteVideo, deleteChorusAudio, deleteChorusVideo) }
        .flatMap { (dir, names, suffix) -> names.asSequence().map { dir + File.separator + it + (suffix ?: "") } }

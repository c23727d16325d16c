package app.audio3

import app.chorus.SongVersion
import app.util3.ListUtil
import song.SongType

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
        yield(Triple(SongFileUtils.getSongCacheDir(song), ListUtil.singletonListOf(song.displayId), null))
    }
    if (SongType.CHORUS == song.playerInfo && deleteChorusVideo) {
        yield(Triple(SongFileUtils.getSongRootDir(song), ListUtil.singletonListOf(song.displayId), null))
    }
}

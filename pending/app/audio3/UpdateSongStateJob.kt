package app.audio3

import app.chorus.SongVersion

suspend fun SequenceScope<String>.updateSongState(song: SongVersion) {
    // The main cache key is yielded before all part cache keys.
    yield(SongFileUtil.getCacheKey10(song))
    yieldAll(SongFileUtil.getPartCacheKeys(song))
}

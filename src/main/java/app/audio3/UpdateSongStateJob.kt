/*
 * Yields the song's cache key from getCacheKey10, then each of its part cache keys.
 */
package app.audio3

import app.chorus.SongVersion

suspend fun SequenceScope<String>.updateSongState(song: SongVersion) {
    yield(SongFileUtils.getCacheKey10(song))
    yieldAll(SongFileUtils.getPartCacheKeys(song))
}

package com.daldatia.base

import app.chorus.SongVersion
import app.songs.db.YouTubeImport
import app.songs.db.YouTubeSongDao
import io.reactivex.Completable
import model.UserProfileResult

/**
 * The repository's local store: the song and YouTube-import databases, the record list and the
 * storage migration. AbstractRepository implements it over its database module.
 */
interface DatabaseRepository {
    fun saveSongVersion(songVersion: SongVersion?): Completable

    fun cancelMigration()

    fun updateSongInfo(songId: String?, start: Int, end: Int, flag: Int)

    fun startMigration()

    fun cancelAddRecord(recordName: String)

    fun getYouTubeSongDao(): YouTubeSongDao

    fun getYouTubeImports(userId: String?, offset: Int, limit: Int): List<YouTubeImport>

    fun updateUserInfoDb(userId: String?, profile: UserProfileResult?)

    suspend fun <R, DAO> withDao(dao: DAO, block: suspend (DAO) -> R): R

    suspend fun insertImport(item: YouTubeImport)

    suspend fun insertImports(items: Array<YouTubeImport>)
}

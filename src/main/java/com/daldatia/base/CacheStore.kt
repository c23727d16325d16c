package com.daldatia.base

import app.chorus.SongVersion
import app.songs.db.YouTubeImport
import app.songs.db.YouTubeSongDao

/**
 * Storage operations for song records and imported items; the suspend functions are the ones Java
 * sees with a Continuation.
 */
interface CacheStore {

    fun deleteRecord(id: String?)

    fun updateString(id: String?, value: String?)

    fun updateInt(id: String?, value: Int)

    fun findRecord(id: String?): SongVersion?

    fun updateStatus(id: String?, first: Int, second: Int, third: Int)

    fun updateProgress(id: String?, first: Int, second: Int, third: Int)

    fun updateFlag(id: String?, flag: Int)

    fun updateLong(id: String?, value: Long)

    fun insertRecord(record: SongVersion?)

    fun updateRecord(record: SongVersion?)

    suspend fun <R, DAO> runInTransaction(dao: DAO, block: suspend (DAO) -> R): R

    val dao: YouTubeSongDao

    suspend fun insertItem(entity: YouTubeImport)

    fun updateItem(fileId: String?, songId: String?, type: Int, downloadProgress: Int)

    suspend fun insertItems(vararg importItems: YouTubeImport)

    /**
     * Offset and limit select one slice of the records of that user.
     */
    fun queryRecords(userId: String, offset: Int, limit: Int): List<YouTubeImport>
}

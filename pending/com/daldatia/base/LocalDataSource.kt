package com.daldatia.base

import android.content.Context
import androidx.room.withTransaction
import app.songs.db.YouTubeImport
import app.songs.db.YouTubeSongDao
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The song store that RepositoryFactory builds over the app's database: SongStore's song table,
 * and the YouTube song and import tables of the same database.
 */
class LocalDataSource(context: Context, database: MvpDataBase) : SongStore(context, database) {

    override fun getDao(): YouTubeSongDao = database.voiceModel

    override suspend fun <R, DAO> runInTransaction(dao: DAO, function2: suspend (DAO) -> R): R =
        database.withTransaction { function2(dao) }

    override suspend fun insertItem(importItem: YouTubeImport) {
        suspendCoroutineUninterceptedOrReturn<Unit> { database.rhythmModel.insertImport(importItem, it) }
    }

    override suspend fun insertItems(importItems: Array<YouTubeImport>) {
        database.withTransaction {
            for (item in importItems) insertItem(item)
        }
    }

    override fun queryRecords(search: String?, page: Int, size: Int): List<YouTubeImport> =
        database.rhythmModel.getYouTubeImports(page, size)
}

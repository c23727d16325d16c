/*
 * Wraps repository calls for the YouTube import screen, each returning a Flow scoped to the shared
 * deviceId. Several calls also update the local dao once the server reports success, so local
 * groups and songs follow the remote list.
 */
package com.daldatia.page.live.selrovex.youtube.ytImport

import app.chorus.ToastResponse
import app.mineto.MineToResult
import app.selrovex.youtube.NewSelroVexInfo
import app.selrovex.youtube.SelroVexItem
import app.selrovex.youtube.SelroVexList
import app.selrovex.youtube.YtImportDialog
import com.daldatia.base.BasePresenter2
import com.daldatia.network.AppUtils
import com.daldatia.page.live.selrovex.youtube.ytImport.YTSelroVexInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class YTSelroVexModel: BasePresenter2(), YTSelroVexInterface.YTSelroVexModel {

    companion object {
        const val DEFAULT_ID = 0
    }

    override suspend fun loadImportStatus(): Flow<SelroVexList> {
        return repository.getSelroVexList(deviceId).onEach {
            // Only on success, local groups whose ids are missing from the returned list are
            // deleted inside one transaction.
            if (it.isSuccess) repository.runInTransaction(repository.dao) { dao ->
                val ids = it.selroVex.toList().map { item -> (item as SelroVexItem).id }
                dao.deleteGroupsExcept(ids)
            }
        }
    }

    override suspend fun searchSongs(index: Int, query: CharSequence): Flow<ToastResponse> {
        // The query's "&" is sent as "%26" so it is not read as a parameter separator; "rock &
        // roll" becomes "rock %26 roll".
        return repository.searchSongs(
            deviceId, index,
            query.toString().replace("&", "%26")
        )
    }

    override suspend fun importPlaylist(query: CharSequence): Flow<NewSelroVexInfo> {
        return repository.createSelroVex(deviceId, query)
    }

    override suspend fun loadYtSongs(): Flow<ToastResponse> {
        // Only page 1 is queried, capped at 100 records. An empty result completes with no
        // emission.
        return flowOf(1).map { page -> repository.queryRecords(deviceId, page, 100) }.flatMapLatest { songs ->
            YtImportDialog.sSuppressed = songs.size
            if (songs.isEmpty()) {
                emptyFlow()
            } else {
                // Each URL is encoded and the results are joined with commas, with a null encoding
                // becoming empty. The same songs are inserted locally on every emission.
                repository.mineTo(deviceId, songs.joinToString(",") { AppUtils.urlEncode(it.url) ?: "" }, "").onEach {
                    repository.insertItems(*songs.toTypedArray())
                }
            }
        }
    }

    override suspend fun loadYtSongsPage(id: Int): Flow<ToastResponse> {
        return repository.delYoutubeSongList(deviceId, id).onEach {
            // Local songs of group id are removed only after the server delete succeeds.
            if (it.isSuccess) repository.runInTransaction(repository.dao) { dao ->
                dao.deleteSongsByGroup(id)
            }
        }
    }

    override suspend fun loginYt(account: String, password: String): Flow<MineToResult> {
        // Uses the same mineTo call as song sending, with account and password as arguments.
        return repository.mineTo(deviceId, account, password)
    }
}

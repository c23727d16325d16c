/*
 * Wires a YouTube song-list screen to the shared repository and its local song table: the model
 * sends song delete, search, move and removal requests tagged with the device id, and the paged
 * song list is served from the local table. JalsaRaRemoteMediator fetches pages of a song list
 * from the repository and writes them into that table, where songPagingSource reads them back.
 * After a successful move or removal, the local rows and the in-memory num counts of the
 * SelroVexItem lists are updated, so the screen reflects the change without a refetch.
 */
package app.jalsara

import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import app.chorus.BaseResponse2
import app.chorus.TipResponse
import app.chorus.ToastResponse
import app.mineto.MineToResult
import app.selrovex.youtube.SelroVexItem
import app.zalsatra.VerifyChooseYouTubeShareSong
import com.daldatia.base.AppRepository
import com.daldatia.base.BasePresenter2
import com.daldatia.base.toFlow
import com.daldatia.page.live.selrovex.youtube.jalsaRa.JalsaRaInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class JalsaRaModel : BasePresenter2(), JalsaRaInterface.JalsaRaModel {

    override suspend fun deleteSong(item: YouTubeSongItem): Flow<TipResponse> {
        // The song is identified only by its videoId, with an empty string when it is null; the
        // numeric arguments are passed unchanged.
        val req = VerifyChooseYouTubeShareSong(deviceId, 0, item.videoId.orEmpty(), 0, 10)
        return repository.verifyChooseSong(req).toFlow()
    }

    override fun loadSongPages(
        songListId: Int,
        onLoaded: (YouTubeSongListDetail) -> Unit
    ): RemoteMediator<Int, YouTubeSongItem> {
        // Positional arguments: deviceId lands in the mediator's query field and songListId in its
        // pageSize field, and the mediator uses them that way.
        return JalsaRaRemoteMediator(repository, deviceId, songListId, onLoaded)
    }

    override suspend fun searchSongs(reset: Boolean, page: Int, query: String): Flow<BaseResponse2> {
        // The reset flag is sent as 1 for true and 0 for false.
        return repository.searchSongList(deviceId, page, query, "", if (reset) 1 else 0)
    }

    override suspend fun requestSongSearch(songName: String, cookie: String): Flow<MineToResult> {
        return repository.mineTo(deviceId, songName, cookie)
    }

    override suspend fun updateSongList(
        selectedSongList: SelroVexItem,
        selectedTemplateSongList: List<SelroVexItem>,
        selectedSongs: List<YouTubeSongItem>,
        selectedSongsFromAll: List<YouTubeSongItem>,
        selectedAllItems: Boolean,
        targetSongLists: List<SelroVexItem>
    ): Flow<ToastResponse> {
        // Song ids are sent as one comma-joined string, for example ids 3 and 7 become "3,7"; an
        // empty selection gives an empty string.
        return flowOf(selectedSongs)
            .map { items -> items.joinToString(",") { it.id.toString() } }
            .flatMapConcat { selectedSongsIds ->
                val selectedIdsFromAll = selectedSongsFromAll.joinToString(",") { it.id.toString() }
                val targetIds = targetSongLists.joinToString(",") { it.id.toString() }
                repository.moveYoutubeSongListDetail(
                    deviceId, selectedSongList.id, selectedSongsIds,
                    if (selectedAllItems) 1 else 0, selectedIdsFromAll, targetIds
                )
            }
            .onEach { resp ->
                if (resp.isSuccess) {
                    // Runs only when the server reports success, so a failed move leaves local
                    // rows and counts unchanged.
                    updateLocalSongs(selectedSongList.id, selectedAllItems, selectedSongs, selectedSongsFromAll)
                    // With "select all", selectedSongsFromAll holds the songs that stay behind
                    val count = if (selectedAllItems) selectedSongList.num - selectedSongsFromAll.size else selectedSongs.size
                    // num is mutated on the caller's objects in place, so the caller's references
                    // see the new counts.
                    selectedSongList.num -= count
                    targetSongLists.forEach { it.num += count }
                }
            }
    }


    override fun songPagingSource(songListId: Int): PagingSource<Int, YouTubeSongItem> {
        // Reads the rows that JalsaRaRemoteMediator stores under the same list id, so the two must
        // agree on that id.
        return repository.dao.getSongsPagingSource(songListId)
    }

    override suspend fun saveSongList(
        selectedSongList: SelroVexItem,
        selectedTemplateSongList: List<SelroVexItem>,
        selectedSongs: List<YouTubeSongItem>,
        selectedSongsFromAll: List<YouTubeSongItem>,
        selectedAllItems: Boolean
    ): Flow<ToastResponse> {
        return flowOf(selectedSongs)
            .map { items -> items.joinToString(",") { it.id.toString() } }
            .flatMapConcat { songIds ->
                repository.delYoutubeSongListDetail(
                    deviceId, selectedSongList.id, songIds, if (selectedAllItems) 1 else 0,
                    selectedSongsFromAll.joinToString(",") { it.id.toString() }
                )
            }
            .onEach { resp ->
                if (resp.isSuccess) {
                    updateLocalSongs(selectedSongList.id, selectedAllItems, selectedSongs, selectedSongsFromAll)
                    // With select all, the songs that stay behind become the whole list, so their
                    // count is the new num; otherwise, 50 minus 3 selected gives 47.
                    selectedSongList.num =
                        if (selectedAllItems) selectedSongsFromAll.size else selectedSongList.num - selectedSongs.size
                }
            }
    }


    // Brings the locally cached songs of a song list in line with a successful server update.
    private suspend fun updateLocalSongs(
        songListId: Int,
        selectedAllItems: Boolean,
        selectedSongs: List<YouTubeSongItem>,
        selectedSongsFromAll: List<YouTubeSongItem>
    ) {
        repository.runInTransaction(repository.dao) { dao ->
            if (selectedAllItems) {
                // Clearing the group before inserting inside one transaction replaces the list's
                // rows as a single change.
                dao.deleteSongsByGroup(songListId)
                dao.insertSongs(selectedSongsFromAll)
            } else {
                // Without select all, only the picked songs are written, inserting or replacing
                // them by key.
                dao.upsertSongs(selectedSongs)
            }
        }
    }



    inner class JalsaRaRemoteMediator(
        private val database: AppRepository,
        private val query: String,
        private val pageSize: Int,
        private val resetCallback: (YouTubeSongListDetail) -> Unit
    ) : RemoteMediator<Int, YouTubeSongItem>() {

        /**
         * Cursor for the next APPEND: the id of the last song loaded, not a page number; null
         * means no further page.
         */
        private var nextKey: Int? = null
        /**
         * Running position used for orderIndex across appends so that the order stays continuous:
         * a refresh of 20 songs gives 0 to 19, and the next append starts at 20.
         */
        private var itemIndex = 0

        override suspend fun load(
            loadType: LoadType,
            state: PagingState<Int, YouTubeSongItem>
        ): MediatorResult {
            return try {
                val currentKey = when (loadType) {
                    LoadType.REFRESH -> 0
                    // Songs are only ever added at the end, so prepending is reported as finished.
                    LoadType.PREPEND -> return MediatorResult.Success(true)
                    LoadType.APPEND -> nextKey ?: return MediatorResult.Success(true)
                }

                val isFresh = loadType == LoadType.REFRESH
                // The first load uses the pager's configured page size; each later append asks for
                // 25 songs.
                val loadSize = if (isFresh) state.config.pageSize else 25

                val response = withContext(Dispatchers.IO) {
                    database.getYouTubeSongListDetail(
                        query, pageSize, currentKey, loadSize
                    )
                }

                // A refresh restarts ordering and passes the full response to the callback before
                // any rows are written.
                if (isFresh) {
                    itemIndex = 0
                    resetCallback(response)
                }

                val items = response.songList.apply {
                    forEach {
                        it.songListId = pageSize
                        it.orderIndex = itemIndex++
                    }
                }

                // An empty page sets nextKey to null, so the next APPEND ends pagination.
                nextKey = items.lastOrNull()?.id


                database.runInTransaction(database.dao) { dao ->
                    dao.run {
                        // On refresh, the old rows of this list are deleted in the same
                        // transaction as the insert, so readers never see a half-replaced list.
                        if (isFresh) deleteSongsByGroup(pageSize)
                        insertSongs(items)
                    }
                }

                // The server's hasNextPage decides whether paging stops, independent of nextKey.
                MediatorResult.Success(endOfPaginationReached = !response.hasNextPage())
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, including a database error, is returned as a paging error instead
                // of being thrown.
                MediatorResult.Error(e)
            }
        }
    }
}

/*
 * Runs playlist import and song edit requests through the model and reports their outcomes through
 * three holders, each created on first access: a progress LiveData, a status flow and a playlist
 * LiveData. setLoading drives the status flow, setting -1 when collection starts, -2 on error and
 * 1 or 2 on a response. setSearchKeyword, renameSong and updateSongItem each push a tagged pair
 * into the progress LiveData and post an info message. saveSongs only builds the model's flow and
 * leaves collecting it to the caller.
 */
package com.daldatia.page.live.selrovex.youtube.ytImport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.preference.PreferenceManager
import com.daldatia.base.MvvmViewModel
import com.daldatia.base.RxMessage
import com.daldatia.network.AppUtils
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.context.HeroApplication
import app.mineto.MineToResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.selrovex.youtube.SelroVexItem
import app.selrovex.youtube.SelroVexList
import app.selrovex.youtube.YtImportDialog

class YTSelroVexViewModel : MvvmViewModel<YTSelroVexInterface.YTSelroVexModel>(),
    YTSelroVexInterface.YTSelroVexPresenter {
    /**
     * The first value tags the source: 1 from setSearchKeyword with the response, 2 from
     * renameSong and 3 from updateSongItem, both with the caller's id.
     */
    private val progressLiveDataLazy  = lazy { MutableLiveData<Pair<Int, Any>>() }
    override fun getProgressLiveData(): LiveData<Pair<Int, Any>> = progressLiveDataLazy.value
    /**
     * Status values: 0 before any load, -1 loading, -2 failed, 1 or 2 loaded. The lazy always
     * holds a MutableStateFlow, so setFlowValue's cast succeeds here.
     */
    private val songCountLazy = lazy { MutableStateFlow(0) }
    override fun getSongCount(): Flow<Int> = songCountLazy.value
    private val playlistLiveDataLazy = lazy { initPlaylistLiveData() }
    override fun getPlaylistLiveData() = playlistLiveDataLazy.value

    // Only flows that are really a MutableStateFlow receive the value
    private fun <T> Flow<T>.setFlowValue(value: T) {
        (this as? MutableStateFlow<T>)?.value = value
    }

    override fun setLoading(loadSettings: Boolean) {
        launch {
            model.loadImportStatus()
                .safeFlowCollect(
                    onStart = {
                        songCountLazy.value.setFlowValue(-1)
                    },
                    onLoading = { message ->
                        if (!loadSettings) {
                            // When loadSettings is true, the confirm dialog is not shown during
                            // loading.
                            showConfirmDialog(message, getString3(R.string.app_k_room_youtube_001))
                        }
                    },
                    onError = { error ->
                        onException(error)
                        songCountLazy.value.setFlowValue(-2)
                    },
                    onResponse = {
                        YtImportDialog.sSuppressed = 0
                        val preferences = PreferenceManager.getDefaultSharedPreferences(HeroApplication.getInstance())
                        // The tips preference decides whether the import ends in state 1 or 2
                        var state = 1
                        if (!preferences.getBoolean("preference_key_youtube_import_tips_01", true)) {
                            // The tips preference defaults to true, so state 2 and this message
                            // only happen once it has been stored as false.
                            if (!loadSettings) {
                                postLevelMessage(RxMessage.RxMessageLevel.InfoLevel.INSTANCE, it.message)
                            }
                            state = 2
                        }
                        songCountLazy.value.setFlowValue(state)
                    }
                )
        }
    }

    override suspend fun saveSongs(
        playlistTitle: String?,
        songList: List<SelroVexItem>
    ): Flow<MineToResult> {
        // A null encoded title becomes an empty string. Ids are comma-joined, so items with ids 4
        // and 9 give "4,9", and an empty list gives "".
        return model.loginYt(AppUtils.urlEncode(playlistTitle)?:"",
            songList.map{ it.id }.joinToString(",")).safety()

    }

    override fun setSearchKeyword(name: CharSequence){
        launch {
            model.importPlaylist(name)
                .safeFlowCollect(
                    onResponse = {
                        progressLiveDataLazy.value.observeLiveData(1 to it)
                        postLevelMessage(RxMessage.RxMessageLevel.InfoLevel.INSTANCE, it.message)
                    }
                )
        }
    }

    /**
     * The item's name changes only in onResponse, so a failed request leaves the old name in
     * place.
     */
    override fun renameSong(id:Int, songItem: SelroVexItem, name:CharSequence){
        launch {
            model.searchSongs(songItem.id,name)
                .safeFlowCollect(
                    onResponse = {
                        songItem.name = name.toString()
                        progressLiveDataLazy.value.observeLiveData(2 to id)
                        postLevelMessage(RxMessage.RxMessageLevel.InfoLevel.INSTANCE, it.message)
                    }
                )
        }
    }

    /**
     * Only the caller's id reaches the progress LiveData; the response itself only supplies the
     * posted message.
     */
    override fun updateSongItem(id: Int, info: SelroVexItem) {
        launch {
            model.loadYtSongsPage(info.id)
                .safeFlowCollect(
                    onResponse = {
                        progressLiveDataLazy.value.observeLiveData(3 to id)
                        postLevelMessage(RxMessage.RxMessageLevel.InfoLevel.INSTANCE, it.message)
                    }
                )
        }
    }

    /**
     * With liveData's timeout, the loading block is cancelled once no observer has been active for
     * 5000 ms. If it had not finished, it starts again on the next active observer.
     */
    private fun initPlaylistLiveData() = liveData<SelroVexList>(
        timeoutInMs =  5000L,
        block = { loadSelroVexList(this) }
    )
}

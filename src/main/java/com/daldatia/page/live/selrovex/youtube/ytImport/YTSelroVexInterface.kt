/*
 * Declares the contract of importing songs from a playlist into a song list. The model loads the
 * import status, imports a playlist, loads, searches and pages songs, and logs in with a cookies
 * file and session key, each as a suspend call that returns a Flow. The presenter exposes playlist
 * and progress LiveData, edits items by index, and saves the chosen items under a list name that
 * may be null.
 */
package com.daldatia.page.live.selrovex.youtube.ytImport

import androidx.lifecycle.LiveData

import app.chorus.ToastResponse
import app.mineto.MineToResult
import app.selrovex.youtube.NewSelroVexInfo
import app.selrovex.youtube.SelroVexItem
import app.selrovex.youtube.SelroVexList

import com.daldatia.base.MvpBinding
import com.daldatia.base.MvpInterface

import kotlinx.coroutines.flow.Flow

@MvpBinding(
   model = YTSelroVexModel::class,
   presenter = YTSelroVexViewModel::class
)
interface YTSelroVexInterface : MvpInterface {

  /**
   * Presenter methods mix suspend calls that return a Flow with plain calls that set state or
   * return LiveData; getSongCount returns a Flow without suspending.
   */
  interface YTSelroVexPresenter : MvpInterface.MvpAttacher<YTSelroVexInterface.YTSelroVexModel, MvpInterface.MvpView?> {
    /**
     * A suspend call: it returns a result or a suspension marker and resumes through the
     * continuation.
     */
    suspend fun saveSongs(listName: String?, itemList: List<SelroVexItem>): Flow<MineToResult>

    fun getPlaylistLiveData(): LiveData<SelroVexList>

    fun setSearchKeyword(playlistUrl: CharSequence)

    fun updateSongItem(i: Int, selroVexItem: SelroVexItem)

    fun renameSong(i: Int, selroVexItem: SelroVexItem, text: CharSequence)

    /**
     * Each progress value pairs an Int with an untyped value.
     */
    fun getProgressLiveData(): LiveData<Pair<Int, Any>>

    fun getSongCount(): Flow<Int>

    fun setLoading(isLoading: Boolean)
  }

  interface YTSelroVexModel : MvpInterface.MvpPresenter {
    /**
     * Every model call here is a suspend call; it resumes its continuation with a wrapped result.
     */
    suspend fun loadImportStatus(): Flow<SelroVexList>

    suspend fun importPlaylist(playlistUrl: CharSequence): Flow<NewSelroVexInfo>

    suspend fun loadYtSongs(): Flow<ToastResponse>

    suspend fun searchSongs(google: Int, keywords: CharSequence): Flow<ToastResponse>

    suspend fun loadYtSongsPage(googleId: Int): Flow<ToastResponse>

    suspend fun loginYt(cookiesFile: String, sessionKey: String): Flow<MineToResult>
  }

  interface YTSelroVexView : MvpInterface.MvpView
}

package com.daldatia.page.live.selrovex.youtube.ytImport;

import androidx.lifecycle.LiveData;

import app.chorus.ToastResponse;
import app.mineto.MineToResult;
import app.selrovex.youtube.NewSelroVexInfo;
import app.selrovex.youtube.SelroVexItem;
import app.selrovex.youtube.SelroVexList;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Binds the playlist import contract to its YouTube model and view model.
 */
@MvpBinding(
   model = YTSelroVexModel.class,
   presenter = YTSelroVexViewModel.class
)
public abstract interface YTSelroVexInterface
  extends MvpInterface
{

  public abstract interface YTSelroVexPresenter
    extends MvpInterface.MvpAttacher<YTSelroVexInterface.YTSelroVexModel, MvpInterface.MvpView>
  {
    /**
     * A suspend-style call: it returns a result or a suspension marker and resumes through the
     * continuation.
     */
    Object saveSongs(String listName, List<? extends SelroVexItem> itemList, Continuation<? super Flow<MineToResult>> continuation);

    LiveData<SelroVexList> getPlaylistLiveData();

    void setSearchKeyword(CharSequence playlistUrl);

    /**
     * The index is the item's position in the current playlist.
     */
    void updateSongItem(int i, SelroVexItem selroVexItem);

    /**
     * Renames the item at the given index using the entered text.
     */
    void renameSong(int i, SelroVexItem selroVexItem, CharSequence text);

    /**
     * Progress is reported as an integer paired with a payload.
     */
    LiveData<Pair<Integer, Object>> getProgressLiveData();

    Flow<Integer> getSongCount();

    void setLoading(boolean isLoading);
  }

  public abstract interface YTSelroVexModel
    extends MvpInterface.MvpPresenter
  {
    /**
     * Every model call here is suspend-style; it resumes its continuation with a wrapped result.
     */
    Object loadImportStatus(Continuation<? super Flow<SelroVexList>> continuation);

    Object importPlaylist(CharSequence playlistUrl, Continuation<? super Flow<NewSelroVexInfo>> continuation);

    Object loadYtSongs(Continuation<? super Flow<? extends ToastResponse>> continuation);

    /**
     * Searches with the given integer and keywords; the result is one of the ToastResponse types.
     */
    Object searchSongs(int google, CharSequence keywords, Continuation<? super Flow<? extends ToastResponse>> continuation);

    Object loadYtSongsPage(int googleId, Continuation<? super Flow<? extends ToastResponse>> continuation);

    /**
     * Signs in with the given cookies file and session key; the outcome is delivered as an import
     * result.
     */
    Object loginYt(String cookiesFile, String sessionKey, Continuation<? super Flow<MineToResult>> continuation);
  }

  public abstract interface YTSelroVexView
    extends MvpInterface.MvpView {}
}

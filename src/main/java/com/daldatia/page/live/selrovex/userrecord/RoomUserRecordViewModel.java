/*
 * Implements the contract's ViewModel and treats its model as a UserRecordRepository. Loaded pages
 * go to the list LiveData. The song callbacks either cancel a version's download or load record
 * info for a song id and pass it to a song-list action callback bound to the view.
 */
package com.daldatia.page.live.selrovex.userrecord;

import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpInterface;
import com.daldatia.page.selrovex.songlist.SongListInterface;

import app.chorus.KSongInfo;
import app.chorus.Response;
import app.chorus.SongVersion;
import io.reactivex.Observable;
import room.userrecord.UserRecordRepository;
import room.userrecord.RoomUserRecordList;
import song.SongDetailView;
import song.SongDownloadProxy;

public final class RoomUserRecordViewModel
  extends RoomUserRecordInterface.ViewModel
{
  @Override
  public void onDataLoaded(RoomUserRecordList recordList)
  {
    MutableLiveData<RoomUserRecordList> listLiveData = getLiveData();
    // setValue must run on the main thread and delivers the list to observers at once.
    listLiveData.setValue(recordList);
  }

  @Override
  public void onSongLoaded(SongVersion item)
  {
    ((UserRecordRepository) getModel()).getRecordSource().cancelDownload(item);
  }

  @Override
  public void onSongLoadedWithCode(int kSongId, SongVersion version)
  {
    Observable<KSongInfo> songs = ((UserRecordRepository) getModel()).loadRecords(kSongId, version);
    SongDownloadProxy.Companion proxy_helper = SongDownloadProxy.Companion;
    MvpInterface.MvpView view = getView();
    this.subscribe(songs, new SongListInterface.SongListPresenter.ActionCallback(kSongId, version, (SongDetailView)view));
  }
}

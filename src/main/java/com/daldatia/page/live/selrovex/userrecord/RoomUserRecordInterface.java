/*
 * Declares the MVP contract for the room user-record list. The binding pairs UserRecordRepository
 * as model with RoomUserRecordViewModel as presenter. The view combines list callbacks for
 * RoomUserRecordList pages of RoomUserRecord items with song detail callbacks. The abstract
 * ViewModel joins the list-presenter and song-presenter roles over the same model and view types.
 */
package com.daldatia.page.live.selrovex.userrecord;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import ui.list.ListBase;
import ui.list.ListCallbacks;
import room.userrecord.RoomUserRecord;
import room.userrecord.UserRecordRepository;
import room.userrecord.RoomUserRecordList;
import song.SongDetailView;
import song.SongPresenter;

@MvpBinding(
   model = UserRecordRepository.class,
   presenter = RoomUserRecordViewModel.class
)
public abstract interface RoomUserRecordInterface
  extends MvpInterface
{

  public abstract interface RoomUserRecordView
    extends ListCallbacks<RoomUserRecordList, RoomUserRecord>, SongDetailView
  {

  }

  public static abstract class RoomUserRecordModel
    extends ListBase<RoomUserRecordList> {}

  public static abstract class ViewModel
    extends ListInterface.ListPresenter<RoomUserRecordList, RoomUserRecordInterface.RoomUserRecordModel, RoomUserRecordInterface.RoomUserRecordView>
    implements SongPresenter<RoomUserRecordInterface.RoomUserRecordModel, RoomUserRecordInterface.RoomUserRecordView>
  {

  }
}

/*
 * Declares the room-detail dialog contract. The binding names RoomOnlineMembersLoader as model and
 * RoomDetailViewModelImpl as presenter. The nested abstract types tie the list model, list dialog
 * and view model to RoomDetail data, with rows shown through WaitingListAdapter.
 */
package com.daldatia.page.live.main.roomDetail;

import androidx.lifecycle.LiveData;

import app.live.waiting.WaitingListAdapter;
import app.roomdetail.RoomDetail;
import app.roomdetail.RoomOnlineMembersLoader;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import ui.list.ListBase;
import ui.list.ListDialog;

@MvpBinding(
    model = RoomOnlineMembersLoader.class,
    presenter = RoomDetailViewModelImpl.class)
public interface RoomDetailInterface extends MvpInterface {

	abstract class RoomDetailModel extends ListBase<RoomDetail> {
	}

	abstract class RoomDetailComponent extends ListDialog<ViewModel, RoomDetail, Object, WaitingListAdapter> {

	}

	abstract class ViewModel extends ListInterface.ListPresenter<RoomDetail, RoomDetailModel, RoomDetailComponent>{
		/**
		 * Implementations hand the dialog each loaded RoomDetail as an observable stream.
		 */
		abstract public LiveData<RoomDetail> getRooms();
	}
}

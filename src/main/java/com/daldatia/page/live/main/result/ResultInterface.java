/*
 * Declares the search-result page contract. The binding names RoomSearchModel as model and
 * ResultViewModel as presenter. The nested abstract types tie the list model, list fragment and
 * view model to SearchLiveRoomInfo results, with SimpleRoomInfo rows shown through
 * RoomItemAdapter.
 */
package com.daldatia.page.live.main.result;

import androidx.lifecycle.LiveData;

import app.roomlist.SearchLiveRoomInfo;
import app.roomlist.SimpleRoomInfo;
import app.roomsearch.RoomItemAdapter;
import app.roomsearch.RoomSearchModel;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import ui.list.ListBase;
import ui.list.ListFragment;

@MvpBinding(
    model = RoomSearchModel.class,
    presenter = ResultViewModel.class)
public interface ResultInterface extends MvpInterface {

	abstract class ResultModel extends ListBase<SearchLiveRoomInfo> {
	}

	abstract class ResultComponent extends ListFragment<ViewModel, SearchLiveRoomInfo, SimpleRoomInfo, RoomItemAdapter> {

	}

	abstract class ViewModel extends ListInterface.ListPresenter<SearchLiveRoomInfo, ResultModel, ResultComponent>{
		/**
		 * Implementations hand the fragment the loaded results as an observable stream.
		 */
		abstract public LiveData<SearchLiveRoomInfo> getResults();
	}
}

/*
 * Contract for the room list on the live main screen: an empty list model base over
 * SystemRoomList, a list fragment view, and a view model that adds one LiveData of loaded room
 * lists. MvpBinding names the concrete model and presenter.
 */
package com.daldatia.page.live.main;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import app.roomlist.RoomListAdapter;
import app.roomlist.RoomListRequest;
import app.roomlist.SystemRoom;
import app.roomlist.SystemRoomList;

import ui.list.ListBase;
import ui.list.ListFragment;

@MvpBinding(model = RoomListRequest.class, presenter = MainViewModel.class)
public interface MainInterface extends MvpInterface {

    abstract class MainModel extends ListBase<SystemRoomList> {
    }

    abstract class MainView extends ListFragment<ViewModel, SystemRoomList, SystemRoom, RoomListAdapter> {

    }

    abstract class ViewModel extends ListInterface.ListPresenter<SystemRoomList, MainModel, MainView> {

        public abstract LiveData<SystemRoomList> getMainData();

    }

}

/*
 * Defines the room-setup MVP contract. The model creates a room from a settings form, a password
 * and an invite list, and it loads the settings of an existing room by id, both as RxJava
 * Observables. The presenter exposes the creation result as LiveData.
 */
package com.daldatia.page.live.main.setupRoom;

import androidx.lifecycle.LiveData;

import app.live.room.RoomSetting;
import app.live.room.RoomUserInfo2;
import app.room.setup.RoomSettingsForm;
import app.room.setup.SetupRoomPresenter;
import app.room.setup.SetupRoomResult;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import java.util.List;

import io.reactivex.Observable;

/**
 * Binds room setup to SetupRoomPresenter as model and SetupRoomViewModel as presenter.
 */
@MvpBinding(
    model = SetupRoomPresenter.class,
    presenter = SetupRoomViewModel.class)
public interface SetupRoomInterface extends MvpInterface {

	interface SetupRoomView extends MvpView {
	}

	interface SetupRoomModel extends MvpModel {
		/**
		 * The password and invite list travel beside the form rather than inside it.
		 */
		Observable<SetupRoomResult> requestCreateRoom(RoomSettingsForm form, String password, List<? extends RoomUserInfo2> inviteList);

		Observable<RoomSetting> loadRoom(int roomId);
	}

	interface SetupRoomPresenter extends MvpAttacher<SetupRoomModel, MvpView> {
		/**
		 * The model never receives roomSetting; the presenter uses it only to mirror the submitted
		 * form locally after a successful create.
		 */
		void createRoom(RoomSettingsForm roomSettingsForm, RoomSetting roomSetting, String password, List<? extends RoomUserInfo2> inviteList);

		/**
		 * Loaded settings go to a shared holder outside this contract, not to getResultLiveData.
		 */
		void loadRoom(int roomId);

		LiveData<SetupRoomResult> getResultLiveData();
	}
}

/*
 * Room-setup presenter. createRoom sends the form to the model, posts the result to its own
 * LiveData and to HeroCommonManager's accountCache holder, then, when the form has a room level,
 * copies the form onto the caller's RoomSetting and pushes it into the profileCache holder.
 * loadRoom sends loaded settings only to profileCache. onDetach releases profileCache and clears
 * it, so it must run after any pending load that needs that holder.
 */
package com.daldatia.page.live.main.setupRoom;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.audio3.HeroCommonManager;
import app.audio3.NotifyMediator;
import app.live.room.RoomSetting;
import app.live.room.RoomUserInfo2;
import app.room.setup.RoomSettingsForm;
import app.room.setup.SetupRoomResult;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SetupRoomViewModel extends MvvmViewModel<SetupRoomInterface.SetupRoomModel> implements SetupRoomInterface.SetupRoomPresenter {

	/**
	 * Created on first getValue, so a result that arrives before anyone observes getResultLiveData
	 * is still stored for later observers.
	 */
	public final Lazy resultLiveData = LazyKt.lazy(SetupRoomLiveDataFactory.instance);

	@Override
	public void createRoom(RoomSettingsForm roomSettingsForm, RoomSetting roomSetting, String password, List<? extends RoomUserInfo2> inviteList) {
		// Only the form and the invite list are checked here; roomSetting and password may be
		// null.
		Intrinsics.checkNotNullParameter(roomSettingsForm, "param");
		Intrinsics.checkNotNullParameter(inviteList, "inviteList");
		// The form, password and invite list go to the model unchanged, and roomSetting is held by
		// the callback for use after the response arrives.
		subscribeOn(((SetupRoomInterface.SetupRoomModel) getModel()).requestCreateRoom(roomSettingsForm, password, inviteList), new MvpPresenterImpl.ResponseObserver() {
			@Override
			public void onValue(Object o) {
				SetupRoomResult setupRoomResult = (SetupRoomResult) o;
				Intrinsics.checkNotNullParameter(setupRoomResult, "t");
				((MutableLiveData) resultLiveData.getValue()).postValue(setupRoomResult);

				HeroCommonManager.INSTANCE.getClass();
				NotifyMediator twInvalidateAccountCache = HeroCommonManager.accountCache;
				// A null holder or null inner LiveData simply skips this broadcast.
				if (twInvalidateAccountCache != null) {
					MutableLiveData collections = ((MutableLiveData) twInvalidateAccountCache.liveData);
					if (collections != null) {
						collections.postValue(setupRoomResult);
					}
				}
				// Copy the submitted form onto the current room setting and publish it.
				if (roomSettingsForm.hasRoomLevel()) {
					RoomSetting setting = roomSetting;
					// A null roomSetting skips the local update, but the result has already been
					// posted above.
					if (setting != null) {
						RoomSettingsForm form = roomSettingsForm;
						setting.setRoomName(form.title);
						setting.setNotice(form.cover);
						setting.setRoomMode(form.micMode);
						setting.setPickSongAuth(form.seatMode);
						setting.setIsPublic(form.lockMode);
						setting.setHasPassword(form.mode);
						setting.setRoomPwd(form.description);
						// The image comes from the server result rather than the form, so the
						// local setting reflects the stored cover.
						setting.setRoomImg(setupRoomResult.getRoomCover());
						setting.setRoomUserRecordType(form.showMode);
						setting.setRoomYouTubeShareType(form.themeMode);

						// Reads profileCache without a null check on HeroCommonManager's instance
						// field; a null holder skips the publish.
						NotifyMediator twInvalidateProfileCache = HeroCommonManager.profileCache;
						if (twInvalidateProfileCache != null) {
							// Publishes the same roomSetting object that was just edited in place,
							// so other holders of that reference also see the new values.
							twInvalidateProfileCache.setValue(roomSetting);
						}

					}
				}
			}
		}, null);
	}

	@Override
	public void onDetach() {
		HeroCommonManager.INSTANCE.getClass();
		NotifyMediator profileCache = HeroCommonManager.profileCache;
		// Drop the shared holder only once it reports itself released.
		if (profileCache != null && profileCache.release()) {
			HeroCommonManager.INSTANCE.getClass();
			HeroCommonManager.profileCache = null;
		}
		// The superclass detach runs after the holder is handled, so the shared state is settled
		// before base teardown.
		super.onDetach();
	}

	@Override
	public void loadRoom(int roomId) {
		// Unlike createRoom, nothing goes to resultLiveData; SetupRoomResultCallback posts the
		// loaded setting into profileCache's LiveData.
		subscribeOn(((SetupRoomInterface.SetupRoomModel) getModel()).loadRoom(roomId), new SetupRoomResultCallback(), null);
	}

	@Override
	public LiveData<SetupRoomResult> getResultLiveData() {
		// The same lazily built instance that createRoom posts into, returned as read-only
		// LiveData.
		return (LiveData) ((MutableLiveData) resultLiveData.getValue());
	}
}

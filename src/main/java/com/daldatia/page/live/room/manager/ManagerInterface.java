/*
 * Contract for the room-manager list screen. ViewModel extends the list presenter with mute and
 * add/remove-manager actions, and exposes their outcomes as LiveData. ManagerModel supplies the
 * matching network requests as RxJava Observables. ManagerPresenter is the list fragment that
 * shows RoomManager rows through RoomUserAdapter. setCallback lets one ViewModel forward loaded
 * results into another's LiveData.
 */
package com.daldatia.page.live.room.manager;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface.ListPresenter;

import app.audio3.Quadruple;
import app.live.room.RoomUserInfo2;
import ui.list.ListBase;
import ui.list.ListFragment;
import io.reactivex.Observable;
import app.chorus.BaseResponse2;
import app.chorus.MessageResponse;
import app.chorus.Pair2;
import room.manager.ApplyAdministratorResult;
import app.live.room.RoomManager;
import room.manager.ManagerDataSource;
import room.manager.RoomManagerResult;
import room.manager.RoomUserAdapter;

import java.util.List;

/**
 * The binding pairs this contract with ManagerDataSource as model and ManagerViewModel as
 * presenter.
 */
@MvpBinding(model = ManagerDataSource.class, presenter = ManagerViewModel.class)
public interface ManagerInterface extends MvpInterface {

    interface ManagerEvents extends MvpView {

    }

    /**
     * Generic arguments tie this presenter to BaseResponse2 list data, the ManagerModel model and
     * the ManagerPresenter view.
     */
    abstract class ViewModel extends ListPresenter<BaseResponse2, ManagerModel, ManagerPresenter> {
        public abstract void setCallback(ViewModel viewModel);

        public abstract LiveData<ApplyAdministratorResult> getManagerEvent();

        public abstract LiveData<Pair2<Integer, RoomManagerResult>> getMuteStatus();

        /**
         * ManagerViewModel treats the first argument as the room id and returns index unchanged
         * inside the Pair2 posted to getMuteStatus, so the view can match each result to its row.
         */
        public abstract void muteUsers(int operation, int mute, Iterable<? extends RoomUserInfo2> roomUserInfo, int index);

        public abstract LiveData<Quadruple<Integer, Integer, RoomManager, MessageResponse>> getManageResult();

        /**
         * ManagerViewModel sends the second argument to the model as the room id. It puts the
         * first argument into the posted Quadruple as a position, so argument order matters to
         * callers.
         */
        public abstract void addManager(int roomId, int type, RoomManager manager);

        public abstract void removeManager(int roomId, int type, RoomManager manager);

        public abstract LiveData<RoomManagerResult> getOperationResult();

        public abstract List<RoomManager> getManagers();
    }

    abstract class ManagerModel extends ListBase<BaseResponse2> {

        /**
         * Each request returns a cold Observable that the presenter subscribes to; mute takes the
         * user ids as strings.
         */
        public abstract Observable<RoomManagerResult> requestMuteUsers(int roomId, int mute, Iterable<String> fans);

        public abstract Observable<MessageResponse> requestAddManager(int roomId, String userId);

        public abstract Observable<MessageResponse> requestRemoveManager(int roomId, String userId);
    }

    /**
     * Adds no members; it only fixes the generic types of the list fragment.
     */
    abstract class ManagerPresenter extends ListFragment<ViewModel, BaseResponse2, RoomManager, RoomUserAdapter> {

    }
}

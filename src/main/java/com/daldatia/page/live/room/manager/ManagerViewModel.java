/*
 * Presenter for the room-manager list. It sends mute and add/remove-manager requests through the
 * ManagerModel and posts each outcome to its own lazily created LiveData for the view to observe.
 * Loaded list results are not kept here: onDataLoaded forwards them to whichever ViewModel was set
 * with setCallback. Adding a manager also posts the new manager to the current RoomViewModel's
 * count LiveData, so the room screen can update without reloading. Nothing is posted until the
 * model's Observable emits.
 */
package com.daldatia.page.live.room.manager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;


import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.live.room.RoomViewModel;

import app.audio3.LazyLiveData;
import app.audio3.Quadruple;
import app.audio3.Utils;
import cq.Lambda;
import app.live.room.RoomUserInfo2;
import app.chorus.BaseResponse2;
import app.chorus.MessageResponse;
import app.chorus.Pair2;
import room.manager.ApplyAdministratorResult;
import roommanager.MuteUserOperator;
import roommanager.MuteUsersRequest;
import app.live.room.RoomManager;
import room.manager.RoomManagerResult;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ManagerViewModel extends ManagerInterface.ViewModel {

    /**
     * Each LiveData and the list are built on first access; LazyKt.lazy with one argument uses
     * synchronized initialization, so concurrent first calls share one instance.
     */
    public final Lazy operationResult$delegate = LazyKt.lazy(new OperationResultFactory());

    public final Lazy managers$delegate = LazyKt.lazy(ArrayListSupplier.INSTANCE);

    public final Lazy eventLiveData2$delegate = LazyKt.lazy(new EventLiveDataFactory());

    public final Lazy muteLiveData$delegate = LazyKt.lazy(new MuteLiveDataFactory());

    public final Lazy manageResultLiveData$delegate = LazyKt.lazy(new ManageResultFactory());

    /**
     * Target for forwarded load results; while it is null, onDataLoaded drops them.
     */
    public ManagerInterface.ViewModel callback;

    /**
     * All four factories go through createLiveData, so every getter returns a MutableLiveData; the
     * casts before postValue depend on this.
     */
    final class EventLiveDataFactory extends Lambda implements Function0 {

        EventLiveDataFactory() {
            super(0);
        }

        @Override
        public Object invoke() { return createLiveData(ManagerViewModel.this); }

    }

    final class MuteLiveDataFactory extends Lambda implements Function0 {

        MuteLiveDataFactory() {
            super(0);
        }

        @Override
        public Object invoke() { return createLiveData(ManagerViewModel.this); }

    }

    final class ManageResultFactory extends Lambda implements Function0 {

        ManageResultFactory() {
            super(0);
        }

        @Override
        public Object invoke() { return createLiveData(ManagerViewModel.this); }

    }

    final class OperationResultFactory extends Lambda implements Function0 {
        OperationResultFactory() {
            super(0);
        }

        @Override
        public Object invoke() { return createLiveData(ManagerViewModel.this); }

    }

    /**
     * The manager argument is ignored; each call returns a new, empty MutableLiveData.
     */
    public static final MutableLiveData createLiveData(ManagerViewModel manager) {
        return new MutableLiveData<>();
    }

    @Override
    public boolean shouldDispatch() {
        return false;
    }

    @Override
    public void onDataLoaded(BaseResponse2 r) {
        // Results are routed by runtime type: RoomManagerResult goes to the callback's operation
        // LiveData, ApplyAdministratorResult to its event LiveData, and any other type is ignored.
        if(r instanceof RoomManagerResult) {
            ManagerInterface.ViewModel managerPresenter = callback;
            if(managerPresenter != null) {
                LiveData operationResult = managerPresenter.getOperationResult();
                if(operationResult != null) {
                    observeLiveData(operationResult, r);
                }
            }
        } else if(r instanceof ApplyAdministratorResult) {
            ManagerInterface.ViewModel managerPresenter = callback;
            if(managerPresenter != null) {
                LiveData managerEvent = managerPresenter.getManagerEvent();
                if(managerEvent != null) {
                    observeLiveData(managerEvent, r);
                }
            }
        }

    }

    @Override
    public void addManager(int position, int roomId, RoomManager manager) {
        // The model receives the manager's room user id, not the whole RoomManager.
        Observable<MessageResponse> response = ((ManagerInterface.ManagerModel) getModel()).requestAddManager(roomId, manager.getRoomUserId());
        addSubscribe2(response, Schedulers.io(), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object t) {
                MessageResponse t2 = (MessageResponse) t;
                ((MutableLiveData) ManagerViewModel.this.getManageResult()).postValue(new Quadruple<>(Integer.valueOf(0), Integer.valueOf(position), manager, t2));

                // The count update is optional: if no current RoomViewModel or count LiveData
                // exists, only the manage result is posted.
                RoomViewModel rvm = RoomViewModel.current;
                LazyLiveData rankings = null;

                if(rvm != null) {
                    rankings = rvm.observeCounts();
                }
                LazyLiveData liveData = rankings;
                if(liveData != null) {
                    // The first pair element is 1 and the second a one-item list holding the added
                    // manager. removeManager posts nothing here.
                    Pair pair = new Pair<>(1, CollectionsKt.listOf(manager));

                    liveData.getLiveData().postValue(pair);
                }
            }
        }, null);
    }

    @Override
    public LiveData<Quadruple<Integer, Integer, RoomManager, MessageResponse>> getManageResult() {
        return (LiveData<Quadruple<Integer, Integer, RoomManager, MessageResponse>>) manageResultLiveData$delegate.getValue();
    }

    @Override
    public LiveData<ApplyAdministratorResult> getManagerEvent() {
        return (LiveData<ApplyAdministratorResult>) eventLiveData2$delegate.getValue();
    }

    @Override
    public LiveData<Pair2<Integer, RoomManagerResult>> getMuteStatus() { return (LiveData<Pair2<Integer, RoomManagerResult>>) muteLiveData$delegate.getValue(); }

    @Override
    public List<RoomManager> getManagers() { return (List<RoomManager>) managers$delegate.getValue(); }

    @Override
    public LiveData<RoomManagerResult> getOperationResult() { return (LiveData<RoomManagerResult>) operationResult$delegate.getValue(); }

    @Override
    public void muteUsers(int roomId, int mute, Iterable<? extends RoomUserInfo2> roomUserInfo, int index) {
        // The whole iterable is emitted as one item, MuteUserOperator maps it for the given mute
        // value, and MuteUsersRequest flatMaps that into the room request, so one subscription
        // yields the result.
        Observable users = Observable.just(roomUserInfo).map(new MuteUserOperator(mute, this));
        MuteUsersRequest request = new MuteUsersRequest(this, roomId, mute);
        Observable response = users.flatMap(request);
        addSubscribe2(response, Schedulers.io(), new MvpPresenterImpl.GenericObserver() {
            @Override
            public void onValue(Object t) {
                RoomManagerResult t2 = (RoomManagerResult) t;
                ((MutableLiveData) ManagerViewModel.this.getMuteStatus()).postValue(new Pair2<>(Integer.valueOf(index), t2));
                // Success posts the server message under code 1; failure dispatches the parsed
                // mCode with the detail and message.
                if(t2.isSuccess()) {
                    postMessageCode(1, t2.getMessage());
                } else {

                    dispatchFailure(Utils.parseIntOrZero(t2.mCode), t2.getDetail(), t2.getMessage());
                }
            }
        }, null);
    }

    @Override
    public void removeManager(int position, int roomId, RoomManager manager) {
        // Mirrors addManager, except the Quadruple's first element is 1 instead of 0, marking a
        // removal.
        Observable<MessageResponse> response = ((ManagerInterface.ManagerModel) getModel()).requestRemoveManager(roomId, manager.getRoomUserId());
        addSubscribe2(response, Schedulers.io(), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object t) {
                MessageResponse t2 = (MessageResponse) t;
                ((MutableLiveData) ManagerViewModel.this.getManageResult()).postValue(new Quadruple<>(Integer.valueOf(1), Integer.valueOf(position), manager, t2));
            }
        }, null);
    }

    @Override
    public void setCallback(ManagerInterface.ViewModel viewModel) {
        // Replaces any earlier target; passing null stops forwarding.
        callback = viewModel;
    }

}

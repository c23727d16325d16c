/*
 * Declares the invite screen's contract: a list model that fetches invite pages and invite status,
 * a view model that publishes both as LiveData, and a list-callback view. The MvpBinding
 * annotation links this contract to its concrete model and presenter classes.
 */
package com.daldatia.page.live.invite;

import io.reactivex.Observable;

import androidx.lifecycle.LiveData;

import app.chorus.Pair2;
import app.chorus.TipResponse;
import app.live.invite.InviteController;
import app.live.invite.InviteUser;
import app.live.invite.InviteUserResult;

import app.chatmodel.ChatRelation;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import ui.list.ListBase;
import ui.list.ListCallbacks;

import java.util.List;

@MvpBinding(model = InviteController.class, presenter = InviteViewModel.class)
public interface InviteInterface extends MvpInterface {

    abstract class InviteModel extends ListBase<InviteUserResult> {
        public abstract Observable<InviteUserResult> fetchInvites(int pageNo, List<InviteUser> readyList, List<? extends ChatRelation> invitingList);

        public abstract Observable<TipResponse> fetchInviteStatus(int originUid, String targetUids);
    }

    abstract class ViewModel extends ListInterface.ListPresenter<InviteUserResult, InviteModel, InviteView> {

        public abstract void loadInvites(int pageNo, List<InviteUser> readyList, List<? extends ChatRelation> invitingList);

        public abstract LiveData<InviteUserResult> getInviteList();

        public abstract LiveData<InviteUserResult> getResultList();

        public abstract LiveData<Pair2<Integer, TipResponse>> getCountLiveData();

        /**
         * The key comes back unchanged alongside the reply, so the view can tell which send a
         * count result belongs to.
         */
        public abstract void sendInvite(int originUid, String targetUids, int key);
    }

    public interface InviteView extends ListCallbacks<InviteUserResult, InviteUser> {
    }
}

/*
 * Declares the user-list contract: the model returns a MessageResponse observable for a page of
 * users, and the presenter exposes ChatRelation live data plus loadUserList; MvpBinding links it
 * to RoomUserListPresenter and ChatUserListViewModel.
 */
package com.daldatia.page.chat.userlist;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.chatroom.RoomUserListPresenter;

import app.chorus.MessageResponse;

import io.reactivex.Observable;

import app.chatmodel.ChatRelation;

@MvpBinding(model = RoomUserListPresenter.class, presenter = ChatUserListViewModel.class)
public interface ChatUserListInterface extends MvpInterface {

    interface View2 extends MvpInterface.MvpView {
    }

    interface Model extends MvpPresenter {
        Observable<MessageResponse> loadUserList(int pageIndex, String ns, ChatRelation existingList);
    }

    interface Presenter extends MvpAttacher<Model, MvpView> {
        LiveData<ChatRelation> getUserListLiveData();

        void loadUserList(int pageIndex, String ns, ChatRelation existingList);
    }
}

/*
 * Loads a page of chat users through the model. On each emission it posts the response message as
 * an info-level message, then calls observeLiveData with the lazily created user-list live data
 * and the ChatRelation that was passed in.
 */
package com.daldatia.page.chat.userlist;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;
import com.daldatia.base.RxMessage;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import app.chorus.MessageResponse;

import kotlin.Lazy;
import kotlin.LazyKt;

import io.reactivex.Observable;

import app.chatmodel.ChatRelation;

public final class ChatUserListViewModel extends MvvmViewModel<ChatUserListInterface.Model> implements ChatUserListInterface.Presenter {

    /**
     * Created on the first getValue, so getUserListLiveData and loadUserList share one
     * MutableLiveData per view model.
     */
    public final Lazy userListLiveData =
            LazyKt.lazy(new Function0() {
                @NonNull
                @Override
                public Object invoke() {
                    return new MutableLiveData<ChatRelation>();
                }
            });

    @Override
    public LiveData<ChatRelation> getUserListLiveData() {
        return (LiveData<ChatRelation>) this.userListLiveData.getValue();
    }

    @Override
    public void loadUserList(int pageIndex, final String ns, final ChatRelation info) {
        // A null info fails here, before the model request is built.
        Intrinsics.checkNotNullParameter(info, "info");
        Observable<MessageResponse> x = getModel().loadUserList(pageIndex, ns, info);
        subscribeOn(x, new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object o) {
                MessageResponse response = (MessageResponse) o;
                Intrinsics.checkNotNullParameter(response, "t");
                postLevelMessage(RxMessage.RxMessageLevel.InfoLevel.INSTANCE, response.getMessage());
                // Passes the info given to loadUserList, not data from the response; the response
                // contributes only its message.
                observeLiveData((LiveData) userListLiveData.getValue(), info);
            }
        }, null);
    }
}

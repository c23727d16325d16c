/*
 * Drives the chat message list. Each loaded page goes to the view, and its messages are then run
 * through the model's selection loader, whose results land in selectedData. A send emits mixed
 * values, so submitMessages sorts them into updatedData or countData and runs the selection again
 * over any list it receives. Resuming also starts the ChatManager worker.
 */
package com.daldatia.page.message.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;

import app.audio3.HomepageShareRepository;

import app.chorus.ListResponse;
import app.chorus.Response;
import app.chatmodel.ChatMessage;
import app.chat2.ChatManager;

import java.util.List;

import io.reactivex.Flowable;

public final class ChatViewModel extends ChatInterface.ViewModel {
    public final MutableLiveData<ChatMessage> selectedData;
    public final MutableLiveData<ChatMessage> updatedData;
    public final MutableLiveData<Integer> countData;

    public ChatViewModel() {
        super();
        selectedData = new MutableLiveData<ChatMessage>();
        updatedData = new MutableLiveData<ChatMessage>();
        countData = new MutableLiveData<Integer>();
    }

    @Override
    public void onDataLoaded(ListResponse<ChatMessage> response) {
        ListResponse listResponse = (ListResponse) response;
        ((ChatInterface.View2) view()).setModel(listResponse);
        ((ChatInterface.View2) view()).showItems(listResponse.mList);
        List messages = listResponse.mList;
        // The view has already received the list above, even if it is null; only a non-null list
        // goes on to the selection loader.
        if (messages != null) {
            showSelected(messages);
        }
    }

    @Override
    public LiveData<ChatMessage> getUpdated() {
        return updatedData;
    }

    @Override
    public LiveData<Integer> getCount() {
        return countData;
    }

    @Override
    public LiveData<ChatMessage> getSelected() {
        return selectedData;
    }

    @Override
    public void submitMessages(List<ChatMessage> messages, List<? extends ChatMessage> selected) {
        Flowable<Object> observable = getModel().sendMessages(messages, selected);
        subscribe(observable, new MvpPresenterImpl.SimpleObserver<Object>() {
            @Override
            public void showToast(String tag) {
                // The tag is ignored; this hook asks HomepageShareRepository to refresh with
                // false.
                HomepageShareRepository.INSTANCE.refreshShare(false);
            }

            @Override
            public void onValue(Object o) {
                if (o instanceof ChatMessage) {
                    // setValue is used, so this observer must be called on the main thread.
                    updatedData.setValue((ChatMessage) o);
                } else if (o instanceof List) {
                    // A List result sets the count (3 for a three-item list) and is also passed to
                    // showSelected.
                    countData.setValue(((List) o).size());
                    showSelected((List) o);
                }
            }
        });
    }

    /**
     * Each emitted message overwrites selectedData, so observers see only the latest one; the
     * toast hook does nothing.
     */
    public void showSelected(List<? extends ChatMessage> messages) {
        Flowable<ChatMessage> observable = getModel().loadSelected(messages);
        subscribe(observable, new MvpPresenterImpl.SimpleObserver<ChatMessage>() {
            @Override
            public void showToast(String tag) {
            }

            @Override
            public void onValue(ChatMessage t) {
                selectedData.setValue(t);
            }
        });
    }

    @Override
    public void onResume3() {
        super.onResume3();
        ChatManager.getInstance().startWorker();
    }
}

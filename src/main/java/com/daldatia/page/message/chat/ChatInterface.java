/*
 * Declares the chat-message list contract, binding ChatViewModel as presenter and ChatPresenter as
 * model. Model extends the shared list loader with two Flowables: one sends messages and one loads
 * a selection. ViewModel extends the shared list presenter with LiveData for an updated message, a
 * count and a selected message, plus submitMessages to start a send.
 */
package com.daldatia.page.message.chat;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import app.chat.ChatPresenter;
import app.chorus.ListResponse;
import app.chatmodel.ChatMessage;

import ui.list.ListBase;
import ui.list.ListCallbacks;

import java.util.List;

import io.reactivex.Flowable;

@MvpBinding(
        presenter = ChatViewModel.class,
        model = ChatPresenter.class)
public interface ChatInterface extends MvpInterface {
    abstract class Model extends ListBase<ListResponse<ChatMessage>> {
        /**
         * Items are typed Object; ChatViewModel handles a ChatMessage and a List in different
         * ways.
         */
        public abstract Flowable<Object> sendMessages(List<ChatMessage> list, List<? extends ChatMessage> selected);

        public abstract Flowable<ChatMessage> loadSelected(List<? extends ChatMessage> selected);
    }

    interface View2 extends ListCallbacks<ListResponse<ChatMessage>, ChatMessage> {
    }

    abstract class ViewModel extends ListInterface.ListPresenter<ListResponse<ChatMessage>, Model, View2> {
        public abstract LiveData<ChatMessage> getUpdated();

        public abstract LiveData<Integer> getCount();

        public abstract LiveData<ChatMessage> getSelected();

        public abstract void submitMessages(List<ChatMessage> list, List<? extends ChatMessage> selected);
    }
}

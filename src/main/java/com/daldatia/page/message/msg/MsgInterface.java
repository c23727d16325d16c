package com.daldatia.page.message.msg;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.chorus.UserProfile3;
import app.chatmodel.ChatMessage;
import app.chatmodel.ChatRelation;
import chat.message.list.UserMsgPresenter;
import io.reactivex.Observable;
import kotlin.Pair;

/**
 * Binds the chat screen (MsgContentActivity) to its model and view model.
 */
@MvpBinding(model = UserMsgPresenter.class, presenter = MsgViewModel.class)
public interface MsgInterface extends MvpInterface {

    /** The chat screen; ActivityUtils.bindPresenter finds this binding through it. */
    interface MsgView extends MvpView {
    }

    interface MsgModel extends MvpPresenter {
        /** The chat partner's profile; each reply is written into the chat store as it passes. */
        Observable<UserProfile3> requestTargetInfo(String userId);
    }

    /**
     * What the chat screen asks of its view model: the message list and numbered actions it
     * observes, and the user's sends and taps.
     */
    interface MsgPresenter extends MvpAttacher<MsgModel, MvpView> {
        void setIntent(Intent intent);

        LiveData<? extends java.util.List<ChatMessage>> getMessageList();

        /** (code, payload) pairs for the screen: 1000 redraw, 1001 finish, 1003 scroll... */
        LiveData<Pair<Integer, Object>> getAction();

        LiveData<String> getTitle();

        LiveData<Integer> getLiveType();

        LiveData<String> getChatBackground();

        void sendText(CharSequence text);

        void sendVoice(String path, int seconds);

        void sendPicture(String oldPath, String name, boolean isOriginal);

        void sendCameraPhoto();

        void takePhoto(Activity activity, int requestCode);

        void resendMessage(ChatMessage message);

        void sendMessage(ChatMessage message);

        void deleteMessage(ChatMessage message);

        void playVoice(ChatMessage message);

        boolean isVoicePlaying(String path);

        void loadHistory();

        void showMenu();

        void updateChatBackground();

        /** The extras that open the chat background picker for this conversation. */
        void fillBackgroundIntent(Intent intent);

        /** 0 plays voice messages on the speaker, 1 on the earpiece. */
        void setPlayMode(int mode);

        void setShielded(boolean shield);

        void blackList(boolean black);

        void syncRelation();

        MutableLiveData<ChatRelation> getRelationInfo();

        MutableLiveData<UserProfile3> getUserInfo();

        String getAvatarUrl(ChatMessage message);

        /** The result handed back to the screen that opened the chat. */
        Intent createJumpIntent(boolean isChatItemDelete);
    }
}

/*
 * Defines the player page's contract. The model returns Observables for song info, the user id,
 * collecting, comments, thumbs-up, following and feedback. The view model pairs load methods with
 * LiveData getters for the resulting states, and the view declares no methods of its own.
 */
package com.daldatia.page.online;

import androidx.lifecycle.LiveData;

import app.chorus.AttentionStatus;
import app.chorus.BaseResponse2;
import app.song.Song;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import java.util.List;

import kotlin.Pair;

import player.PlayerRecordModel;
import player.UserInfo;

import io.reactivex.Observable;

@MvpBinding(model = PlayerRecordModel.class, presenter = PlayerViewModel.class)
public interface PlayerInterface extends MvpInterface {
    interface View2 extends MvpView {
    }

    public interface Model extends MvpModel {
        Observable<Song> loadPlayInfo(String songId, boolean isHighQuality);
        Observable<BaseResponse2> loadUserId(String songId);
        Observable<Boolean> addCollection(String songId);
        Observable<Boolean> cancelCollection(String songId);
        /**
         * Takes an int song id beside a String control id, unlike the String song ids of the other
         * calls.
         */
        Observable<BaseResponse2> fetchComments(int songId, String controlId, int commentId);

        Observable<BaseResponse2> fetchStatus(int commentId);

        Observable<BaseResponse2> thumbUp(int type, String songId, int commentId, String verb);

        Observable<BaseResponse2> publishComment(int type, String songId, int clickPosition);

        Observable<AttentionStatus> attentUser(String userId);

        Observable<Boolean> submitFeedback(int type, String songId, String content, int feedbackChannel);
    }

    /**
     * The view type is only the base MvpView, so the page reads results through these LiveData
     * getters instead of view callbacks.
     */
    public interface ViewModelApi extends MvpAttacher<Model, MvpInterface.MvpView> {
        LiveData<Song> getPlayInfo();

        LiveData<String> getUserIdState();

        LiveData<Integer> getThumbState();
        LiveData<Boolean> getVoteState();

        LiveData<Integer> getCommentCount();

        LiveData<List<UserInfo>> getPlayerInfoList();

        /**
         * These two return a String paired with each state, unlike the single-value getters above.
         */
        LiveData<Pair<String, Boolean>> getCollectionState();
        LiveData<Pair<String, Integer>> getAttentionState();

        LiveData<Boolean> getPlayerState();

        void loadPlayInfo(String songId, boolean isHighQuality);
        void loadUserId(String songId);
        void addCollection(String songId);
        void cancelCollection(String songId);

        void attentUser(String userId);

        void thumbUp(int type, String songId, int commentId, String verb);

        /**
         * Unlike the model's publishComment, the second argument here is the comment text and the
         * third is named isClick.
         */
        void publishComment(int type, String commentContent, int isClick);
        void submitFeedback(int type, String songId, String content, int feedbackChannel);
    }

    /**
     * The player page's presenter as the play-info observer calls it: the view model's calls, and
     * the detail of an official song's share (its post, whose comment count the page shows).
     */
    public interface PlayerPresenter extends ViewModelApi {
        void loadShareDetail(int shareId, String userId, String recId, int page);
    }
}

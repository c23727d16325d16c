/*
 * Keeps the comment sheet's state in two LiveData: each loaded page arrives through onDataLoaded
 * into detailData, and each comment or reply goes through the model's post request, then through
 * SentObserver into commentState. sendComment and sendReply differ only in the model call and in
 * the kind number they tag the result with.
 */
package com.daldatia.page.home.recommend.comment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.chorus.BaseResponse2;
import app.chorus.CommentResult;
import app.chorus.Response;
import app.home.recommend.RecordComment;

import com.daldatia.base.MvpPresenterImpl;

public final class CommentViewModel extends CommentInterface.ViewModel {

    public final MutableLiveData<RecordComment> detailData = new MutableLiveData<>();
    public final MutableLiveData<CommentResult<Integer, String, Integer>> commentState = new MutableLiveData<>();

    @Override
    public void onDataLoaded(RecordComment response) {
        detailData.setValue((RecordComment) response);
    }

    @Override
    public LiveData<RecordComment> getDetailData() {
        return detailData;
    }

    @Override
    public LiveData<CommentResult<Integer, String, Integer>> getCommentState() {
        return commentState;
    }

    @Override
    public void sendComment(String recordId, String content, int relativeTime) {
        // Kind 1 marks a comment. The text and play position are held in the observer, so the
        // result can repeat them without a second lookup.
        subscribe(getModel().postComment(recordId, content, relativeTime), new SentObserver(1, content, relativeTime));
    }

    @Override
    public void sendReply(String commentId, String content, int relativeTime) {
        // Kind 2 marks a reply; the comment id takes the place of the record id.
        subscribe(getModel().postReply(commentId, content, relativeTime), new SentObserver(2, content, relativeTime));
    }

    /** Posts the sent text to getCommentState once the server has taken it. */
    final class SentObserver extends MvpPresenterImpl.ResponseObserver<BaseResponse2> {
        final int kind;
        final String content;
        final int relativeTime;

        SentObserver(int kind, String content, int relativeTime) {
            this.kind = kind;
            this.content = content;
            this.relativeTime = relativeTime;
        }

        @Override
        public void onValue(BaseResponse2 value) {
            // onValue is the only place where commentState changes, so a result appears only for a
            // post the response delivered a value for.
            commentState.setValue(new CommentResult<>(kind, content, relativeTime));
        }
    }
}

package com.daldatia.page.home.recommend.comment;

import androidx.lifecycle.LiveData;

import app.chorus.BaseResponse2;
import app.chorus.CommentResult;
import app.comment.CommentAdapter;
import app.comment.CommentRepoDelegate;
import app.home.recommend.RecordComment;
import app.home.recommend.RecordCommentItem;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import io.reactivex.Observable;

import ui.list.ListBase;
import ui.list.ListDialog;

/**
 * The contract of a record's comment sheet: CommentRepoDelegate loads the pages and posts
 * comments and replies, CommentViewModel hands them to the CommentDialog.
 */
@MvpBinding(model = CommentRepoDelegate.class, presenter = CommentViewModel.class)
public interface CommentInterface extends MvpInterface {

    abstract class CommentModel extends ListBase<RecordComment> {
        public abstract Observable<BaseResponse2> postComment(String recordId, String content, int relativeTime);

        public abstract Observable<BaseResponse2> postReply(String commentId, String content, int relativeTime);
    }

    abstract class CommentPresenter extends ListDialog<ViewModel, RecordComment, RecordCommentItem, CommentAdapter> {
    }

    /**
     * getDetailData holds the last loaded page; getCommentState gets one value per comment or
     * reply the server took: (1 for a comment or 2 for a reply, the text, the play position).
     */
    abstract class ViewModel extends ListInterface.ListPresenter<RecordComment, CommentModel, CommentPresenter> {
        public abstract LiveData<RecordComment> getDetailData();

        public abstract LiveData<CommentResult<Integer, String, Integer>> getCommentState();

        public abstract void sendComment(String recordId, String content, int relativeTime);

        public abstract void sendReply(String commentId, String content, int relativeTime);
    }
}

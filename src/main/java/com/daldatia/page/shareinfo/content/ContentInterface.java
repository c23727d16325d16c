/*
 * Declares the contracts for the share content list, which MvpBinding ties to ShareContentModel
 * and ContentPresenterImpl. The service is a list source of LiveRoomMessage with four comment
 * requests that each return an Observable. The presenter subscribes to them and reports success to
 * the matching view callback.
 */
package com.daldatia.page.shareinfo.content;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface.ListPresenter;

import app.chorus.BaseResponse2;
import app.chorus.LiveRoomMessage;

import io.reactivex.Observable;

import ui.list.ListBase;
import ui.list.ListFragment;

@MvpBinding(
        model = ShareContentModel.class,
        presenter = ContentPresenterImpl.class)
interface ContentInterface extends MvpInterface {

    /**
     * loadComments and replyComment take a string second argument, while thankComment takes an int
     * comment id.
     */
    abstract class ContentService extends ListBase<LiveRoomMessage> {
        public abstract Observable<BaseResponse2> loadComments(int shareId, String commentId);

        public abstract Observable<BaseResponse2> thankComment(int shareId, int commentId);

        public abstract Observable<BaseResponse2> deleteComment(int shareId);

        public abstract Observable<BaseResponse2> replyComment(int shareId, String commentId);
    }

    /**
     * Items are typed as Object so that one list can hold either comment items or gift users for
     * ContentAdapter.
     */
    abstract class ContentView extends ListFragment<ContentPresenter, LiveRoomMessage, Object, ContentAdapter> {
        public abstract void onCommentsLoaded();

        public abstract void onThankSucceeded(LiveRoomMessage.CommentItem comment);

        public abstract void onDeleteSucceeded();

        public abstract void onReplySucceeded();
    }

    abstract class ContentPresenter extends ListPresenter<LiveRoomMessage, ContentService, ContentView> {
        public abstract void loadComments(int shareId, String comment);

        public abstract void thankComment(int shareId, LiveRoomMessage.CommentItem comment);

        public abstract void deleteComment(int shareId);

        public abstract void replyComment(int shareId, String comment);
    }
}

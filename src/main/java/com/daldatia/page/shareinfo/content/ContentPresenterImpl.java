/*
 * Presents the share content list. Loaded data is handed to the view and turned into a list of
 * either gift senders or comments. Each comment action subscribes to one model request and calls
 * the matching view callback on success. Only loadComments handles failure itself, running
 * logout-code handling before dispatching the error. The other actions leave failures to the base
 * observer.
 */
package com.daldatia.page.shareinfo.content;

import app.audio3.HeroCommonManager;

import app.chorus.BaseResponse2;
import app.chorus.LiveRoomMessage;
import app.chorus.Response;

class ContentPresenterImpl extends ContentInterface.ContentPresenter {
    public ContentPresenterImpl() {}

    @Override
    public void onDataLoaded(LiveRoomMessage data) {
        LiveRoomMessage share = (LiveRoomMessage)data;
        // The whole message is set on the view before the list data, so the view holds the model
        // when the rows bind.
        view().setModel(share);
        // A message of type 2 fills the list with its gift senders; every other type fills it with
        // its comments.
        if(share.mType == 2){
            view().listController.setData(share.mGiftList);
        }else{
            view().listController.setData(share.mCommentList);
        }
    }

    @Override
    public void loadComments(int shareId, String commentId) {
        subscribe(getModel().loadComments(shareId, commentId), new ResponseObserver<BaseResponse2>() {
            @Override
            public void onValue(BaseResponse2 value) {
                view().onCommentsLoaded();
            }

            @Override
            public void onFailure(int responseCode, String msg) {
                // Logout codes are handled first, and then the failure is dispatched with no extra
                // data.
                HeroCommonManager.INSTANCE.handleLogoutCode(responseCode);
                dispatchFailure(responseCode, null, msg);
            }
        });
    }

    @Override
    public void thankComment(int shareId, LiveRoomMessage.CommentItem comment) {
        // Only the comment's id is sent, but the view receives the whole comment object back on
        // success.
        subscribe(getModel().thankComment(shareId, comment.mCommentId), new ResponseObserver<BaseResponse2>() {
            @Override
            public void onValue(BaseResponse2 value) {
                view().onThankSucceeded(comment);
            }
        });
    }

    @Override
    public void deleteComment(int shareId) {
        subscribe(getModel().deleteComment(shareId), new ResponseObserver<BaseResponse2>() {
            @Override
            public void onValue(BaseResponse2 value) {
                view().onDeleteSucceeded();
            }
        });
    }

    @Override
    public void replyComment(int shareId, String commentId) {
        subscribe(getModel().replyComment(shareId, commentId), new ResponseObserver<BaseResponse2>() {
            @Override
            public void onValue(BaseResponse2 value) {
                view().onReplySucceeded();
            }
        });
    }
}

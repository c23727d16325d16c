/*
 * Declares the comment-message list contract, binding CommentViewModel as presenter and
 * CommentListProvider as model. Each loaded page is a CommentMessageResult, and the view lists
 * CommentMessage items. Unlike the chat and gift contracts, it does not extend MvpInterface.
 */
package com.daldatia.page.message.comment;

import com.daldatia.base.MvpBinding;
import com.daldatia.page.list.ListInterface;

import app.comment2.CommentListProvider;

import ui.list.ListBase;
import ui.list.ListCallbacks;

import app.comment2.CommentMessage;
import app.comment2.CommentMessageResult;

@MvpBinding(
        presenter = CommentViewModel.class,
        model = CommentListProvider.class)
public interface CommentInterface {
    /**
     * Loads CommentMessageResult pages for the comment list.
     */
    abstract class Model extends ListBase<CommentMessageResult> {
    }

    interface View2 extends ListCallbacks<CommentMessageResult, CommentMessage> {
    }

    abstract class ViewModel extends ListInterface.ListPresenter<CommentMessageResult, Model, View2> {
    }
}

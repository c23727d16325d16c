package com.daldatia.page.message.comment;

import com.daldatia.base.MvpBinding;
import com.daldatia.page.list.ListInterface;

import app.comment2.CommentListProvider;

import ui.list.ListBase;
import ui.list.ListCallbacks;

import comment.CommentItem;
import comment.CommentResponse;

@MvpBinding(
        presenter = CommentViewModel.class,
        model = CommentListProvider.class)
public interface CommentInterface {
    /**
     * Loads CommentResponse pages for the comment list.
     */
    abstract class Model extends ListBase<CommentResponse> {
    }

    interface View2 extends ListCallbacks<CommentResponse, CommentItem> {
    }

    /**
     * Presents comment pages; the only override is in CommentViewModel.
     */
    abstract class ViewModel extends ListInterface.ListPresenter<CommentResponse, Model, View2> {
    }
}

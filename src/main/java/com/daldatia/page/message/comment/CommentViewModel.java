/*
 * Passes each loaded comment page to the view as its model, then shows one flat list: regular
 * comments first, then top comments, leaving out any group that Utils.hasItems rejects.
 */
package com.daldatia.page.message.comment;

import app.audio3.Utils;

import app.chorus.Response;

import java.util.ArrayList;

import app.comment2.CommentMessage;
import app.comment2.CommentMessageResult;

public final class CommentViewModel extends CommentInterface.ViewModel {
    @Override
    public void onDataLoaded(CommentMessageResult response) {
        CommentMessageResult r = (CommentMessageResult) response;
        ((CommentInterface.View2) view()).setModel(r);

        // If neither group passes, the view receives an empty list.
        ArrayList<CommentMessage> list = new ArrayList<>();
        if (Utils.hasItems(r.getComments()))
            list.addAll(r.getComments());
        if (Utils.hasItems(r.getTopComments()))
            list.addAll(r.getTopComments());
        ((CommentInterface.View2) view()).showItems(list);
    }
}

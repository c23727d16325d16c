/*
 * Forwards each comment-state change from a LiveData to the owning dialog's result callback. The
 * callback field is read on every change, so one set later still gets later results; with none
 * set, the result is dropped.
 */
package app.comment;

import androidx.lifecycle.Observer;

import app.chorus.CommentResult;

public final class CallbackObserver implements Observer {
    public final CommentDialog dialog;

    public CallbackObserver(CommentDialog commentdialog) {
        dialog = commentdialog;
    }

    @Override
    public final void onChanged(Object obj) {
        CommentDialog owner = dialog;
        
        CommentResult<Integer, String, Integer> it = (CommentResult<Integer, String, Integer>) obj;
        CommentDialog.CommentResultCallback commentresultcallback = owner.resultCallback;
        if(commentresultcallback != null) {
            commentresultcallback.onResult(it);
            return;
        }
    }
}

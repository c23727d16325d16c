/*
 * Lets the right-hand compound drawable of the comment input act as its own button, opening the
 * dialog's input with true.
 */
package app.comment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public final class DrawableTouchListener implements View.OnTouchListener {
    public final TextView textView;
    public final CommentDialog dialog;


    public DrawableTouchListener(TextView textview, CommentDialog commentdialog) {
        textView = textview;
        dialog = commentdialog;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        // a touch on the right compound drawable opens the input dialog
        if(view instanceof TextView && event.getX() >= ((TextView)view).getWidth() - ((TextView)view).getTotalPaddingRight()) {
            // Touches in the drawable area are consumed, so the view's own click handling never
            // sees them; only ACTION_UP (1) opens the dialog, once per tap.
            handled = true;
            if(event.getAction() == 1) {
                CommentDialog commentdialog = this.dialog;
                commentdialog.showInputDialog(true);
            }
        }
        return handled;
        
    }
}

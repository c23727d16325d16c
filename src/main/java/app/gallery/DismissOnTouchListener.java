/*
 * Dismisses its popup when a touch lands outside it, returning true to consume that event and
 * false so other touches reach the popup normally.
 */
package app.gallery;

import android.view.MotionEvent;
import android.view.View;

public class DismissOnTouchListener implements View.OnTouchListener {

    public final ItemListPopup popup;

    public DismissOnTouchListener(ItemListPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            return true;
        }
        return false;
    }

}

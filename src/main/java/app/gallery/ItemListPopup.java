/*
 * Base popup for a list of items: keeps the items, the content view and its context, and dismisses
 * itself on touches outside through DismissOnTouchListener.
 */
package app.gallery;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public abstract class ItemListPopup<T> extends PopupWindow {
    public List<T> items;
    public Context context;
    public View anchorView;

    /**
     * The first argument goes to PopupWindow as its content view; items stays null when null is
     * given.
     */
    public ItemListPopup(View anchor, int width, int height, boolean focusable, List<T> items) {
        super(anchor, width, height, focusable);
        anchorView = anchor;
        context = anchor.getContext();
        if (items != null) {
            this.items = items;
        }

        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new DismissOnTouchListener(this));
    }
}

package app.wheeladapter;

import android.content.Context;

/**
 * The android-wheel text adapter base under the app's package (see WheelView): the item layout and
 * its text view id; subclasses give the item count and may give each item's text.
 */
public abstract class WheelTextAdapterBase {
    public final Context context;
    public int itemResourceId;
    public int textViewResId;

    public WheelTextAdapterBase(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.textViewResId = itemTextResource;
    }

    public abstract int itemCount();

    public CharSequence getItemText(int index) {
        return null;
    }
}

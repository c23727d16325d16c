package app.ui4;

import android.content.Context;

import com.daldatia.base.BaseAdapter2;

import java.util.List;

/**
 * A list-backed RecyclerView adapter of one item type, whose click listener is the plain item
 * holder; subclasses bind each item and give its layout.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter2<T, BaseAdapter2.ItemHolder<T>> {

    public BaseListAdapter(Context context) {
        super(context);
    }

    public BaseListAdapter(Context context, List<T> items) {
        super(context, items);
    }
}

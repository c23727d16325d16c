package app.sortlist;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import app.sortdata.SortItem;

/**
 * The list adapter of the sort popup (SortPopupWindow): one text row a sort, showing its name.
 */
public class SortListAdapter extends ArrayAdapter<SortItem> {
    public SortListAdapter(Context context, List<SortItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}

package app.sortlist;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import app.sortdata.SortItem;
import com.lorvevo.app.kge.R;

/**
 * The list adapter of the sort popup (SortPopupWindow): one text row a sort, showing its name.
 */
public class SortListAdapter extends ArrayAdapter<SortItem> {
    public SortListAdapter(Context context, List<SortItem> items) {
        super(context, R.layout.popupwindow_list_item, items);
    }
}

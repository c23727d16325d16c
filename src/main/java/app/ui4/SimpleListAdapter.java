/*
 * A base list adapter that inflates one layout per row through ViewHolder and leaves binding to
 * subclasses through bindView. A new row gets a holder created with its current position. A
 * recycled row reuses the holder stored in its tag, so holder.position keeps the position from
 * when that row was created.
 */
package app.ui4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter
{
	public Context context;
	public List<T> items;
	public final int layoutRes;
	
    public SimpleListAdapter(Context context, List<T> items, int layoutRes) {
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;
		LayoutInflater inflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		return (items != null) ? items.size() : 0;
	}

	public T getItem(int position)
	{
		return (items != null) ? items.get(position) : null;
	}

	public long getItemId(int position)
	{
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The holder inflates layoutRes and tags its root with itself, which is what the
			// recycled branch reads back.
			holder = new ViewHolder(context, parent, layoutRes, position);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		T item = (items != null) ? items.get(position) : null;
		bindView(holder, item);
		
		return holder.rootView;
	}
	
	/**
	 * Called on every getView, for new and recycled rows alike, so implementations must set every
	 * field of the row.
	 */
	public abstract void bindView(ViewHolder holder, T item);
}

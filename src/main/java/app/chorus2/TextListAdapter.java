/*
 * Shows a list of strings in single-TextView rows and supplies a Filter whose only effect is to
 * restart a search in a SingerListActivity. performFiltering returns null, so the work happens in
 * publishResults, which Filter runs on the main thread. That method stores the query, clears the
 * activity's result lists, and posts the activity's filterTask to a handler on a HandlerThread
 * from ThreadUtil, creating that handler on first use.
 */
package app.chorus2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.ads.ThreadUtil;

import com.lorvevo.app.kge.lorvaro.activity.SingerListActivity;

import java.util.List;

public class TextListAdapter<T> extends BaseAdapter implements Filterable {
	public LayoutInflater inflater = null;
	public int resourceId;

	/**
	 * Not set in this class; getCount and getItem treat a null list as empty.
	 */
	public List<String> items;
	public ResultFilter filter;
	public FilterCallback callback = null;

	public TextListAdapter(Context ctx, int rid) {
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resourceId = rid;
	}

	public int getCount() {
		if (items == null)
			return 0;
		return items.size();
	}

	public Filter getFilter() {
		if (filter == null)
			filter = new ResultFilter();

		return filter;
	}

	public Object getItem(int position) {
		if (items == null)
			return null;
		return items.get(position);
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		View view;
		TextView text;

		if (convertView == null) {
			view = inflater.inflate(resourceId, parent, false);
		} else {
			view = convertView;
		}

		// The inflated resource must be a bare TextView; any other root fails with
		// IllegalStateException.
		try {
			text = (TextView) view;
		} catch (ClassCastException e) {
			Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
			throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
		}

		text.setText((items != null?items.get(pos) : null).toString());

		return view;
	}

	public class ResultFilter extends Filter {

		@Override
		public FilterResults performFiltering(CharSequence constraint) {
			return null;
		}

		@Override
		public void publishResults(CharSequence constraint, FilterResults results) {
			SingerListActivity activity;
			
			if (callback != null) {
				activity = (SingerListActivity) callback;
				activity.queryText = constraint;

				if (activity.searchResults != null)
					activity.searchResults.clear();
				if (activity.filteredSingers != null)
					activity.filteredSingers.clear();

				if (activity.handler4 == null) {
					HandlerThread t = ThreadUtil.startHandlerThread("myThread");
					activity.handler4 = new Handler(t.getLooper());
				} else {
					// Removing the pending filterTask before posting it again leaves only the
					// latest query's task queued.
					activity.handler4.removeCallbacks(activity.filterTask);
				}

				activity.handler4.post(activity.filterTask);
			}
		}

	}// end class

	/**
	 * The callback must be a SingerListActivity, or publishResults fails on the cast.
	 */
	public interface FilterCallback {
		;
	}

}

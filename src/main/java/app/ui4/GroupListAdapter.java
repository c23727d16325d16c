/*
 * Shows a list of filter options, one row per option, and recycles rows through a holder kept in
 * each row's tag. Each row shows the option's trimmed label, and its icon only when the option's
 * selected flag is set. The row whose label equals the label of selectedGroup gets a highlight
 * text color, a different icon drawable and a visible check view. All other rows get the default
 * look.
 */
package app.ui4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import check.FilterOption;

import com.lorvevo.app.kge.R;

import java.util.ArrayList;

public class GroupListAdapter extends BaseAdapter {
	public Context context = null;
	public ArrayList<FilterOption> groups = null;
	/**
	 * Matched by label rather than by identity, so a different option object with an equal label
	 * is highlighted too. When this is null, no row is highlighted.
	 */
	public FilterOption selectedGroup = null;

	public GroupListAdapter(Context context, ArrayList<FilterOption> groups) {
		this.context = context;
		this.groups = groups;
	}

	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return (groups == null) ? 0 : groups.size();
	}

	public Object getItem(int position) {
		return (groups == null) ? null : groups.get(position);
	}

	public long getItemId(int position) {
		// Row ids are positions, so an id follows the slot rather than the option when the list is
		// reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;

		if (convertView == null) {
			holder = new GroupViewHolder();
			
			// Inflating with a null parent means the root layout parameters from the item layout
			// are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.group_list_center_item, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.tvGroupName);
			holder.iconView = (ImageView) convertView.findViewById(R.id.tvGroupIcon);
			holder.selectView = (ImageView) convertView.findViewById(R.id.sel_iv);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// The option's selected flag only decides whether the icon is shown. The highlight depends
		// solely on selectedGroup.
		boolean showIcon = groups.get(position).selected;
		holder.nameView.setText(groups.get(position).label.trim());
		holder.iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
		
		if ((selectedGroup != null) && selectedGroup.label.equals(groups.get(position).label)) {
			holder.nameView.setTextColor(0xFFFF0000);
			
			if (showIcon) {
				int resid = R.drawable.app_ktvhall_didsongs_sorte_az_f;
				
				holder.iconView.setBackgroundResource(resid);
			}
			
			holder.selectView.setVisibility(View.VISIBLE);
		} else {
			holder.nameView.setTextColor(0xFF333333);
			
			if (showIcon) {
	            int resid = R.drawable.app_ktvhall_didsongs_sorte_az_d;
	            
				holder.iconView.setBackgroundResource(resid);
			}
			
			holder.selectView.setVisibility(View.GONE);
		}

		return convertView;
	}

	public class GroupViewHolder {
		public TextView nameView;
		public ImageView iconView;
		public ImageView selectView;
	}

}

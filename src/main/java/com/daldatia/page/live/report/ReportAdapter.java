/*
 * List adapter for the report reasons: each row shows a reason string and a check icon on the
 * selected row. Rows are recycled through a ViewHolder kept as the view tag, and
 * ReportItemClickListener moves selectedPosition and then refreshes the list.
 */
package com.daldatia.page.live.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import java.util.List;

public class ReportAdapter extends BaseAdapter {

    public List<Integer> items;

    public Context context;
    /**
     * Moves with each click, while initialPosition keeps the selection the adapter started with.
     */
    public int selectedPosition;
    public int initialPosition;

    public ReportAdapter(Context context, List<Integer> reasonList,int selectedPosition) {
        this.context = context;
        this.items = reasonList;
        this.initialPosition=selectedPosition;
        this.selectedPosition=selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the row's root layout params come from the list rather
            // than the XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.kr_room_report_lv_item, null);
            holder.reasonText = (TextView) convertView.findViewById(R.id.report_tv4);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.report_iv2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.reasonText.setText(context.getResources().getString(items.get(position)));
        // The second check below always overwrites the icon, so a row's final state depends only
        // on selectedPosition, and this first check has no visible effect.
        if (position == initialPosition&&initialPosition==0)
            holder.checkIcon.setImageResource(R.drawable.account_sel);
        else
            holder.checkIcon.setImageDrawable(null);
        if (selectedPosition == position)
            holder.checkIcon.setImageResource(R.drawable.account_sel);
        else
            holder.checkIcon.setImageDrawable(null);
        return convertView;
    }

    public class ViewHolder {
        public TextView reasonText;
        public ImageView checkIcon;
    }
}

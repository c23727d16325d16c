/*
 * Lets the user pick one of six sleep-timer lengths from a list and shows a live mm:ss countdown
 * on the chosen row. The choice lives in static state: AppUtils.unsetValue holds the picked row,
 * and SleepTimer holds the option number and the stop time in epoch seconds, so a reopened screen
 * shows the same selection. onItemClick writes that state. The adapter reads it in getView and
 * schedules a SleepCountDownRunnable one second later, which redraws the list each second until
 * the stop time passes and then clears the state. The close row and onDestroy both cancel the
 * pending tick through stopCountDown.
 */
package com.lorvevo.app.kge.me.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.SleepTimer;
import app.ui3.SwipeBackActivity;
import app.util.AppUtils;

import com.lorvevo.app.kge.R;

import java.util.ArrayList;

/**
 * Picks a sleep timer. The row position is kept in AppUtils.unsetValue, where -1 means no timer is
 * set, and the countdown is kept in SleepTimer.
 */
public class SleepReviewActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {
	public ListView listView = null;
	public SleepReviewAdapter adapter = null;
	/**
	 * Row labels in display order; a row position indexes this list and is the value stored in
	 * unsetValue.
	 */
	public ArrayList<String> infoItems  = null;
	/**
	 * Check mark on the close row; it is shown exactly when no timer row is selected, that is when
	 * unsetValue is -1.
	 */
	public ImageView closeCheckImg = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sleep_review_layout);
		TextView titleTV = (TextView) findViewById(R.id.titleTV);  
		titleTV.setText(AppUtils.getStringById(R.string.sleep_review));
		View leftLayout = (View) findViewById(R.id.topLeftLayout);
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SleepReviewActivity.this.finish();
			}
		});
		// Restores the close-row check from the static selection, so reopening the screen after
		// choosing a timer leaves it hidden.
		closeCheckImg  = (ImageView) findViewById(R.id.close_check_img);
		if(AppUtils.unsetValue != -1)
			closeCheckImg.setVisibility(View.INVISIBLE);
		else
			closeCheckImg.setVisibility(View.VISIBLE);
		LinearLayout closeLayout = (LinearLayout) findViewById(R.id.close_count_down_linear);
		closeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// All three values are cleared together because getView draws a countdown only
				// when the row matches unsetValue and timerOption is non-zero.
				AppUtils.unsetValue = -1;
				SleepTimer.stopAtSeconds = 0;
				SleepTimer.timerOption = 0;
				closeCheckImg.setVisibility(View.VISIBLE);
				// Cancels the pending tick before redrawing, so no countdown keeps running after
				// the timer is turned off.
				adapter.stopCountDown();
				adapter.notifyDataSetChanged();
			}
		});
		// Positions 0 to 5 map, through the label checks in onItemClick, to 10, 20, 30, 60, 90 and
		// 120 minutes, provided the labels are distinct strings.
		infoItems = new ArrayList<String>();
		infoItems.add(AppUtils.getStringById(R.string.sleep_review_info_1));
		infoItems.add(AppUtils.getStringById(R.string.sleep_review_info_2));
		infoItems.add(AppUtils.getStringById(R.string.sleep_review_info_3));
		infoItems.add(AppUtils.getStringById(R.string.sleep_review_info_4));
		infoItems.add(AppUtils.getStringById(R.string.sleep_review_info_5));
		infoItems.add(AppUtils.getStringById(R.string.sleep_review_info_6));
		adapter = new SleepReviewAdapter(infoItems,this);
		listView = (ListView) findViewById(R.id.sleep_items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		listView.clearAnimation();
		listView.setAdapter(null);
		// Stops the tick before the adapter reference is dropped, so no further ticks are posted
		// once the screen is gone.
		adapter.stopCountDown();
		listView = null;
		adapter = null;
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stores the row position, not the minutes; getView compares each row's position against
		// it to choose the row that shows the tick and countdown.
		AppUtils.unsetValue = position;
		closeCheckImg.setVisibility(View.INVISIBLE);
		String item = infoItems.get(position);
		if(item.length()>0){
			int time = 0;
			// The duration is chosen by comparing the clicked label with each string resource, so
			// list order and these resources must stay in step. A label matching none leaves time
			// at 0 and timerOption unchanged.
			if(item.equals(AppUtils.getStringById(R.string.sleep_review_info_0)))
			{
				SleepTimer.timerOption = 0;
			}
			else if(item.equals(AppUtils.getStringById(R.string.sleep_review_info_1)))
			{
				time = 600;
				SleepTimer.timerOption = 1;
			}
			else if(item.equals(AppUtils.getStringById(R.string.sleep_review_info_2)))
			{
				time = 1200;
				SleepTimer.timerOption = 2;
			}
			else if(item.equals(AppUtils.getStringById(R.string.sleep_review_info_3)))
			{
				time = 1800;
				SleepTimer.timerOption = 3;
			}
			else if(item.equals(AppUtils.getStringById(R.string.sleep_review_info_4)))
			{
				time = 3600;
				SleepTimer.timerOption = 4;
			}
			else if(item.equals(AppUtils.getStringById(R.string.sleep_review_info_5)))
			{
				time = 5400;
				SleepTimer.timerOption = 5;
			}
			else if(item.equals(AppUtils.getStringById(R.string.sleep_review_info_6)))
			{
				time = 7200;
				SleepTimer.timerOption = 6;
			}
			// The stop time is an absolute epoch second. For example, picking the 30-minute row at
			// now = 1000 stores 2800.
			SleepTimer.stopAtSeconds = (int)(System.currentTimeMillis()/1000 + time);
			// The redraw makes getView start the one-second countdown for the newly selected row.
			adapter.notifyDataSetChanged();
		}
	}
	public class SleepReviewAdapter extends BaseAdapter{
		public Handler handler;
		public Runnable tickRunnable;
		public TextView timeText;
		public Activity activity = null;
		public ArrayList<String> items = null;
		
		public SleepReviewAdapter(ArrayList<String> it,Activity activity) {
			super();
			this.activity = activity;
			this.items = it;
		}
		
		/**
		 * Does nothing when no tick was ever scheduled. Nulling handler marks the countdown as
		 * stopped, and getView creates a fresh handler next time.
		 */
		public void stopCountDown() {
			if(handler != null && tickRunnable != null) {
				handler.removeCallbacks(tickRunnable);
				handler = null;
			}
		}
		
		@Override
		public int getCount() {
			return items==null?0:items.size();
		}
		
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder = null;
			String value = null;
			if(convertView == null){
				convertView = LayoutInflater.from(activity).inflate(R.layout.sleep_review_listview_item_layout, null);
				holder = new ItemViewHolder();
				TextView itemInfoTxt = (TextView) convertView.findViewById(R.id.sleep_items_itemInfo_txt);
				TextView stopTimeTxt = (TextView) convertView.findViewById(R.id.sleep_items_itemInfo_stopTime_txt);
				ImageView tickImg = (ImageView) convertView.findViewById(R.id.sleep_item_itemInfo_g); 
				ImageView lineImg = (ImageView) convertView.findViewById(R.id.sub_line);
				holder.itemInfoText = itemInfoTxt;
				holder.itemIcon = tickImg;
				holder.stopTimeText= stopTimeTxt;
				holder.subLine = lineImg;
				convertView.setTag(holder);
			}else{
				holder = (ItemViewHolder) convertView.getTag();
			}
			// Hides the divider on the first row and shows it on every other row.
			if(position == 0)
				holder.subLine.setVisibility(View.INVISIBLE);
			else
				holder.subLine.setVisibility(View.VISIBLE);
			value = items.get(position);
			holder.itemInfoText.setText(value);
			
			// Only the row at the stored position gets the tick mark; with timerOption 0 it shows
			// the tick without a countdown.
			if(position == AppUtils.unsetValue ){
				holder.itemIcon.setVisibility(View.VISIBLE);
				if(SleepTimer.timerOption != 0){
					holder.stopTimeText.setVisibility(View.VISIBLE);
					// This can be negative for a moment after expiry, until the runnable resets
					// the state, so it is shown as zero then.
					long toCountTime = SleepTimer.stopAtSeconds - (System.currentTimeMillis()/1000);
					if (toCountTime < 0)
						toCountTime = 0;
					// remaining seconds shown as mm:ss
					String countText = "" + toCountTime;
					String formattedTime;
					if (countText != null && !"".equals(countText)) {
						int seconds = Integer.parseInt(countText);
						// Worked example: 3599 s gives 59 minutes and 59 seconds, shown as 59:59;
						// 5400 s gives 90:00, since minutes are not wrapped into hours.
						int minutes = seconds / 60;
						String minutePart = (minutes < 10 ? "0" + minutes : String.valueOf(minutes)) + ":";
						int restSeconds = seconds % 60;
						formattedTime = minutePart + (restSeconds < 10 ? "0" + restSeconds : String.valueOf(restSeconds));
					} else {
						formattedTime = null;
					}
					holder.stopTimeText.setText(AppUtils.getStringById(R.string.count_time)+
							" "+formattedTime);
					timeText = holder.stopTimeText;
					// Each draw of the selected row cancels the tick pending on the current
					// handler and posts a new one. A post made by the runnable is therefore
					// replaced here when its redraw reaches this row.
					if (handler != null) {
						handler.removeCallbacks(tickRunnable);
						handler = null;
					}
					handler = new Handler();
					this.tickRunnable = new SleepCountDownRunnable(this);
					handler.postDelayed(this.tickRunnable, 1000);
				}
					
			}else {
				holder.itemIcon.setVisibility(View.INVISIBLE);
				holder.stopTimeText.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public class ItemViewHolder{
			public TextView itemInfoText;
			public TextView stopTimeText;
			public ImageView itemIcon;
			public ImageView subLine; 
		}
	}
}

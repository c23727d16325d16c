/*
 * Shows a three-row menu of singer categories (male, female and group), each row built from paired
 * icon and title resources. Tapping a row opens SingerListActivity with a page type and with the
 * live-room flag this page was started with. openTypeList also sends type 4 to SongListActivity.
 * The header shows the "title" extra, or a default string when that extra is blank. Each time the
 * page resumes, it shows the purchase verify dialog if PurchaseManager reports a payment.
 */
package com.lorvevo.app.kge.lorvaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui3.SwipeBackListActivity;
import app.listener.ActionListener;
import app.pay.PurchaseManager;
import app.util.AppUtils;

import com.daldatia.page.selrovex.songlist.SongListActivity;
import com.lorvevo.app.kge.R;

/**
 * 打开歌手点歌主页面
 */
public class SingerSongListActivity extends SwipeBackListActivity implements ActionListener{
	/**
	 * Icons and titles are parallel arrays indexed by list position. The adapter takes its row
	 * count from the icon array, so the title array needs at least as many entries.
	 */
	public final int[] singerIcons = {R.drawable.singer_male, R.drawable.singer_female, R.drawable.singer_group};
	public final int[] singerTitles = {R.string.singer_song_male, R.string.singer_song_female, R.string.singer_song_group};
	public static final int INIT_VALUE = 0;
	/**
	 * Set in onCreate from the incoming "IS_LIVE_ROOM" extra, and stays 0 when that extra is
	 * absent. It is passed on unchanged to every page opened from here.
	 */
	public int liveRoomFlag = INIT_VALUE;
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The page type is the list position plus one. For example, tapping the female row
		// (position 1) opens type 2.
		switch (position) {
		case 0:
			openTypeList(1);
			break;
		case 1:
			openTypeList(2);
			break;
		case 2:
			openTypeList(3);
			break;
		case 3:
			openTypeList(4);
			break;
		default:
			break;
		}
	}
	/**
	 * 根据打开页面的类型，启动对应页面
	 * 
	 * @param type
	 */
	public final void openTypeList(int type) {
		Intent intent = null;
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putInt("IS_LIVE_ROOM", liveRoomFlag);
		// Types 1 to 3 share SingerListActivity and are told apart only by the "type" extra. Any
		// value outside 1 to 4 starts nothing.
		switch (type) {
		case 1:
		case 2:
		case 3:
			intent = new Intent(this, SingerListActivity.class);
			intent.putExtras(bundle);
			this.startActivity(intent);
			break;
		case 4:
			intent = new Intent(this, SongListActivity.class);
			intent.putExtras(bundle);
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before any row can be clicked, so openTypeList always forwards the value this page
		// was started with.
		liveRoomFlag=getIntent().getIntExtra("IS_LIVE_ROOM", INIT_VALUE);
		setContentView(R.layout.all_song_list);
		String title = getIntent().getStringExtra("title");
		TextView titleView = (TextView) findViewById(R.id.titleTV);
		// A null, empty or whitespace-only title falls back to the default header string.
		if ((title != null) && (title.trim().length() > 0)) {
			titleView.setText(title);
		} else {
			titleView.setText(AppUtils.getStringById(R.string.ksong_top_bang_btn_str));
		}
		View topLeftView = findViewById(R.id.topLeftLayout);
		topLeftView.setVisibility(View.VISIBLE);
		topLeftView.setOnClickListener(new SingerSongListCloseListener(this));
		ensureListView();
		listView.setSelector(R.drawable.song_list_selector);
		setListAdapter(new SingerSongAdapter(singerIcons, singerTitles));
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		
		if (PurchaseManager.getInstance().paid) {
			PurchaseManager.getInstance().showVerifyDialog();
		}
	}

	/**
	 * 适配器
	 */
	public class SingerSongAdapter extends BaseAdapter {
		/** 图标 */
		public int[] icons = null;
		/** 标题 */
		public int[] titles = null;

		public SingerSongAdapter(int[] icons, int[] titles) {
			super();
			this.icons = icons;
			this.titles = titles;
		}

		@Override
		public int getCount() {
			// The row count is the length of the icon array, which is 3 here.
			return this.icons.length;
		}

		@Override
		public Object getItem(int position) {
			// Rows carry no data object. The click handler works only from the row position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			// A new row is inflated and its child views are cached in a ViewHolder set as the
			// view's tag. A recycled row reuses that tag instead of looking the views up again.
			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(SingerSongListActivity.this).inflate(R.layout.sing_song_list_item, null);
				holder.icon = (ImageView) view.findViewById(R.id.iconView);
				holder.title = (TextView) view.findViewById(R.id.titleView);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			holder.icon.setImageResource(icons[position]);
			holder.title.setText(titles[position]);
			return view;
		}

		public class ViewHolder {
			public ImageView icon;
			public TextView title;
		}
	}
	@Override
	public void onBuySong(String message) {
	}
}

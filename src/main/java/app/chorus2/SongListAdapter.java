/*
 * Binds a mixed list to ListView rows. SongRecord items become chorus rows whose download mark
 * comes from ChorusDownloadStore, SongInfo items become song rows with fee, type and download
 * controls, and String items become section or "more" rows. Listeners created per row call back
 * into the adapter or into its activity-typed listeners; DownloadClickListener, for example, leads
 * to recordSingerStar, which opens KuroActivity and keeps a per-type recent-singer list in
 * GamePrefs. As a CountCallback, onCount maps an index to an item code for checkAndStart, which
 * checks storage before reaching the earphone dialog.
 */
package app.chorus2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.FileUtils;
import app.audio3.Toaster;
import app.callback.CountCallback;
import app.data.UserProfile;
import app.data.SongInfo;
import app.data.SongRecord;
import app.download.ChorusDownloadStore;
import app.download.DownloadProgressUpdater;
import app.download.SongActionListener;
import app.download.SingActionListener;
import app.download.DownloadCallback;
import app.listener.ActionListener;
import app.listener.DownloadUiListener;
import app.listener.ItemOpenListener;
import app.listener.MenuListener;
import app.pay.PurchaseManager;
import app.util.GamePrefs;
import app.util.ImageLoader;
import app.util.KuroAppUtils;

import com.daldatia.page.kuro.KuroActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class SongListAdapter extends BaseAdapter implements DownloadCallback, CountCallback {
	public Activity activity = null;
	public List<?> items = null;
	public ListView listView = null;

	/**
	 * When true, onCount ignores indices 1 and 2; indices 3 and 4 still reach checkAndStart.
	 */
	public boolean locked = false;

	public ActionListener listener = null;
	public ImageLoader loader = null;

	public final Handler handler = new Handler();

	// 用于处理下载点击
	public DownloadProgressUpdater clickHelper = null;
	// 是否开启item的点击
	public boolean itemClickEnabled = false;
	/**
	 * Must be a MeihuaSongListActivity when set, because ActionClickListener and RowClickListener
	 * cast it to open the song rank.
	 */
	public ItemOpenListener actionListener = null;
	// 是否显示查询歌手的入口
	public boolean showSearchSinger = false;

	// 歌曲右侧布局的显示控制
	public boolean rightLayoutVisible = false;
	/**
	 * Only when this is true does getView apply rightLayoutVisible; otherwise the right layout
	 * keeps the visibility its view already has. The constructor sets neither flag.
	 */
	public boolean rightLayoutEnabled = false;

	/**
	 * Not set by the constructor; SongInfoClickListener casts it to MeihuaSongListActivity and
	 * does nothing while it is null.
	 */
	public MenuListener menuListener = null;

	/**
	 * Keeps the activity, list view, items and lock flag, and builds the DownloadProgressUpdater
	 * that the song rows' right-layout listeners share; irs is passed only to that updater.
	 */
	public SongListAdapter(Activity ctx, List<?> lis, ListView list, ActionListener a, DownloadUiListener listener1, boolean lock,
			boolean irs, boolean itemClick, ItemOpenListener itemAction) {

		activity = ctx;
		listView = list;
		items = lis;
		locked = lock;

        listener = a;
        
        
        itemClickEnabled = itemClick;
		actionListener = itemAction;

		clickHelper = new DownloadProgressUpdater(list, this, ctx, irs);
		loader = new ImageLoader();
	}


	/**
	 * A null items list counts as empty, so no rows are bound.
	 */
	public int getCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/*
	 * 记录选中歌曲的歌手,最多保留20个
	 *
	 * */
	public void recordSingerStar(int position) {

		// When FileUtils.checkStorageSpace reports false, nothing happens and no toast is shown.
		if (!FileUtils.checkStorageSpace()) {
			return;
		}
		// A SongRecord is converted with toSongRecord. Any other item type leaves song null and
		// ends in the song_down_fail error toast.
		SongInfo song = null;
		Object temp = items.get(position);
		if (temp instanceof SongInfo) {
			song = (SongInfo) temp;
		} else if (temp instanceof SongRecord) {
			SongRecord record = (SongRecord) temp;
			song = record.toSongRecord();
		}
		if (song == null) {
			String msg = KuroAppUtils.getStringById(R.string.song_down_fail);
			Toaster.showError(HeroApplication.instance, msg);
			return;
		}


		// KuroActivity starts for every resolved song; only the singer bookkeeping below depends
		// on the list type.
		KuroActivity.start(activity, song, 0);
		int songListType = song.getSongListType();
		String singer = song.getSinger();
		// Singer lists are kept per songListType, and only for types up to 3, as a "#"-separated
		// string with the latest singer first.
		if (songListType <= 3) {
			String singers = GamePrefs.getString2("KURO_OK_QUERY_SINGER_STAR" + songListType, null);
			if (singers != null && singers.trim().length() > 0) {
				// An existing singer moves to the front: with "#A#B#" and singer B, the replace
				// gives "#A#", and "#B" + "#A#" is stored as "#B#A#".
				if (singers.contains("#" + singer + "#")) {
					singers = singers.replace("#" + singer + "#", "#");
					GamePrefs.putString2(com.android.billingclient.api.x_2.a("KURO_OK_QUERY_SINGER_STAR", songListType), "#" + singer + singers);
				} else {
					// A new singer is prepended: "#C" + "#B#A#" gives "#C#B#A#". A missing or
					// blank list starts as "#C#".
					singers = "#" + singer + singers;
					GamePrefs.putString2(com.android.billingclient.api.x_2.a("KURO_OK_QUERY_SINGER_STAR", songListType), singers);
				}
			} else {
				singers = "#" + singer + "#";
				GamePrefs.putString2(com.android.billingclient.api.x_2.a("KURO_OK_QUERY_SINGER_STAR", songListType), singers);
			}
			// Reads the stored string back and splits it on "#", dropping blank pieces, so
			// "#C#B#A#" yields [C, B, A].
			singers = GamePrefs.getString2("KURO_OK_QUERY_SINGER_STAR" + songListType, null);
			List<String> arrayList = null;
			if (singers != null && singers.trim().length() > 0) {
				String[] singersArray = singers.split("#");
				arrayList = new ArrayList<String>();
				if (singersArray != null && singersArray.length > 0) {
					for (int i = 0; i < singersArray.length; i++) {
						if (singersArray[i].trim().length() > 0) {
							arrayList.add(singersArray[i]);
						}
					}
				}
			}
			// The string is rewritten from the first 20 entries, the most recent ones, only when
			// more than 20 singers are stored.
			if (arrayList != null) {//只保留最多20条
				if (arrayList.size() > 20) {
					String limit = "";
					for (int i = 0; i < 20; i++) {
						limit = androidx.activity.StringBuilderTail.appendAndBuild(android.support.v4.media.StringBuilderFactory.create(limit), arrayList.get(i), "");
					}
					GamePrefs.putString2("KURO_OK_QUERY_SINGER_STAR" + songListType, limit);
				}
			}
		}

	}

	/**
	 * Without external storage, this shows the sorry_no_sd toast. Items 3, 6 and 7 also need
	 * checkStorageSpace, and without it nothing is shown. Items 3, 6, 7 and 8 then end with the
	 * song_no_exit toast; any other item opens the earphone dialog with this adapter as its
	 * callback.
	 */
	public final void checkAndStart(int item){
		if (FileUtils.isStorageAvailable()) {
			// && binds tighter than ||, so the storage-space check runs only for items 3, 6 and 7;
			// other items pass straight through.
			if(item != 3 &&  item != 6 && item != 7 || FileUtils.checkStorageSpace()){
				if(item == 3 || item == 6){
					String msg = KuroAppUtils.getStringById(R.string.song_no_exit);
					Toaster.showFailure(HeroApplication.instance, msg);
					return;
				}else if(item ==7 || item == 8){
					String msg = KuroAppUtils.getStringById(R.string.song_no_exit);
					Toaster.showFailure(HeroApplication.instance, msg);
					return;
				}
				KuroAppUtils.showEarphoneDialog(activity,item, this);
			} 
		}else{
			String a1 = KuroAppUtils.getStringById(R.string.sorry_no_sd);
			Toaster.showFailure(HeroApplication.instance, a1);
			return;
		}
	}

    /**
     * Picks the row kind from the item's runtime type. Each kind rebinds the views it owns,
     * because a recycled row still shows the previous item's state. Items of any other type get
     * convertView back unchanged, which is null when no view is offered for recycling.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
    	if (items.get(position) instanceof SongRecord) {
    		if (convertView != null) {
    			// holder is an adapter field, not a local, so each branch must set it before
    			// binding.
    			this.holder = (ViewHolder) convertView.getTag();
    		}

    		// A holder without titleView belongs to a String row, whose layout lacks the song
    		// views, so such a view is not reused here.
    		if (convertView == null || (this.holder != null && this.holder.titleView == null)) {
    			this.holder = new ViewHolder();
    			
    			view = LayoutInflater.from(activity).inflate(R.layout.song_list_item, null);
    			
    			this.holder.titleView = (TextView) view.findViewById(R.id.titleView);
    			this.holder.timeView = (TextView) view.findViewById(R.id.timeView);
    			this.holder.rightLayout = view.findViewById(R.id.rightLayout);
    			this.holder.downBtn = (TextView) view.findViewById(R.id.downBtn);
    			this.holder.progressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
    			this.holder.vipTagView = (ImageView) view.findViewById(R.id.vipTagView);
    			this.holder.songTypeView = (ImageView) view.findViewById(R.id.songTypeView);
    			// This branch stores the ad views in the Container fields, while the SongInfo
    			// branch uses the Layout fields for the same ids.
    			this.holder.madAdContainer = (FrameLayout)view.findViewById(R.id.madAdLayout);
    			this.holder.mobAdContainer = (FrameLayout)view.findViewById(R.id.mobAdLayout);
    			this.holder.rlAdContainer = (RelativeLayout)view.findViewById(R.id.rl_ad);
				this.holder.songLayout = (RelativeLayout) view.findViewById(R.id.songLayout);

    			view.setTag(this.holder);
    		} else {
    			view = convertView;
    		}

    		SongRecord record = (SongRecord)items.get(position);

			this.holder.titleView.setTextColor(KuroAppUtils.getColorRes(R.color.song_list_item_title_black));
			// A SongRecord row shows lyricPath as its title and audioPath as its subtitle, and is
			// marked as chorus with no VIP tag or progress bar.
			this.holder.titleView.setText(record.lyricPath);
			this.holder.timeView.setText(record.audioPath);
			this.holder.songTypeView.setVisibility(View.VISIBLE);
			this.holder.songTypeView.setImageResource(R.drawable.song_chorus);
			this.holder.vipTagView.setVisibility(View.INVISIBLE);
			this.holder.progressBar.setVisibility(View.GONE);
			this.holder.downBtn.setVisibility(View.VISIBLE);
			ChorusDownloadStore store = ChorusDownloadStore.getInstance();
			// The chorus download record is looked up by the record's coverUrl.
			String key = record.coverUrl;
			// The chorus download's row; its f5 column (read into title) is the downloaded file's
			// path, as the share task reads it.
			UserProfile download = store.queryDownload(key);
			boolean downloaded;
			// A record counts as downloaded only while its file still exists. A stale record is
			// deleted, so later binds find no record.
			if (download != null) {
				if (FileUtils.fileExists(download.title)) {
					downloaded = true;
				} else {
					// 文件已失效，移除下载记录
					store.deleteDownload(key);
					downloaded = false;
				}
			} else {
				downloaded = false;
			}
			// The button's selected state is the downloaded mark. It is set on every bind, so
			// recycled rows do not keep an old value.
			this.holder.downBtn.setSelected(downloaded);

			// The right layout leads to recordSingerStar through DownloadClickListener, which
			// checks again that the position is still in range.
			this.holder.rightLayout.setOnClickListener(new DownloadClickListener(this,position));

			// With item clicks on, the ad block is hidden and the song layout opens the song rank
			// through RowClickListener.
			if (itemClickEnabled) {
				if (this.holder.rlAdContainer != null) {
					this.holder.rlAdContainer.setVisibility(View.GONE);
				}

				this.holder.songLayout.setOnClickListener(new RowClickListener(this,position));
			}

			// Visibility is applied only when rightLayoutEnabled is true; otherwise the layout
			// keeps what the inflated or recycled view had.
			if (rightLayoutEnabled) {
				if (rightLayoutVisible) {
					this.holder.rightLayout.setVisibility(View.VISIBLE);
				} else {
					this.holder.rightLayout.setVisibility(View.GONE);
				}
			}

		} else if (items.get(position) instanceof SongInfo) {
    		if (convertView != null) {
    			this.holder = (ViewHolder) convertView.getTag();
    		}

    		// A view is also rebuilt when its holder lacks lrcView, which is true of holders made
    		// by the SongRecord branch, since only this branch looks up iv_lrc.
    		if (convertView == null || (this.holder != null && this.holder.titleView == null) || (this.holder != null && this.holder.lrcView == null)) {
    			this.holder = new ViewHolder();
    			
    			view = LayoutInflater.from(activity).inflate(R.layout.song_list_item, null);
    			
    			this.holder.titleView = (TextView) view.findViewById(R.id.titleView);
    			this.holder.timeView = (TextView) view.findViewById(R.id.timeView);
    			this.holder.rightLayout = view.findViewById(R.id.rightLayout);
    			this.holder.downBtn = (TextView) view.findViewById(R.id.downBtn);
    			this.holder.progressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
    			this.holder.vipTagView = (ImageView) view.findViewById(R.id.vipTagView);
    			this.holder.songTypeView = (ImageView) view.findViewById(R.id.songTypeView);
    			this.holder.lrcView = (ImageView) view.findViewById(R.id.iv_lrc);
    			this.holder.madAdLayout = (FrameLayout)view.findViewById(R.id.madAdLayout);
    			this.holder.mobAdLayout = (FrameLayout)view.findViewById(R.id.mobAdLayout);
    			this.holder.rlAdLayout = (RelativeLayout)view.findViewById(R.id.rl_ad);
				this.holder.songLayout = (RelativeLayout) view.findViewById(R.id.songLayout);
				this.holder.searchSingerIcon = (ImageView) view.findViewById(R.id.search_singer_iv);
				this.holder.searchSingerView = view.findViewById(R.id.search_singer_view);

				view.setTag(this.holder);
    		} else {
    			view = convertView;
    		}

    		SongInfo song = (SongInfo)items.get(position);

			// When showSearchSinger is false, the entry is not hidden here and keeps whatever
			// visibility its view already has.
			if (showSearchSinger) {
				this.holder.searchSingerIcon.setVisibility(View.VISIBLE);
				this.holder.searchSingerView.setVisibility(View.VISIBLE);
				this.holder.searchSingerView.setOnClickListener(new SongInfoClickListener(this, song));
			}

			this.holder.titleView.setTextColor(KuroAppUtils.getColorRes(R.color.song_list_item_title_black));
			this.holder.titleView.setText(song.getSongName());
			// With playCount 1 and a non-blank songSrc, the subtitle is singer + coming_from +
			// songSrc; otherwise it is only the singer.
			if (song.getPlayCount() == 1 && (song.getSongSrc() != null && song.getSongSrc().trim().length() > 0)) {
				this.holder.timeView.setText(song.getSinger() + KuroAppUtils.getStringById(R.string.coming_from) + song.getSongSrc());
			} else {
				this.holder.timeView.setText(song.getSinger());
				
			}
			// playCount 1 shows the net icon, 2 the chorus icon and 3 no icon. Any other value
			// hides the icon and shows the lyric marker only when duration is 0.
			if (song.getPlayCount() == 1) {
    			this.holder.songTypeView.setVisibility(View.VISIBLE);
				this.holder.lrcView.setVisibility(View.GONE);
    			this.holder.songTypeView.setImageResource(R.drawable.song_net);
    		} else if (song.getPlayCount() == 2) {
    			this.holder.songTypeView.setVisibility(View.VISIBLE);
				this.holder.lrcView.setVisibility(View.GONE);
    			this.holder.songTypeView.setImageResource(R.drawable.song_chorus);
    		} else if (song.getPlayCount() == 3) {
    			this.holder.songTypeView.setVisibility(View.GONE);
				this.holder.lrcView.setVisibility(View.GONE);
    		} else {
    			this.holder.songTypeView.setVisibility(View.GONE);
				if (this.holder.lrcView != null) {
					if (song.getDuration() == 0) {
						this.holder.lrcView.setVisibility(View.VISIBLE);
					} else {
						this.holder.lrcView.setVisibility(View.GONE);
					}
				}
    		}

			DownloadProgressUpdater helper = clickHelper;
			View rightLayout = this.holder.rightLayout;
			TextView downBtn = this.holder.downBtn;
			View progressBar = this.holder.progressBar;
			ImageView vipTagView = this.holder.vipTagView;
			// Download controls are bound only when the row has all four views.
			if (rightLayout != null && downBtn != null && progressBar != null && vipTagView != null) {
				// As the song list's download controller: a paid order lets a fee song download
				if (!song.getFee().trim().equals("0") && !PurchaseManager.orderCompleted) {
					// 收费歌曲
					downBtn.setText(KuroAppUtils.getStringById(R.string.download_str));
					downBtn.setBackgroundResource(R.drawable.song_fee_bg);
					downBtn.setTextColor(KuroAppUtils.getColorRes(R.color.song_list_item_btn_white));
					vipTagView.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					rightLayout.setOnClickListener(new SingActionListener(helper, position));
				} else {
					// Each tag joins the song id with a fixed suffix, which makes the tag distinct
					// per song and per view kind.
					downBtn.setTag(song.getSongId() + "down_state_tag");
					progressBar.setTag(song.getSongId() + "round_progress_tag");
					vipTagView.setTag(song.getSongId() + "vip_tag");
					// States 0 to 2 clear the downloaded mark and state 3 sets it; other values
					// leave the selection as the view had it.
					int downloadState = song.getState();
					if (downloadState == 0 || downloadState == 1 || downloadState == 2) {
						downBtn.setSelected(false);
					} else if (downloadState == 3) {
						downBtn.setSelected(true);
					}
					// SongActionListener gets the state read at bind time, along with the shared
					// updater, the position and the song.
					rightLayout.setOnClickListener(new SongActionListener(helper, downloadState, position, song));
				}
			}
			
			// Either flag hides the ad block and makes the song layout open the song rank through
			// ActionClickListener.
			if (itemClickEnabled || rightLayoutEnabled) {
				this.holder.rlAdLayout.setVisibility(View.GONE);
				this.holder.songLayout.setOnClickListener(new ActionClickListener(this,position));
			}

			if (rightLayoutEnabled) {
				if (rightLayoutVisible) {
					this.holder.rightLayout.setVisibility(View.VISIBLE);
				} else {
					this.holder.rightLayout.setVisibility(View.GONE);
				}
			}

		} else if (items.get(position) instanceof String) {


    		if (convertView != null) {
    			this.holder = (ViewHolder) convertView.getTag();
    		}

    		// Here the test is reversed: a holder with titleView came from a song row, so the tag
    		// layout is inflated instead.
    		if (convertView == null || (this.holder != null && this.holder.titleView != null)) {
    			this.holder = new ViewHolder();

				view = LayoutInflater.from(activity).inflate(R.layout.song_list_item_result_from_web_tag, null);

    			this.holder.tipLayout = view.findViewById(R.id.tipLayout);
    			this.holder.textView = (TextView) view.findViewById(R.id.textView);
    			this.holder.moreTextView = (TextView) view.findViewById(R.id.moreTextView);

    			view.setTag(this.holder);
    		} else {
    			view = convertView;
    		}


    		String text = (String)items.get(position);

    		// A text containing the song_more_tag string is shown as a "more" line. Text equal to
    		// song_from_system is shown without the tip layout, and any other text is shown with
    		// it.
    		if (text.contains(KuroAppUtils.getStringById(R.string.song_more_tag))) {
    			this.holder.tipLayout.setVisibility(View.GONE);
    			this.holder.moreTextView.setVisibility(View.VISIBLE);
    			this.holder.moreTextView.setText(text);
    		} else {
    			if (KuroAppUtils.getStringById(R.string.song_from_system).equals(text)) {
    				this.holder.tipLayout.setVisibility(View.GONE);
    			} else {
    				this.holder.tipLayout.setVisibility(View.VISIBLE);
    			}
    			this.holder.moreTextView.setVisibility(View.GONE);
    			this.holder.textView.setText(text);
    		}

		}else{
			view = convertView;
		}

        return view;
    }

    /**
     * One holder type serves all three row kinds. Each branch fills only the fields for its own
     * layout, and getView tells the kinds apart by which fields are null.
     */
    public class ViewHolder {
    	public TextView titleView;
    	public TextView timeView;
    	public View rightLayout;
    	public TextView downBtn;
    	public RoundProgressBar progressBar;
    	public ImageView vipTagView;
    	public ImageView songTypeView;
    	public ImageView lrcView;
    	public FrameLayout madAdLayout;
    	public FrameLayout mobAdLayout;
    	public RelativeLayout rlAdLayout = null;

		public FrameLayout madAdContainer;
		public FrameLayout mobAdContainer;
		public RelativeLayout rlAdContainer = null;

    	
    	public View tipLayout;
    	public TextView textView;
    	public TextView moreTextView;

		public RelativeLayout songLayout;
		public ImageView searchSingerIcon;
		public View searchSingerView;
    }

	@Override
	public void onContinue(int position) {
		;
	}

	@Override
	public void onCount(int index) {
		// Indices 1 to 4 map to item codes 3, 6, 8 and 7. locked blocks only the first two, and
		// any other index does nothing. Under checkAndStart's rules, each of these codes ends in a
		// toast or in nothing.
		if(index == 1){
			if(locked){
				return;
			}
			checkAndStart(3);
		}else if(index == 2){
			if(locked){
				return;
			}
			checkAndStart(6);
		}else if(index ==3){
			checkAndStart(8);
		}else if(index == 4){
			checkAndStart(7);
		}
	}

	/**
	 * Set by getView to the holder of the row being bound; it is shared across calls and carries
	 * no meaning between them.
	 */
	public ViewHolder holder = null;
}

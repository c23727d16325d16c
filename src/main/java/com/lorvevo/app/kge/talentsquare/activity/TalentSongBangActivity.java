/*
 * Shows a paged list of one user's songs, with the list kind chosen by the "type" intent extra (1
 * or 2), a load-more footer and, for the logged-in owner, long-press deletion. onCreate wires the
 * views and starts SongBangPageThread, and scrolling or tapping moreText starts
 * SongBangLoadThread. messageHandler turns message codes into UI changes: code 2 appends a page,
 * advances page and calls refreshList. onItemLongClick stores the selected row in fields that
 * menuListener and DeleteSongTask read later. DeleteSongTask removes that row when the service
 * returns 0.
 */
package com.lorvevo.app.kge.talentsquare.activity;

import app.callback.CountCallback;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.account.AccountBindingManager;
import app.account.AttentionService;
import app.album.SongService;
import app.audio3.Toaster;
import app.data.ItemSpec;
import app.dialog3.ActionSheet;
import app.dialog3.IosAlertBuilder;
import app.dialog3.LoadingDialog;
import app.song.FavoriteSong;
import app.gift.PlayerLauncher;
import app.exception.DataException;
import app.exception.NetworkException;
import app.talent.ui.SongBangCloseListener;
import app.talent.ui.SongBangConfirmListener;
import app.talent.ui.SongBangLoadThread;
import app.talent.ui.SongBangPageThread;
import app.ui.list.TalentSongAdapter;
import app.ui3.SwipeBackListActivity;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.ArrayList;

/**
 * 我的录音
 */
public class TalentSongBangActivity extends SwipeBackListActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {

	/**
	 * Compared against a page's size in messageHandler, so only a non-empty page is appended to
	 * songs.
	 */
	public static final int UNSET = 0;

	/**
	 * 1-based page counter. messageHandler raises it by one for each code 2 message, and
	 * loadNextPage asks for page + 1 without changing it.
	 */
	public int page = 1;
	/**
	 * 列表类型（录音或赞过的）
	 */
	public int listType = 1;
	/**
	 * 列表所属用户id
	 */
	public String userId = null;
	/**
	 * 当前登录用户Id
	 */
	public String loginUserId = null;
	/**
	 * 没有更多数据
	 */
	public boolean noMoreData = false;
	/**
	 * 列表容器布局
	 */
	public LinearLayout listViewLayout = null;
	/**
	 * 无歌谱提示布局
	 */
	public LinearLayout noSongLayout = null;
	/**
	 * 在线点歌列表结果信息提示
	 */
	public TextView searchResultTip = null;
	/**
	 * 进度指示条布局
	 */
	public LinearLayout progressLayout = null;
	/**
	 * 数据访问类实例
	 */
	public AttentionService songRepository = null;
	/**
	 * 歌谱列表
	 */
	public ArrayList<FavoriteSong> songs = null;
	/**
	 * Built by refreshList on the first non-empty list and dropped in onDestroy.
	 */
	public TalentSongAdapter adapter3 = null;
	public View footerView = null;
	public LinearLayout moreLayout;
	public TextView moreText;
	/**
	 * Last load thread started; onScrollStateChanged checks it so a scroll does not start a second
	 * load while this one is alive.
	 */
	private Thread loadThread = null;

	/**
	 * Runs on the thread that created the activity, so every view change here happens on the UI
	 * thread. Messages that arrive after destruction are dropped.
	 */
	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (destroyed) {
				return;
			}
			switch (msg.what) {
			case 1:
				// 载入歌谱成功
				progressLayout.setVisibility(View.GONE);
				moreLayout.setVisibility(View.VISIBLE);
				moreText.setVisibility(View.GONE);
				if (noMoreData) {
					moreLayout.setVisibility(View.GONE);
				}
				refreshList(TalentSongBangActivity.this);
				break;
			case 2:
				// Code 2 carries a fetched page in obj. A null page, or one shorter than the page
				// size of 25 used by both load methods, ends paging: 25 items keep the footer,
				// while 12 items set noMoreData and hide it.
				ArrayList list = (ArrayList) msg.obj;

				if (null != list) {
					// 返回数据量少于一页，说明没有更多数据了
					if (list.size() < 25) {
						noMoreData = true;
					}
				} else {
					noMoreData = true;
				}

				if (null != list && list.size() > UNSET) {
					if (null == songs) {
						songs = new ArrayList<FavoriteSong>();
					}
					songs.addAll(list);
				}
				// page advances even for an empty or null page; noMoreData then keeps further
				// loads from being started by scrolling.
				page++; // 加载成功后,页码加一
				progressLayout.setVisibility(View.GONE);
				moreLayout.setVisibility(View.VISIBLE);
				moreText.setVisibility(View.GONE);
				if (noMoreData) {
					moreLayout.setVisibility(View.GONE);
				}
				refreshList(TalentSongBangActivity.this);
				break;
			// Code 4 replaces the whole list area with the no-song layout and the network error
			// text.
			case 4:
				// 载入失败，显示网络错误
				progressLayout.setVisibility(View.GONE);
				searchResultTip.setText(KuroAppUtils
						.getStringById(R.string.net_error));
				showNoSongLayout(TalentSongBangActivity.this);
				break;
			case 11:
			case 12:
				// 载入歌谱失败
				Toaster.showError(HeroApplication.instance,
						getResources().getString(R.string.get_data_fail));
				break;

			// Code 7 keeps the current list but hides the footer's loading area and shows
			// moreText, which onClick uses to start another load.
			case 7:
				// 网络错误提示
				Toaster.showFailure(HeroApplication.instance,
						getResources().getString(R.string.net_error));
				moreLayout.setVisibility(View.GONE);
				moreText.setVisibility(View.VISIBLE);
				break;

			// Code 13 works like code 4, with the data failure text instead.
			case 13:
				// 数据错误
				progressLayout.setVisibility(View.GONE);
				searchResultTip.setText(KuroAppUtils
						.getStringById(R.string.get_data_fail));
				showNoSongLayout(TalentSongBangActivity.this);
				break;

			default:

				break;
			}

		}

	};

	/**
	 * Index into songs of the long-pressed row, read when a deletion succeeds.
	 */
	public int selectedPosition = 0;
	public String selectedTitle = null;
	/** 正在处理的歌曲ID **/
	public String selectedSongId = null;
	public int selectedSongType = 1;
	
	/**
	 * Changes only views whose visibility differs from the target, and skips any view that is
	 * still null.
	 */
	public static void showNoSongLayout(TalentSongBangActivity act) {
		/** 显示无歌谱布局 **/
		if (null != act.noSongLayout && act.noSongLayout.getVisibility() == View.GONE) {
			act.noSongLayout.setVisibility(View.VISIBLE);
		}
		if (null != act.listViewLayout
				&& act.listViewLayout.getVisibility() == View.VISIBLE) {
			act.listViewLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		
		// Views must be found before the first page thread starts, because messageHandler uses
		// progressLayout, moreLayout and searchResultTip without null checks. The thread is
		// therefore started last.
		super.onCreate(icicle);

		// 获取从上个Activity传递过来的数据
		// 列表类型
		listType = getIntent().getIntExtra("type", 1);
		// 用户人id
		userId = getIntent().getStringExtra("user_id");

		// 设置页面主视图内容
		setContentView(R.layout.talent_mysong_layout);

		// 获取当前登录用户id
		loginUserId = AccountBindingManager.getInstance().getLoginId();

		// 数据访问类实例
		songRepository = new AttentionService();

		// 获取界面元素
		progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
		/** 显示进度指示条 **/
		progressLayout.setVisibility(View.VISIBLE);
		listViewLayout = (LinearLayout) findViewById(R.id.listViewLayout);
		noSongLayout = (LinearLayout) findViewById(R.id.no_song);
		searchResultTip = (TextView) findViewById(R.id.searchResultTip);

		String loginId = loginUserId;
		// Long-press deletion is enabled only when a non-blank login id equals the list owner's
		// id. Other viewers get a list without it.
		if (null != loginId && loginId.trim().length() > 0) {
			if (loginUserId.equals(userId)) {
				// 登录用户和访问用户一致时，设置长按事件监听
				ensureListView();
				listView.setOnItemLongClickListener(this);
			}
		}

		/**
		 * 设置滚动监听，用于加载更多
		 */
		ensureListView();
		listView.setOnScrollListener(this);
		LayoutInflater inflater1 = LayoutInflater.from(this);
		// 初始化加载更多组件
		footerView = inflater1.inflate(R.layout.footer_more_view, null);
		// The footer becomes a list row, so list positions include it. The click handlers compare
		// positions with songs.size() to skip it.
		moreLayout = (LinearLayout) footerView
				.findViewById(R.id.moreLayout);
		moreLayout.setVisibility(View.VISIBLE);
		moreText = (TextView) footerView.findViewById(R.id.moreTxt);
		moreText.setOnClickListener(this);

		ensureListView();
		listView.addFooterView(footerView);

		/** 标题根据列表类型显示标题 **/
		TextView title = (TextView) findViewById(R.id.titleTV);
		// A listType other than 1 or 2 leaves the layout's own title text.
		switch(listType){
		case 1:
			title.setText(KuroAppUtils.getStringById(R.string.song_name_str));
			break;
		case 2:
			title.setText(KuroAppUtils.getStringById(R.string.favorite_name_str));
			break;
		}

		View topLeftLayout = findViewById(R.id.topLeftLayout);
		topLeftLayout.setVisibility(View.VISIBLE);
		topLeftLayout.setOnClickListener(new SongBangCloseListener(this));

		// 设置进度指示条
		progressLayout.setVisibility(View.VISIBLE);

		// 开启加载线程
		new SongBangPageThread(TalentSongBangActivity.this).start();
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// Marks the repository cancelled before dropping it, then lets the superclass finish
		// before the root view tree is released.
		if (songRepository != null) {
			songRepository.cancelled = true;
			songRepository = null;

		}
		if (adapter3 != null) {
			adapter3 = null;
		}
		super.onDestroy();
		KuroAppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
	}

	/**
	 * 载入当前页数据
	 * 
	 * @throws DataException
	 * @throws NetworkException
	 */
	public static ArrayList<FavoriteSong> loadCurrentPage(
			TalentSongBangActivity act) throws NetworkException, DataException {
		// Requests page number page, 25 items each, from fetchFootMarks for type 1 or
		// fetchGiftHistory for type 2. Any other type returns null.
		ArrayList<FavoriteSong> list = null;
		switch (act.listType) {
		case 1:
			list = act.songRepository.fetchFootMarks(act.userId, act.page,
					25);
			break;
		case 2:
			list = act.songRepository.fetchGiftHistory(act.userId, act.page,
					25);
			break;
		}
		return list;
	}

	/**
	 * 载入下页数据
	 * 
	 * @throws NetworkException
	 * @throws DataException
	 */
	public static ArrayList<FavoriteSong> loadNextPage(TalentSongBangActivity act)
			throws NetworkException, DataException {
		// Same as loadCurrentPage but one page ahead: with page 3 it requests page 4.
		ArrayList<FavoriteSong> list = null;
		switch (act.listType) {
		case 1:
			list = act.songRepository.fetchFootMarks(act.userId, act.page + 1,
					25);
			break;
		case 2:
			list = act.songRepository.fetchGiftHistory(act.userId, act.page + 1,
					25);
			break;
		}
		return list;
	}

	/**
	 * 刷新数据
	 */
	public static void refreshList(TalentSongBangActivity act) {
		// A null list shows the network error text, and an empty but non-null list gets the
		// owner-aware empty text. Neither branch changes which layout is visible.
		if (act.songs == null) {
			act.showEmptyTip(false);
		} else if (act.songs.size() <= 0) {
			act.showEmptyTip(true);
		} else {
			/** 列表显示 **/
			act.listViewLayout.setVisibility(View.VISIBLE);
			act.noSongLayout.setVisibility(View.GONE);
			
			// The adapter is created once, for the first non-empty list. Later refreshes hand it
			// the current list and notify it.
			if (null == act.adapter3) {
				ArrayList<FavoriteSong> songs = act.songs;
				act.ensureListView();
				act.setListAdapter(act.adapter3 = new TalentSongAdapter(act,
						1, songs, act.listView,
						null));
			} else {
				act.adapter3.songs = act.songs;
				act.adapter3.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 显示空界面提示信息
	 */
	public final void showEmptyTip(boolean needBind) {
		// true picks the empty-list text by comparing the current login id with userId; false
		// shows the network error text.
		if (needBind) {
			boolean ownerIsMe = false;
			String loginId = AccountBindingManager.getInstance().getLoginId();
			/** 判断登录用户ID是否为访问用户ID **/
			if (null != loginId && loginId.equals(userId)) {
				ownerIsMe = true;
			}
			// For the owner, a listType other than 1 or 2 leaves the text unchanged.
			if (ownerIsMe) {
				switch (listType) {
				case 1:
					searchResultTip.setText(KuroAppUtils
							.getStringById(R.string.no_upload_share_song));
					break;

				case 2:
					searchResultTip.setText(KuroAppUtils
							.getStringById(R.string.find_good_song_favorite));
					break;
				}
			} else {
				searchResultTip.setText(KuroAppUtils
						.getStringById(R.string.no_data));
			}
		} else {
			searchResultTip.setText(getResources().getString(
					R.string.net_error));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	/**
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	/**
	 * 列表项目长按对话框监听器
	 */

	public CountCallback menuListener = new CountCallback() {

		@Override
		public void onCount(int counter) {
			// Only counter 0 opens the confirmation dialog; any other value does nothing.
			switch (counter) {
			case 0: {
				SongBangConfirmListener deleteMySongListener = new SongBangConfirmListener(
						TalentSongBangActivity.this);
				IosAlertBuilder iosAlertBuilder = new IosAlertBuilder(
						TalentSongBangActivity.this, deleteMySongListener);
				iosAlertBuilder.hasPositive = true;
				iosAlertBuilder.hasNegative = true;
				iosAlertBuilder.setTitle(selectedTitle);
				// For type 1 the prompt depends on the selected song's type (2, 3 or any other).
				// Type 2 lists always get the same prompt.
				if(listType == 1){
					//删除前提示
					if(selectedSongType == 2){
						iosAlertBuilder.setMessage(KuroAppUtils.getStringById(R.string.del_prompt));
					}else if(selectedSongType == 3){
						//文件
						iosAlertBuilder.setMessage(KuroAppUtils.getStringById(R.string.del_file_prompt));
					}else{
						iosAlertBuilder.setMessage(KuroAppUtils.getStringById(R.string.del_current_song));
					}
				}else{
					//取消赞提示
					iosAlertBuilder.setMessage(KuroAppUtils.getStringById(R.string.is_del_current_song));
				}
				iosAlertBuilder.show();
				break;
			}
			}
		}

	};

	/** 异步删除任务 **/
	public class DeleteSongTask extends AsyncTask{

		public DeleteSongTask(SongBangCloseListener closeListener) {
		}

		/**
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		public void onPreExecute() {

			// Any previous loading dialog is dismissed before the new one is stored in
			// progressDialog. Cancelling the dialog cancels this task and may interrupt it.
			super.onPreExecute();
			/** 开启进度提示 **/
			LoadingDialog.CancelListener cancelListener = new LoadingDialog.CancelListener() {

				@Override
				public void onCancel() {
					DeleteSongTask.this.cancel(true);
				}

			};
			dismissLoading();
			LoadingDialog createDialog = new LoadingDialog(TalentSongBangActivity.this);
			progressDialog = createDialog;
			createDialog.cancelListener = cancelListener;
			createDialog.show();
		}

		/**
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		public Object doInBackground(Object... params) {

			// The result travels in Message.what: the service's return value, or -1 on
			// NetworkException. onPostExecute acts on 0, 1 and -1.
			Message msg = Message.obtain();
			msg.what = -1000;
			try {
				int result;
				// Type 1 calls removeSingPlayUrl and type 2 calls getSingStatus. Both get the
				// login user and the song id saved by onItemLongClick.
				if (listType == 1) {
					result = SongService.getInstance().removeSingPlayUrl(
							loginUserId, selectedSongId);
				} else {
					result = SongService.getInstance().getSingStatus(
							loginUserId, selectedSongId);
				}
				msg.what = result;
			} catch (NetworkException e) {
				e.printStackTrace();
				msg.what = -1;
			}
			return msg;
		}

		@Override
		public void onPostExecute(Object result) {

			super.onPostExecute(result);
			Message msg = (Message)result;
			if (destroyed) {
				return;
			}
			dismissLoading();
			if (destroyed || null == msg) {
				return;
			}
			// Codes other than 0, 1 and -1 only close the loading dialog.
			switch (msg.what) {
			case 0: {
				// 删除成功
				songs.remove(selectedPosition);
				adapter3.notifyDataSetChanged();
				if (songs == null || songs.size() == 0) {
					showEmptyTip(true);
					showNoSongLayout(TalentSongBangActivity.this);
				}
				String successTip = KuroAppUtils.getStringById(R.string.del_succ);
				Toaster.showSuccess(HeroApplication.instance, successTip);
			} break;
			case 1: {
				String failTip = KuroAppUtils.getStringById(R.string.del_fail);
				Toaster.showError(HeroApplication.instance, failTip);
			} break;
			case -1: {
				String failTip = HeroApplication.instance.getResources().getString(R.string.net_error);
				Toaster.showFailure(HeroApplication.instance, failTip);
			} break;
			}
		}

	}

	/**
	 * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		String loginId = loginUserId;
		// Same owner check as in onCreate. Returning true in every case consumes the long press.
		if (null != loginId && loginId.trim().length() > 0) {
			if (loginUserId.equals(userId)) {
				//获取当前位置和歌曲id
				if (position > songs.size() - 1) {
					return true;
				}
				String selectedTitle = songs.get(position).songName;
				String selectedSongId = songs.get(position).songId;
				int selectedSongType = songs.get(position).type;
				// The selection is kept in fields because menuListener and DeleteSongTask read it
				// later, after the dialogs close.
				selectedPosition = position;
				this.selectedTitle = selectedTitle;
				this.selectedSongId = selectedSongId;
				this.selectedSongType = selectedSongType;
				/** 弹出移除对话框 **/
				ActionSheet dialog = new ActionSheet(this,
						menuListener);
				// Each list type has its own string array of menu items, and each ItemSpec is
				// numbered by its array index starting at 0.
				if (listType == 1) {
					/** 我的录音长按弹出对话框 **/
					ArrayList<ItemSpec> menuList = new ArrayList<ItemSpec>();
					String[] menuArray = KuroAppUtils
							.getStringArrayById(R.array.TBA_MENU_MYSONG);
					for (int i = 0, len = menuArray.length; i < len; i++) {
						menuList.add(new ItemSpec(i, menuArray[i]));
					}
					dialog.setItems(menuList);
				} else {
					/** 我赞过的长按弹出对话框 **/
					ArrayList<ItemSpec> menuList = new ArrayList<ItemSpec>();
					String[] menuArray = KuroAppUtils
							.getStringArrayById(R.array.TBA_MENU_FAVORITE);
					for (int i = 0, len = menuArray.length; i < len; i++) {
						menuList.add(new ItemSpec(i, menuArray[i]));
					}
					dialog.setItems(menuList);
				}
				dialog.dialog.show();
			}
		}

		return true;
	}

	/**
	 * 列表项目单击事件处理方法
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Taps on the footer fall outside songs and are ignored. Other rows open the player with
		// that song's id.
		if(position > songs.size()-1){
			return;
		}
		PlayerLauncher.startPlayerSimple(this, songs.get(position).songId);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// 没有更多数据
		if (noMoreData) {
			// noMoreData is set by messageHandler once a short or null page arrives, so scrolling
			// never resumes loading after that.
			return;
		}
		// The footer counts as a list item, so this fires only when the footer row is the last
		// visible one. A load thread still running is not joined by a second one.
		if (view.getLastVisiblePosition() == view.getCount() - 1
				&& moreLayout.getVisibility() == View.VISIBLE
				&& (loadThread == null || !loadThread.isAlive())) {
			loadThread = new SongBangLoadThread(this);
			loadThread.start();
		}
	}

	@Override
	public void onClick(View v) {
		
		// moreText is shown by message code 7. Tapping it starts a new load thread and stores it
		// in loadThread.
		if (moreText == v) {
			loadThread = new SongBangLoadThread(TalentSongBangActivity.this);
			loadThread.start();
		}
		
	}
}

/*
 * Shows the chorus recordings gathered under one record: list position 0 stands for the song's own
 * author (targetUserId) and each later position maps to chorusList at position minus one. Worker
 * threads and AsyncTasks report back only through Message codes, and dispatchMessage applies them
 * on the UI thread, either through MessageHandler or directly from onPostExecute. Paging starts at
 * pageIndex 1, and each loadMoreChorus call asks for pageIndex + 1 with 25 rows per page. When the
 * login id matches songInfo.songCode and isOwner is set, tapping a row opens an action sheet that
 * leads to SetPriorityTask or ChooseChorusTask.
 */
package com.lorvevo.app.kge.lorvaro.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.account.AccountBindingManager;
import app.callback.CountCallback;
import app.chorus2.ChorusDetailsAdapter;
import app.util4.CommonToast;
import app.data.ItemSpec;
import app.data.SongRecord;
import app.dialog3.ActionSheet;
import app.dialog3.LoadingDialog;
import app.dialog3.PriorityDialog;
import app.download.DownloadDialog;
import app.exception.DataException;
import app.exception.NetworkException;
import host.ActivityCallback;
import app.gift.PlayerLauncher;
import query.ChorusQueryHelper;
import check.RecordItem;
import app.audio3.Toaster;
import app.lorvaro.ui.ChorusDetailsCloseListener;
import app.lorvaro.ui.ChorusLeaderToggleListener;
import app.lorvaro.ui.ChorusLoadThread;
import app.util.AppUtils;

import com.daldatia.base.MvpActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describle 合唱作品通用详情页
 * 
 */
public class ChorusDetailsActivity extends MvpActivity implements 
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener, ActivityCallback, View.OnClickListener
 {

	/**
	 * Must be true, together with the login id matching songInfo.songCode, before row taps open
	 * the owner action sheet instead of the player.
	 */
	public boolean isOwner = false;
	public boolean isLastPage = false;
	public boolean isLoading = false;
	/**
	 * Number of the last page merged into chorusList; a page-12 message increments it, so the next
	 * request asks for the following page.
	 */
	public int pageIndex = 1;

	public String userId = "";
	public String recordId = "";
	public String songName = "";
	public String targetUserId = "";

	public SongRecord songInfo = null;
	/**
	 * Backing list for the adapter's partners; page results are appended to it and SetPriorityTask
	 * re-sorts it in place.
	 */
	public ArrayList<RecordItem> chorusList = null;
	public ListView listView = null;

	public LinearLayout progressView = null;
	public TextView emptyView = null;

	public TextView topRightText = null;

	public View footerView = null;
	public LinearLayout footerLayout = null;
	public TextView moreText = null;

	public ChorusDetailsAdapter adapter = null;

	public Handler handler = null;
	public ChorusQueryHelper api = null;

	/**
	 * Initial what for task results; no case in dispatchMessage matches it, so a message left at
	 * this value changes nothing.
	 */
	private static final int DEFAULT_CODE = -1000;

	public ChorusDetailsActivity() {
		// The handler is built in the constructor so it already exists when onCreate starts the
		// load thread that posts to it.
		handler = new MessageHandler(this);
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.chorus_details_layout);

		userId = AccountBindingManager.getInstance().getLoginId();
		recordId = getIntent().getStringExtra("record_id");
		songName = getIntent().getStringExtra("song_name");
		targetUserId = getIntent().getStringExtra("usr_id");

		api = new ChorusQueryHelper();

		new DownloadDialog(this);

		TextView songTitle = (TextView) findViewById(R.id.titleTV);
		songTitle.setText(songName);

		View backView = findViewById(R.id.topLeftLayout);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new ChorusDetailsCloseListener(this));

		topRightText = (TextView) findViewById(R.id.topRightTV);

		// The edit action appears only when the logged-in id equals the usr_id extra; a null login
		// id never matches.
		if (userId != null && userId.equals(targetUserId)) {
			topRightText.setText(R.string.magic_edit);
			topRightText.setVisibility(View.VISIBLE);
			topRightText.setOnClickListener(new ChorusLeaderToggleListener(this));
		}

		// 设置更多合唱的显示
		footerView = LayoutInflater.from(this).inflate(
				R.layout.footer_more_view, null);
		footerLayout = (LinearLayout) footerView
				.findViewById(R.id.moreLayout);
		// A visible footerLayout lets onScrollStateChanged fetch more pages, while moreText stays
		// hidden until a page fetch fails (codes 10 and 11).
		footerLayout.setVisibility(View.VISIBLE);
		moreText = (TextView) footerView.findViewById(R.id.moreTxt);
		moreText.setOnClickListener(this);
		moreText.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);

		progressView = (LinearLayout) findViewById(R.id.progress);
		emptyView = (TextView) findViewById(R.id.no_songs_tv);
		progressView.setVisibility(View.VISIBLE);

		// The progress view shown above stays up until refreshView or a failure code hides it.
		ChorusLoadThread thread = new ChorusLoadThread(this);
		thread.start();

	}

	/** {@inheritDoc} */
	@Override
	public void onDestroy() {

		super.onDestroy();

		View rootLayout = findViewById(R.id.rootLayout);
		// Releases the view tree under rootLayout and drops the adapter reference once the page
		// goes away.
		AppUtils.releaseViewAndGc(rootLayout);

		if (adapter != null) {
			adapter = null;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onResume() {

		super.onResume();
	}

	/**
	 * 处理消息
	 * 
	 * @param act
	 *            合唱作品详情页面
	 * @param msg
	 *            消息
	 */
	public static void dispatchMessage(ChorusDetailsActivity act, Message msg) {
		// A null message or an unknown what is ignored, so DEFAULT_CODE results fall through
		// silently.
		if (msg != null) {
			switch (msg.what) {
				// 加载网络数据失败
				case -1:
					// Codes -1 and -2 are full-page failures: the list is hidden and the empty
					// text shows the reason.
					act.emptyView.setText(AppUtils.getStringById(R.string.get_data_fail));
					act.emptyView.setVisibility(View.VISIBLE);
					act.listView.setVisibility(View.GONE);
					act.progressView.setVisibility(View.GONE);
					break;
				// 网络异常
				case -2:
					act.emptyView.setText(AppUtils.getStringById(R.string.net_error));
					act.emptyView.setVisibility(View.VISIBLE);
					act.listView.setVisibility(View.GONE);
					act.progressView.setVisibility(View.GONE);
					break;
				// 加载分页列表数据成功
				case 0:
					act.refreshView();
					break;
				// 网络异常
				case 3:
					// A network failure from either task still rebinds the list, so the adapter
					// exists afterwards even if none was set before.
					act.emptyView.setVisibility(View.GONE);
					String netError = act.getResources().getString(
							R.string.net_error);
					Toaster.showFailure(HeroApplication.instance, netError);

					if (act.adapter == null) {
						act.adapter = new ChorusDetailsAdapter(act, act.listView, act.userId,
								act.songInfo, act.chorusList, act);
						act.listView.setAdapter(act.adapter);
					} else {
						act.adapter.partners = act.chorusList;
						act.adapter.notifyDataSetChanged();
					}
					act.progressView.setVisibility(View.GONE);
					break;
				// 设置错误
				case 5:
					// Only ChooseChorusTask sends 5, and it runs from a tapped row, so the adapter
					// is already bound by then.
					act.adapter.notifyDataSetChanged();
					String msg5 = AppUtils.getStringById(R.string.setting_fail);
					Toaster.showError(HeroApplication.instance, msg5);
					break;
				// 设置成功
				case 4:
					if (act.adapter == null) {
						act.adapter = new ChorusDetailsAdapter(act, act.listView, act.userId,
								act.songInfo, act.chorusList, act);
						act.listView.setAdapter(act.adapter);
					} else {
						// ChooseChorusTask rewrote fields of songInfo, so the adapter's song info
						// is pointed at it again before redrawing.
						act.adapter.chorusInfo = act.songInfo;
						act.adapter.notifyDataSetChanged();
					}
					String msg4 = act.getResources().getString(R.string.setting_succ);
					Toaster.showSuccess(HeroApplication.instance, msg4);
					break;
				// 设置优先级成功
				case 8:
					if (act.adapter == null) {
						act.adapter = new ChorusDetailsAdapter(act, act.listView, act.userId,
								act.songInfo, act.chorusList, act);
						act.listView.setAdapter(act.adapter);
					} else {
						// SetPriorityTask has re-sorted chorusList by then, so redrawing shows the
						// new order.
						act.adapter.partners = act.chorusList;
						act.adapter.notifyDataSetChanged();
					}
					String msg8 = act.getResources().getString(R.string.seting_priority_succ);
					Toaster.showSuccess(HeroApplication.instance, msg8);
					break;
				// 设置优先级失败
				case 9:
					String msg9 = act.getResources().getString(R.string.setting_priority_fail);
					Toaster.showError(HeroApplication.instance, msg9);
					break;
				// 网络异常
				case 10:
					String msg10 = act.getResources().getString(R.string.net_error);
					Toaster.showFailure(HeroApplication.instance, msg10);

					// Hiding footerLayout stops scroll-triggered loading, and showing moreText
					// lets the user retry by tapping it.
					act.footerLayout.setVisibility(View.GONE);
					act.moreText.setVisibility(View.VISIBLE);
					break;
				// 其它异常
				case 11:
					String msg11 = act.getResources().getString(R.string.get_data_fail);
					Toaster.showError(HeroApplication.instance, msg11);
					act.footerLayout.setVisibility(View.GONE);
					act.moreText.setVisibility(View.VISIBLE);
					break;
				// 加载分页列表数据成功
				case 12:
					@SuppressWarnings("unchecked")
					List<RecordItem> list = (List<RecordItem>) msg.obj;
					if (list != null) {
						// For example, a 25-row page keeps paging open, while a 10-row page sets
						// isLastPage; in both cases the rows are appended and pageIndex moves from
						// 1 to 2.
						int size = list.size();
						if (size < 25) {
							act.isLastPage = true;
						}
						if (list.size() > 0) {
							act.chorusList.addAll(list);
						}
						act.pageIndex++;
					}
					act.refreshView();
					break;
			}
		}
	}

	/**
	 * 打开合唱作品的播放页
	 */
	public void openSongPage() {
		if (api == null) {
			api = new ChorusQueryHelper();
		}
		// A missing, blank or "0" tag plays coverUrl; any other tag is used as the id passed to
		// the player.
		if (songInfo.tag == null || songInfo.tag.trim().length() <= 0
				|| songInfo.tag.equals("0")) {
			PlayerLauncher.startPlayerSimple(this, songInfo.coverUrl);
		} else {
			PlayerLauncher.startPlayerSimple(this, songInfo.tag);
		}
	}

	/**
	 * 打开列表中玩家的信息页
	 * 
	 * @param position
	 *            项索引
	 */
	public void openUserProfile(int position) {
		if (api == null) {
			api = new ChorusQueryHelper();
		}
		String targetId = null;
		// Position 0 resolves to the song author, and any other position is shifted down by one
		// into chorusList.
		if (position == 0) {
			targetId = targetUserId;
			String videoId = songInfo.videoId;
		} else {
			RecordItem item = chorusList.get(position - 1);
			targetId = item.userId;
		}
		if (userId != null && userId.trim().length() > 0) {
			CommonToast.openUserPage(this, targetId);
		} else {
			CommonToast.openUserPage(this, targetId);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int position,
			long arg3) {

		if (position > 0) {
			// Rows start at position 1, so position 0 does nothing here.
			if (userId != null && userId.equals(songInfo.songCode) && isOwner) {
				final RecordItem item = chorusList.get(position - 1);
				final boolean sameTag = songInfo.tag.equals(item.idInt);

				CountCallback callBack = new CountCallback() {

					/** {@inheritDoc} */
					@Override
					public void onCount(int index) {

						switch (index) {
						// 设置优先级
						case 0:
							// The row is read again when the sheet choice arrives, using the
							// captured position.
							String recordId = chorusList.get(position - 1).idInt;
							int priority = chorusList.get(position - 1).weight;

							ChorusDetailsCallback dcb = new ChorusDetailsCallback(
									ChorusDetailsActivity.this, priority, recordId, chorusList.get(position - 1));
							PriorityDialog dialog = new PriorityDialog(
									ChorusDetailsActivity.this, priority, dcb);
							dialog.titleText = AppUtils.getStringById(R.string.setring_priority);
							dialog.show();
							break;
						// 设置听他唱
						case 1:
							// The chosen row is looked up by position inside the task.
							new ChooseChorusTask(sameTag, position, null).execute();
							break;
						}
					}
				};

				ArrayList<ItemSpec> list = new ArrayList<ItemSpec>();
				list.add(new ItemSpec(0, AppUtils.getStringById(R.string.setring_priority)));
				list.add(new ItemSpec(1, AppUtils.getStringById(R.string.setting_listener)));

				ActionSheet acts = new ActionSheet(this, null);
				acts.setItems(list);
				acts.listener = callBack;
				acts.dialog.show();
			} else {
				RecordItem item = chorusList.get(position - 1);

				if (api == null) {
					api = new ChorusQueryHelper();
				}
				// Non-owners, or owners without isOwner set, go straight to playback of the tapped
				// recording.
				PlayerLauncher.startPlayerSimple(this, AppUtils.normalizeId(item.idInt));
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// Fires only when the last adapter row, footer included, is on screen and the footer is in
		// its loading state.
		if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
			if (footerLayout != null
					&& footerLayout.getVisibility() == View.VISIBLE) {
				loadMoreChorus();
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 刷新视图
	 */
	public final void refreshView() {
		// Without song info there is nothing to head the list, so the page is turned into the
		// network error state through code -2.
		if (songInfo == null) {
			handler.sendEmptyMessage(-2);
			return;
		}

		isLoading = false;

		if (chorusList == null || chorusList.size() == 0) {
			emptyView.setText(AppUtils.getStringById(R.string.no_chorus_str));
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			// The footer is added once and is not selectable, so repeated refreshes do not stack
			// footers.
			if (listView.getFooterViewsCount() <= 0) {
				listView.addFooterView(footerView, null, false);
			}
		}
		// On the last page the footer turns INVISIBLE rather than GONE, which also stops
		// onScrollStateChanged from loading again.
		if (isLastPage) {
			moreText.setVisibility(View.GONE);
			footerLayout.setVisibility(View.INVISIBLE);
		}

		if (adapter == null) {
			adapter = new ChorusDetailsAdapter(this, listView, userId, songInfo, chorusList, this);
			listView.setAdapter(adapter);
		} else {
			adapter.partners = chorusList;
			adapter.notifyDataSetChanged();
		}
		progressView.setVisibility(View.GONE);
	}

	/** {@inheritDoc} */
	@Override
	public void onClick(View v) {
		if (api == null) {
			api = new ChorusQueryHelper();
		}
		// 处理点击更多
		if (v == moreText && moreText.getVisibility() == View.VISIBLE) {
			footerLayout.setVisibility(View.VISIBLE);
			moreText.setVisibility(View.GONE);
			loadMoreChorus();
		}
	}

	/**
	 * 拉取更多合唱作品列表数据
	 */
	public final void loadMoreChorus() {

		// Refuses to start while a fetch is in flight or after the last page, which keeps scroll
		// and click triggers from double-loading.
		if (isLastPage || isLoading) {
			return;
		}
		isLoading = true;

		Thread thread = new Thread() {

			/** {@inheritDoc} */
			@Override
			public void run() {
				try {
					ArrayList<RecordItem> itemList = null;
					Object[] array = null;
					if (userId != null && userId.trim().length() > 0) {
						// With pageIndex at 2, this asks for page 3 with 25 rows; a missing login
						// id is sent as "0".
						array = api.queryChorusPage(recordId, userId, pageIndex + 1, 25);
					} else {
						array = api.queryChorusPage(recordId, "0", pageIndex + 1, 25);
					}
					// The result array carries the page rows at index 1; a shorter array or a null
					// entry is reported as a data failure (11).
					if (array.length > 1 && array[1] != null) {
						itemList = (ArrayList<RecordItem>) array[1];
					}
					if (itemList == null) {
						handler.sendEmptyMessage(11);
					} else {
						Message msg = Message.obtain();
						msg.what = 12;
						msg.obj = itemList;
						handler.sendMessage(msg);
					}
				} catch (NetworkException e) {
					handler.sendEmptyMessage(10);
				} catch (DataException e) {
					handler.sendEmptyMessage(11);
				} finally {
					// Clears the flag whatever the outcome, so a failed fetch can be retried.
					isLoading = false;
				}
			}
		};
		thread.start();
	}

	/**
	 * Describle 设置优先级任务
	 */
	public class SetPriorityTask extends AsyncTask<Object, Object, Object> {

		public String itemId = null;
		public int priority = 0;
		public RecordItem item = null;

		/**
		 * 构造函数
		 * 
		 * @param itemId
		 *            记录ID
		 * @param priority
		 *            要设置的优先级
		 * @param item
		 *            要设置的合唱作品记录
		 */
		public SetPriorityTask(String itemId, int priority, RecordItem item,
				MessageHandler handler) {
			this.itemId = itemId;
			this.priority = priority;
			this.item = item;
		}

		/** {@inheritDoc} */
		@Override
		public void onPreExecute() {

			super.onPreExecute();
			// Cancelling the loading dialog cancels this task.
			showLoading(new LoadingDialog.CancelListener() {

				/** {@inheritDoc} */
				@Override
				public void onCancel() {
					cancel(true);
				}
			});
		}

		/** {@inheritDoc} */
		@Override
		public void onPostExecute(Object result) {

			super.onPostExecute(result);
			// After destroy the result is dropped, so no view of a closed page is touched.
			if (!destroyed) {
				dismissLoading();
				dispatchMessage(ChorusDetailsActivity.this, (Message) result);
			}
		}

		/** {@inheritDoc} */
		@Override
		public Object doInBackground(Object... params) {

			// A result of 0 from setPriority means success: the item's weight is updated and
			// chorusList is re-sorted by its natural order before code 8; any other result gives
			// 9, and a network failure gives 3.
			Message msg = Message.obtain();

			msg.what = DEFAULT_CODE;

			if (api == null) {
				api = new ChorusQueryHelper();
			}
			try {
				int result = api.setPriority(itemId, priority);
				if (result == 0) {
					item.weight = priority;
					Collections.sort(chorusList);

					msg.what = 8;
				} else {
					msg.what = 9;
				}
			} catch (NetworkException e) {
				e.printStackTrace();
				msg.what = 3;
			}
			return msg;
		}
	}

	/**
	 * Describle 选合唱任务
	 */
	public class ChooseChorusTask extends AsyncTask<Object, Object, Object> {

		public int position = 0;

		/**
		 * 构造函数
		 * 
		 * @param sameTag
		 *            是否是相同的合唱作品
		 * @param position
		 *            操作的索引
		 * @param handler
		 *            消息传递器
		 */
		public ChooseChorusTask(boolean sameTag, int position,
				MessageHandler handler) {
			this.position = position;
		}

		/** {@inheritDoc} */
		@Override
		public void onPreExecute() {

			super.onPreExecute();
			showLoading(new LoadingDialog.CancelListener() {

				/** {@inheritDoc} */
				@Override
				public void onCancel() {
					cancel(true);
				}
			});
		}

		/** {@inheritDoc} */
		@Override
		public void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (!destroyed) {
				dismissLoading();

				dispatchMessage(ChorusDetailsActivity.this, (Message) result);
			}
		}

		/** {@inheritDoc} */
		@Override
		public Object doInBackground(Object... params) {

			Message msg = Message.obtain();

			msg.what = DEFAULT_CODE;

			if (api == null) {
				api = new ChorusQueryHelper();
			}
			// Resolves the row the same way as taps, at position minus one.
			RecordItem item = (RecordItem) chorusList.get(position - 1);
			String itemId = item.idInt;
			String fileUrl = item.headPath;

			try {
				// A result of 0 means success and gives code 4; any other result gives 5, and a
				// network failure gives 3.
				int result = api.chooseChorus(songInfo.albumName, itemId);
				if (result == 0) {
					// On success the song info takes over the chosen item's user id, record id and
					// head picture, so later taps play the chosen recording.
					songInfo.remark = item.userId;
					songInfo.tag = itemId;
					songInfo.genre = fileUrl;

					msg.what = 4;
				} else {
					msg.what = 5;
				}
			} catch (NetworkException e) {
				e.printStackTrace();
				msg.what = 3;
			}
			return msg;
		}
	}

}

/*
 * Shows a paged blacklist of user spaces and lets the user remove entries, open a user's page, or
 * open shield settings for one entry. loadNextPage and RemoveBlackListTask report back as Message
 * objects whose what codes are handled in one place, dispatchMessage, which the handler also
 * feeds. Paging state is shared between these paths: page is the last page merged, noMoreData
 * stops requests once a page returns fewer than 25 rows, and loading keeps two next-page requests
 * from overlapping. The footer holds a load-more row and a retry text, and its visibility decides
 * whether reaching the list end loads another page.
 */
package com.lorvevo.app.kge.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import app.chat2.ChatManager;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.talentspace.activity.ShieldSettingActivity;

import app.util4.CommonToast;

import app.ads.PageApiClient;

import app.dialog3.LoadingDialog;

import app.exception.DataException;
import app.exception.NetworkException;

import app.ui.handlers.UserSpaceBlackListCloseListener;
import app.ui.handlers.UserSpaceBlackListLoadTask;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.list.BlackListAdapter;

import app.sing.SingItem;

import app.album.SongService;

import app.audio3.Toaster;

import app.ui3.SwipeBackActivity;

import app.util.AppUtils;

public class UserSpaceBlackListActivity extends SwipeBackActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		BlackListAdapter.BlackListListener {
	public static final int DEFAULT_POSITION = 0;
	public SongService blackListService = null; // 请求用户空间黑名单列表的服务
	public ListView listView = null; // 黑名单列表
	public boolean noMoreData = false; // 后面没有更多的空间数据了
	public boolean loading = false; // 下一页数据是否正在加载中
	public int page = 1; // 初始黑名单列表数据页
	public ArrayList<SingItem> userList = null; // 用户空间黑名单列表视图数据
	public BlackListAdapter adapter = null; // 用户空间黑名单列表视图适配器
	public View footerView = null;
	public LinearLayout moreLayout = null; // 加载更多布局
	public TextView moreText = null; // 加载更多提示文字
	public SingItem selectedUser; // 选中的用户空间数据
	public PageApiClient requestHelper = null;
	public String selfUserId = null; // 登录用户ID
	public int removePosition = -1; // 移除黑名单列表项的position

	// 系统消息
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 页面已经销毁则不处理消息
			if (UserSpaceBlackListActivity.this.destroyed) {
				return;
			}
			UserSpaceBlackListActivity.dispatchMessage(UserSpaceBlackListActivity.this, msg);
		}
	};

	/**
	 * Central switch for result codes. Code 1 shows the list and scrolls to the top, 3 appends a
	 * page, 105 and 106 report removal results, and 2, 4, 5, 6 and 107 show a message or toast.
	 * The -1000 code and unknown codes fall to default and change nothing.
	 */
	public static void dispatchMessage(UserSpaceBlackListActivity userSpaceBlackListActivity, Message msg) {
		Objects.requireNonNull(userSpaceBlackListActivity);
		if (msg == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			userSpaceBlackListActivity.hideProgress();
			userSpaceBlackListActivity.moreText.setVisibility(View.GONE);
			// The load-more row is set INVISIBLE when no pages remain rather than GONE, which
			// stops the end-of-list trigger in onScrollStateChanged because that trigger requires
			// VISIBLE.
			userSpaceBlackListActivity.moreLayout.setVisibility(View.VISIBLE);
			if (userSpaceBlackListActivity.noMoreData) {
				userSpaceBlackListActivity.moreLayout
						.setVisibility(View.INVISIBLE);
			}
			userSpaceBlackListActivity.showList(true);
			break;
		case 2:
			userSpaceBlackListActivity.hideProgress();
			userSpaceBlackListActivity.showMessage(userSpaceBlackListActivity.getResources().getString(
					R.string.net_error));

			userSpaceBlackListActivity.moreText.setVisibility(View.GONE);
			userSpaceBlackListActivity.moreLayout.setVisibility(View.GONE);
			break;
		case 3:
			// A page shorter than 25 rows, or a null list, marks the end. For example, a page of
			// 10 sets noMoreData; exactly 25 leaves it false, so the next end-of-list scroll asks
			// again, and an empty page then ends paging.
			ArrayList<?> msgArlst = (ArrayList<?>) msg.obj;
			if (msgArlst != null) {
				int num = msgArlst.size();
				if (num < 25)
					userSpaceBlackListActivity.noMoreData = true;
			} else
				userSpaceBlackListActivity.noMoreData = true;
			if (msgArlst != null && msgArlst.size() > 0) {
				if (userSpaceBlackListActivity.userList == null) {
					userSpaceBlackListActivity.userList = new ArrayList<SingItem>();
				}
				userSpaceBlackListActivity.userList.addAll((ArrayList<SingItem>) msgArlst);
			}

			// page advances even when the page was empty, staying equal to the number last
			// requested by loadNextPage (page + 1).
			userSpaceBlackListActivity.page++;

			userSpaceBlackListActivity.moreText.setVisibility(View.GONE);
			userSpaceBlackListActivity.moreLayout.setVisibility(View.VISIBLE);
			if (userSpaceBlackListActivity.noMoreData) {
				userSpaceBlackListActivity.moreLayout
						.setVisibility(View.INVISIBLE);
			}
			// false keeps the scroll position, so appended rows appear below the current view.
			userSpaceBlackListActivity.showList(false);
			break;
		case 4:
			// Paging failures swap the load-more row for the tappable retry text; onClick turns it
			// back and calls loadNextPage.
			String errorMsg4 = AppUtils.getStringById(R.string.net_error);
			Toaster.showFailure(HeroApplication.instance, errorMsg4);
			String errorStr4 = AppUtils
					.getStringById(R.string.net_error_str);
			userSpaceBlackListActivity.moreLayout
					.setVisibility(View.GONE);
			userSpaceBlackListActivity.moreText
					.setVisibility(View.VISIBLE);
			userSpaceBlackListActivity.moreText.setText(errorStr4);
			break;
		case 5:
			userSpaceBlackListActivity.hideProgress();
			userSpaceBlackListActivity.showMessage(
					AppUtils.getStringById(R.string.get_blacklist_data));

			userSpaceBlackListActivity.moreText
					.setVisibility(View.GONE);
			userSpaceBlackListActivity.moreLayout
					.setVisibility(View.GONE);
			break;
		case 6:
			String errorMsg = AppUtils
					.getStringById(R.string.get_data_fail);
			Toaster.showError(HeroApplication.instance, errorMsg);
			String errorStr = AppUtils
					.getStringById(R.string.load_data_fail_again_try);
			userSpaceBlackListActivity.moreLayout.setVisibility(View.GONE);
			userSpaceBlackListActivity.moreText
					.setVisibility(View.VISIBLE);
			userSpaceBlackListActivity.moreText.setText(errorStr);
			break;
		// Removes the row recorded by removeFromBlackList, so removePosition must still match that
		// row's index when the result arrives. If that was the last row, the empty-list message
		// replaces the list.
		case 105:
			String errorMsg9 = userSpaceBlackListActivity.getResources().getString(
					R.string.remove_blacklist_succ);
			Toaster.showSuccess(HeroApplication.instance, errorMsg9);
			if (userSpaceBlackListActivity.userList != null) {
				userSpaceBlackListActivity.userList
						.remove(userSpaceBlackListActivity.removePosition);
				userSpaceBlackListActivity.adapter.notifyDataSetChanged();
				if (userSpaceBlackListActivity.userList.size() <= 0) {
					userSpaceBlackListActivity.showMessage(
							AppUtils.getStringById(R.string.no_blacklist_data));
				}
			}
			break;
		case 106:
			String errorMsg10 = userSpaceBlackListActivity.getResources().getString(
					R.string.remove_blacklist_fail);
			Toaster.showError(HeroApplication.instance, errorMsg10);
			break;
		case 107:
			String errorMsg7 = userSpaceBlackListActivity.getResources().getString(
					R.string.net_error);
			Toaster.showFailure(HeroApplication.instance, errorMsg7);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blacklist_listview_layout);
		if (blackListService == null) {
			blackListService = SongService.getInstance();
		}
		requestHelper = new PageApiClient(1);
		selfUserId = AccountBindingManager.getInstance()
				.getLoginId();

		TextView titleTV = (TextView) findViewById(R.id.titleTV);
		titleTV.setText(AppUtils.getStringById(R.string.onBlackList_str));
		View topLeftLayout = (View) findViewById(R.id.topLeftLayout);
		topLeftLayout.setVisibility(View.VISIBLE);
		// 点击关闭
		topLeftLayout.setOnClickListener(new UserSpaceBlackListCloseListener(this));

		footerView = LayoutInflater.from(this).inflate(
				R.layout.footer_more_view, null);

		moreLayout = (LinearLayout) footerView
				.findViewById(R.id.moreLayout);
		moreLayout.setVisibility(View.GONE);
		moreText = (TextView) footerView.findViewById(R.id.moreTxt);
		moreText.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.blackListView);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		// Added with isSelectable false, so the footer is not a clickable item, but the ListView's
		// own count still includes it.
		listView.addFooterView(footerView, null, false);

		// 加载数据
		addAsyncTask(new UserSpaceBlackListLoadTask(this));
	}

	@Override
	public void onDestroy() {
		// The image loader is shut down before the adapter reference is dropped; adapter is still
		// null here if no non-empty list was ever shown.
		super.onDestroy();
		if (adapter != null) {
			if (adapter.imageLoader != null) {
				adapter.imageLoader.shutdown();
			}
			adapter = null;
		}
		AppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// ImageLoader相关回调方法
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter != null) {
			// When scrolling stops, the loader gets the visible row range and resumes. The last
			// index is clamped because the footer can be the last visible position; for example,
			// with 25 rows the footer at position 25 is clamped to 24.
			if (scrollState == SCROLL_STATE_IDLE) {
				int firstVisiblePosition = adapter.listView.getFirstVisiblePosition();
				int lastVisiblePosition = adapter.listView.getLastVisiblePosition();
				if (lastVisiblePosition >= adapter.getCount()) {
					lastVisiblePosition = adapter.getCount() - 1;
				}
				if (adapter.imageLoader != null) {
					adapter.imageLoader.setVisibleRange(firstVisiblePosition, lastVisiblePosition);
					adapter.imageLoader.resume();
				}
			} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
				if (adapter.imageLoader != null) {
					// While the list is moving the loader state is set to 1; showList resets it to
					// 0.
					adapter.imageLoader.state = 1;
				}
			}
		}
		if (noMoreData) {
			return;
		}
		// view.getCount includes the footer, so this is true once the footer is on screen. For
		// example, 25 rows give a count of 26, and the check passes at last visible position 25.
		if (view.getLastVisiblePosition() == view.getCount() - 1) // 滑动至列表末端
		{
			// Requiring VISIBLE skips loading after an error, when the row is GONE and the retry
			// text is shown, and at the end of the list, when the row is INVISIBLE.
			if (moreLayout.getVisibility() == View.VISIBLE) // 存在MoreLoyout
			{
				loadNextPage(); // 加载更多数据
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Requests page + 1 with 25 rows. The loading flag blocks a second request while one is
	 * running.
	 */
	public final void loadNextPage() {
		if (!noMoreData && !loading) {
			loading = true;
			addAsyncTask(new AsyncTask() {
				@Override
				public Object doInBackground(Object[] objArr) {
					final Message msg = Message.obtain();
					msg.what = -1000;
					try {
						final ArrayList result =  blackListService
								.fetchBlackList(page + 1,
										25);
						// A null result sends code 6 straight to the handler and returns the
						// message still at -1000, which dispatchMessage ignores in its default
						// case.
						if (result == null) {
							handler.sendEmptyMessage(6);
						} else {
							msg.what = 3;
							msg.obj = result;
						}
					} catch (NetworkException e) {
						e.printStackTrace();
						msg.what = 4;
					} catch (DataException e) {
						e.printStackTrace();
						msg.what = 6;
					} finally {
						// Cleared on the background thread whatever the outcome, including
						// exceptions not caught here.
						loading = false;
					}
					return msg;
				}

				@Override
				public void onPostExecute(Object obj) {
					Message msg = (Message) obj;
					super.onPostExecute(msg);
					// This path dispatches directly rather than through the handler, so the
					// destroyed check is repeated here.
					if (!destroyed) {
						UserSpaceBlackListActivity.dispatchMessage(UserSpaceBlackListActivity.this, msg);
					}
				}
			});
		}
	}

	public final void hideProgress() {
		LinearLayout progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * flag true moves to the first row (used for the first load); false keeps the position (used
	 * for an appended page). The adapter is created for the first non-empty list and afterwards is
	 * only given the list again and refreshed. Both paths reset the image loader's state and
	 * visible range to 0.
	 */
	public final void showList(boolean flag) {
		listView.setVisibility(View.VISIBLE);
		if (userList != null) {
			if (userList.size() > 0) {
				if (adapter == null) {
					adapter = new BlackListAdapter(this, listView);
					adapter.listener = this;
					adapter.items = userList;
					if (adapter.imageLoader != null) {
						adapter.imageLoader.state = 0;
						adapter.imageLoader.minVisible = 0;
						adapter.imageLoader.maxVisible = 0;
					}
					listView.setAdapter(adapter);
				} else {
					adapter.items = userList;
					if (adapter.imageLoader != null) {
						adapter.imageLoader.state = 0;
						adapter.imageLoader.minVisible = 0;
						adapter.imageLoader.maxVisible = 0;
					}
					adapter.notifyDataSetChanged();
				}
			} else {
				showMessage(AppUtils.getStringById(R.string.no_blacklist_data));
			}
		} else {
			showMessage(AppUtils.getStringById(R.string.no_blacklist_data));
		}

		if (flag) {
			listView.setSelection(DEFAULT_POSITION);
		}
	}

	/**
	 * 将空间用户从黑名单中移除
	 */
	public void removeFromBlackList(int position) {
		// The index is kept in the field because case 105 removes that row once the task reports
		// success.
		removePosition = position;
		selectedUser = userList.get(removePosition);
		if (selectedUser != null) {
			String userId = selectedUser.userId;
			new RemoveBlackListTask(userId).execute();
		}
	}

	/**
	 * 打开设置空间、评论不可见控制界面
	 */
	public void openShieldSetting(int position) {
		// This local shadows the field, so removePosition keeps the value from the last removal;
		// selectedUser is what onActivityResult later updates.
		int removePosition = position;
		selectedUser = userList.get(removePosition);
		if (selectedUser != null) {
			Intent intent = new Intent(this, ShieldSettingActivity.class);
			intent.putExtra("userSpaceInfo", selectedUser);
			startActivityForResult(intent,
					1);
		}
	}

	/**
	 * 将空间用户从黑名单列表中移除的任务
	 */
	@SuppressLint("NewApi")
	public class RemoveBlackListTask extends AsyncTask {

		public String userId = null;

		public RemoveBlackListTask(String userId) {
			this.userId = userId;
		}

		@Override
		public Object doInBackground(Object[] arg0) {
			Message msg = Message.obtain();
			msg.what = -1000;
			try {
				// On success the chat relation flag between the two users is also cleared; a false
				// result becomes 106 and a network failure becomes 107.
				boolean result = SongService.getInstance().removeBlacklist(userId,
						selfUserId);
				if (result) {
					msg.what = 105;
					ChatManager.getInstance().setRelationFlag5(selfUserId, userId, false);
				} else {
					msg.what = 106;
				}
			} catch (NetworkException e) {
				msg.what = 107;
				e.printStackTrace();
			}
			return msg;
		}

		@Override
		public void onPostExecute(Object result) {
			Message msg = (Message) result;
			super.onPostExecute(msg);
			if (!destroyed) {
				dismissLoading();
				UserSpaceBlackListActivity.dispatchMessage(UserSpaceBlackListActivity.this, msg);
			}
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Cancelling the dialog cancels the task. AsyncTask then calls onCancelled instead of
			// onPostExecute, so this class's dismissLoading and dispatch do not run.
			showLoading(new LoadingDialog.CancelListener() {
				@Override
				public void onCancel() {
					RemoveBlackListTask.this.cancel(true);
				}
			});
		}

	}

	/**
	 * Hides the list and shows the text in its place; used for the empty list and for load
	 * messages.
	 */
	public final void showMessage(String text) {
		listView.setVisibility(View.GONE);
		TextView textView = (TextView) findViewById(R.id.listMsgView);
		textView.setVisibility(View.VISIBLE);
		textView.setText(text);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The footer is not selectable, so position indexes userList directly.
		final SingItem singItem = userList.get(position);
		if (singItem != null) {
			Objects.requireNonNull(blackListService);
			CommonToast.openUserPage(this, singItem.userId);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Applies to any returned result that carries data and writes the shield values into
		// selectedUser; a missing extra keeps the current value.
		if (data != null) {
			int sComment = data.getIntExtra("shieldComment",
					selectedUser.commentShield);
			int sDevice = data.getIntExtra("shieldDevice",
					selectedUser.deviceShield);
			selectedUser.commentShield = sComment;
			selectedUser.deviceShield = sDevice;

		}
	}

	@Override
	public void onClick(View v) {
		// Only the retry text is registered with this listener; tapping it restores the load-more
		// row before requesting the page again.
		if (moreText == v) {
			if (moreText.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.VISIBLE);
				moreText.setVisibility(View.GONE);
				loadNextPage();
			}
		}
	}

}

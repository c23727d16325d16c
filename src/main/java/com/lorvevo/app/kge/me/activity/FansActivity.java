/*
 * Shows a paged list of a user's fans and, when the viewed user is the logged-in user, lets them
 * remove fans one at a time by long press or in batches through an edit bar. onCreate wires the
 * views and queues FansLoadPageTask; load and delete results arrive as Message objects handled by
 * the static handleFansMessage, which switches on the what code. fansList and selectedFlags are
 * parallel lists indexed by row position, and the adapter's checkedStates points at the same
 * selectedFlags list, so a change through either is seen by both. Removal always runs
 * showDeleteConfirm first, then RemoveFansTask, whose result goes back through handleFansMessage.
 */
package com.lorvevo.app.kge.me.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util.AppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.util4.CommonToast;

import app.audio3.Toaster;

import java.util.ArrayList;
import java.util.Iterator;

import app.account.AccountBindingManager;
import app.ads.PageApiClient;

import app.ui.handlers.FansBackClickListener;
import app.ui.handlers.FansFollowClickListener;
import app.ui.handlers.FansLoadPageTask;
import app.ui.handlers.FansLoadMoreTask;
import app.ui.handlers.FansFollowResultListener;

import album.ui.FansListAdapter;

import app.ui3.SwipeBackActivity;

import app.friend.FriendInfo;

import app.dialog3.PromptDialog;
import app.dialog3.LoadingDialog;
import app.dialog3.ActionSheet;

import app.data.TextEntry;
import app.data.ItemSpec;

import storage.CacheDao;
import sqlite.CacheDbHelper;

/**
 * 粉丝列表
 * */
public class FansActivity extends SwipeBackActivity
		implements View.OnClickListener, AbsListView.OnScrollListener,android.widget.AdapterView.OnItemLongClickListener,android.widget.AdapterView.OnItemClickListener {

	public static final int DEFAULT_FLAG = 0;

	/** 加载更多布局*/
	public LinearLayout loadMoreLayout;
	/** 加载更多布局文本*/
	public TextView loadMoreText;

	/** 当前页*/
	public int currentPage = 1;

	/** 所查看用户的id*/
	public String userId = null;

	/** 是否正在加载*/
	public boolean isLoading = false;

	/** 是否为最后一页*/
	public boolean reachedEnd = false;

	/** 粉丝列表*/
	public ArrayList<FriendInfo> fansList = null;

	/** 选中状态*/
	public ArrayList<Boolean> selectedFlags = null;

	/** service*/
	public PageApiClient fansService = null;

	/** 列表适配器*/
	public FansListAdapter fansAdapter = null;

	/** 长按选中的粉丝id*/
	public String pendingFanId=null;
	/** 长按选中的粉丝昵称*/
	public String pendingFanName=null;
	/**
	 * Row index passed to the latest showDeleteConfirm call; onCancel clears the checked flag at
	 * this index when a single delete is cancelled.
	 */
	private int pendingPosition=0;

	/** Loading提示布局*/
	public LinearLayout progressLayout = null;
	/** 列表*/
	public ListView fansListView = null;

	/** 信息布局*/
	public LinearLayout infoLayout = null;
	/** 错误提示控件*/
	public TextView errorText = null;

	/** 底部加载布局*/
	public View footerView = null;

	/** 当前用户id*/
	public String currentUserId = null;

	/** 编辑布局*/
	public View rightActionLayout = null;
	/** 编辑文本*/
	public TextView rightActionText = null;
	/** 编辑状态*/
	public boolean isEditMode = false;
	/** 全选状态*/
	public boolean allSelected = false;
	/** 批量编辑布局*/
	public LinearLayout batchEditLayout = null;
	/** 删除按钮*/
	public Button deleteButton = null;
	/** 全选按钮*/
	public Button selectAllButton = null;

	/** 对话框*/
	public PromptDialog confirmDialog = null;

	/** 对话框监听*/
	public PromptDialog.PromptListener confirmListener = null;

	/** 是否为单个删除*/
	public boolean isSingleDelete=false;

	/**
	 * Builds the screen and queues the first page load; edit and long-press controls are only set
	 * up when the viewed user id equals the login id.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_mysong_layout);
		selectedFlags = new ArrayList<Boolean>();
		this.fansService = new PageApiClient(1);
		// If the extra is missing, userId stays null, so both ownership checks below fail and the
		// list is read-only.
		userId = getIntent().getStringExtra("user_id");
		TextView txt = (TextView) findViewById(R.id.titleTV);
		txt.setText(R.string.fans_name_str);
		View backView = findViewById(R.id.topLeftLayout);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new FansBackClickListener(this));
		currentUserId = AccountBindingManager.getInstance().getLoginId();
		// When this check fails, rightActionText and rightActionLayout stay null, which is why
		// other code null-checks rightActionLayout before using it.
		if(userId!=null&&userId.equals(currentUserId)){
			rightActionText = (TextView) findViewById(R.id.topRightTV);
			rightActionText.setVisibility(View.VISIBLE);
			rightActionText.setText(R.string.edit_info);
			rightActionLayout = (View) findViewById(R.id.topRightLayout);
			// Kept hidden until a first page with at least one fan arrives; case 0 of
			// handleFansMessage makes it visible.
			rightActionLayout.setVisibility(View.GONE);
			rightActionLayout.setOnClickListener(new FansFollowClickListener(this));
		}
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_more_view, null);
		loadMoreLayout = (LinearLayout) footerView
				.findViewById(R.id.moreLayout);
		loadMoreLayout.setVisibility(View.VISIBLE);
		loadMoreText = (TextView) footerView.findViewById(R.id.moreTxt);
		loadMoreText.setOnClickListener(this);
		fansListView = (ListView) findViewById(R.id.lvContent);
		errorText = (TextView) findViewById(R.id.tvError);

		progressLayout = (LinearLayout) findViewById(R.id.progress);
		infoLayout = (LinearLayout) findViewById(R.id.llInfo);
		batchEditLayout = (LinearLayout) findViewById(R.id.batch_edit_layout);
		 View playAllLayout = findViewById(R.id.play_all_root_layout);		
		 playAllLayout.setVisibility(View.GONE);
		// The footer becomes the row after the last fan, so position fansList.size() is the
		// footer; the bounds checks in onItemClick and onItemLongClick rely on this.
		fansListView.addFooterView(footerView);
		fansListView.setOnScrollListener(this);
		fansListView.setOnItemClickListener(this);
		// Same ownership test as above, so only the owner can long-press a fan to remove it.
		if(userId!=null&&userId.equals(AccountBindingManager
				.getInstance().getLoginId())) {
			fansListView.setOnItemLongClickListener(this);
		}

		// 获取底部按钮
		selectAllButton = (Button) findViewById(R.id.select_all_btn);
		deleteButton = (Button) findViewById(R.id.delete_btn);
		Button finishBtn = (Button) findViewById(R.id.finish_btn);
		// 事件监听
		selectAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		finishBtn.setOnClickListener(this);
		// 数据获取
		addAsyncTask(new FansLoadPageTask(this));

	}

	/**
	 * Handles the retry text in the footer and the three buttons of the batch edit bar.
	 */
	@Override
	public void onClick(View v) {
		// The retry text is only visible after showLoadError; tapping it queues one more-load task
		// unless one is running, then swaps back to the progress row.
		if (loadMoreText == v && loadMoreText.getVisibility() == View.VISIBLE) {
			if (!isLoading) {
				isLoading = true;
				addAsyncTask(new FansLoadMoreTask(this));
			}
			loadMoreLayout.setVisibility(View.VISIBLE);
			loadMoreText.setVisibility(View.GONE);
		} else if (v.getId() == R.id.select_all_btn) {
			if (fansAdapter != null) {
				ArrayList<Boolean> chList = fansAdapter.checkedStates;
				if (chList != null && chList.size() > 0) {
					// Select-all works as a toggle. Each branch sets its own button text, and
					// the count shown is the full list size or zero.
					if (!allSelected) {
						allSelected = true;
						selectAllButton.setText(R.string.download_sel_invert);
						deleteButton.setText(String.format(
								AppUtils.getStringById(R.string.download_del_num),
								fansAdapter.checkedStates.size()));
					} else {
						allSelected = false;
						selectAllButton.setText(R.string.download_sel_all);
						deleteButton.setText(String.format(
								AppUtils.getStringById(R.string.download_del_num), 0));
					}
					// Sets every flag to the new allSelected value; with 3 fans, a first press
					// checks all 3 and the button reads the count 3, a second press clears them
					// and shows 0.
					for (int i = 0; i < fansAdapter.checkedStates.size(); i++) {
						fansAdapter.checkedStates.set(i, allSelected);
					}
					fansAdapter.notifyDataSetChanged();
				}
			}
		} else if (v.getId() == R.id.delete_btn) {
			if (fansAdapter != null) {
				ArrayList<Boolean> chList = fansAdapter.checkedStates;
				if (chList != null && chList.size() > 0) {
					// Counts checked rows; the confirm dialog opens only when at least one is
					// checked, and isSingleDelete is false here so onConfirm takes the batch path.
					int ischeckNum = 0;
					for (int i = 0; i < fansAdapter.checkedStates.size(); i++) {
						if (fansAdapter.checkedStates.get(i)) {
							ischeckNum++;
						}
					}
					if (ischeckNum != 0) {
						// Position 0 is only read by onCancel in single-delete mode, so it has no
						// effect on a batch delete.
						showDeleteConfirm(0);
					} else {
						Toaster.showError(HeroApplication.instance,
								AppUtils.getStringById(R.string.select_user_to_delete));
					}
				}
			}
		} else if (v.getId() == R.id.finish_btn) {
			// Leaves edit mode and clears every flag, so entering edit mode again starts with
			// nothing selected and a count of 0.
			isEditMode = false;
			allSelected = false;
			selectAllButton.setText(R.string.download_sel_all);
			rightActionLayout.setClickable(true);
			rightActionText.setTextColor(Color.WHITE);
			fansAdapter.editMode = false;
			fansAdapter.notifyDataSetChanged();
			batchEditLayout.setVisibility(View.GONE);
			deleteButton.setText(String.format(
					AppUtils.getStringById(R.string.download_del_num), 0));
			if (fansAdapter.checkedStates != null
					&& fansAdapter.checkedStates.size() > 0) {
				for (int i = 0; i < fansAdapter.checkedStates.size(); i++) {
					fansAdapter.checkedStates.set(i, false);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 加载更多提示显示
	 *
	 * @param type 错误参数，4 为网络错误，5 为加载失败
	 */
	public final void showLoadError(int type) {
		loadMoreLayout.setVisibility(View.GONE);
		loadMoreText.setVisibility(View.VISIBLE);
		if (type == 5) {
			loadMoreText.setText(AppUtils
					.getStringById(R.string.load_data_fail_again_try));
			Toaster.showError(HeroApplication.instance,
					(AppUtils.getStringById(R.string.loading_fail_str)));
		} else if (type == 4) {
			loadMoreText.setText(AppUtils
					.getStringById(R.string.net_error_str));
			Toaster.showFailure(HeroApplication.instance,
					(AppUtils.getStringById(R.string.net_error)));
		}
	}

	/**
	 * show Delete Confirm dialog.
	 */
	public final void showDeleteConfirm(final int position) {
		// The listener and dialog are created once and reused; onCancel reads the position saved
		// by the latest call.
		pendingPosition=position;
		if (confirmListener == null) {
			confirmListener = new PromptDialog.PromptListener() {
				@Override
				public void onConfirm() {
					confirmDialog.dismiss();
					  // Batch path: collects the id and nickname of every checked row into
					  // "|"-separated strings.
					  if(!isSingleDelete){
						    StringBuffer sbUserId = new StringBuffer();
							StringBuffer sbUserName = new StringBuffer();
							// 获取选中项
							String userIds=null;
							String userNames=null;
							for (int i = 0; i < fansAdapter.checkedStates.size(); i++) {
								if (fansAdapter.checkedStates.get(i)) {
									// Rows are only collected while fansList and the flags have
									// the same length; if they differ nothing is appended and the
									// ids stay null.
									if(fansList!=null&&fansList.size()==fansAdapter.checkedStates.size()){
										FriendInfo fans=fansList.get(i);
										sbUserId.append(fans.userId+"|");
										sbUserName.append(fans.nickname+"|");
									}
								}
							}
							// Drops the trailing separator, e.g. checked ids "a" and "b" build
							// "a|b|", which becomes "a|b"; an empty buffer leaves the value null.
							if(sbUserId.toString()!=null&&!sbUserId.toString().trim().equals("")){
								userIds=sbUserId.toString().substring(0, sbUserId.toString().length()-1);
							}
							if(sbUserName.toString()!=null&&!sbUserName.toString().trim().equals("")){
								userNames=sbUserName.toString().substring(0, sbUserName.toString().length()-1);
							}
							new RemoveFansTask(userIds,userNames).execute();
					  }else{
						  // The flag is reset before the task runs, so the next confirm defaults
						  // to the batch path.
						  isSingleDelete=false;
						  new RemoveFansTask(pendingFanId,pendingFanName).execute();
					  }
				}

				@Override
				public void onCancel(boolean fromclick) {
					confirmDialog.dismiss();
					// In single-delete mode the row at pendingPosition is unchecked; the flag is
					// reset in every case.
					if(isSingleDelete){
						fansAdapter.checkedStates.set(pendingPosition, false);
					}
					isSingleDelete=false;
				}

				@Override
				public void onOption(int id, boolean on) {

				}

			};
		}
		// The dialog is built once; its confirm and tip texts are set again on each show.
		if (confirmDialog == null) {
			confirmDialog = new PromptDialog(this, confirmListener,
					1);
		}

		confirmDialog.setConfirmText(AppUtils
				.getStringById(R.string.dia_ok_str));
		 confirmDialog.setTipText(AppUtils
		 .getStringById(R.string.confirm_delete_fans));
		confirmDialog.show();

	}

	/**
	 * 处理异步数据Message
	 *
	 * @param act   Activity对象
	 * @param cmsg 异步任务数据对象
	 */
	public static void handleFansMessage(final FansActivity act,
										  Message cmsg) {
		// Applies an async result to the activity; it is static and gets the activity passed in,
		// and null messages are ignored.
		if (cmsg == null) {
			return;
		}

		switch (cmsg.what) {
			// 首次加载完成
			case 0:

				// An empty first page shows the no-fans state; otherwise selectedFlags is rebuilt
				// with one false per fan so it stays parallel to fansList.
				if (act.fansList != null && act.fansList.size() <= 0) {
					act.showEmptyState();
				} else {
					if(act.rightActionLayout!=null)
						act.rightActionLayout.setVisibility(View.VISIBLE);
					if (act.selectedFlags != null) {
						act.selectedFlags.clear();
					}
					for (int i = 0; i < act.fansList.size(); i++) {
						act.selectedFlags.add(false);
					}
					if (act.fansAdapter == null) {
						act.fansAdapter = new FansListAdapter(act, act.fansListView);
					}
					// The adapter shares these list objects, so later edits to fansList or
					// selectedFlags show after notifyDataSetChanged.
					act.fansAdapter.checkedStates = act.selectedFlags;
					act.fansAdapter.items = act.fansList;
					act.fansListView.setAdapter(act.fansAdapter);

					act.infoLayout.setVisibility(View.VISIBLE);
					// Writes the first fan's id to column f13 of the my_cache_info row whose f1 is
					// the viewed user id; any exception is swallowed, so a cache failure never
					// changes the screen.
					CacheDao cacheDbWrapper=new CacheDao(new CacheDbHelper(HeroApplication.instance));
					String cacheUserId = act.userId;
					String firstFanId = act.fansList.get(0).userId;
					// 缓存第一个粉丝的信息
					synchronized (cacheDbWrapper) {
						if (cacheUserId != null && cacheUserId.trim().length() > 0) {
							Object[] args = {firstFanId, cacheUserId};
							try {
								((CacheDbHelper) cacheDbWrapper.dbHelper).getWritableDatabase()
										.execSQL("update my_cache_info set f13=? where f1=?", args);
								((CacheDbHelper) cacheDbWrapper.dbHelper).close();
							} catch (Exception e) {
							}
						}
					}
				}
				// When the first page is also the last, the whole footer is hidden so no further
				// load can start.
				if (act.reachedEnd) {
					act.loadMoreLayout.setVisibility(View.GONE);
					act.loadMoreText.setVisibility(View.GONE);
				}
				break;
			// 获取数据失败
			case 1:
				act.errorText.setVisibility(View.VISIBLE);
				act.errorText.setText(AppUtils
						.getStringById(R.string.get_data_fail));
				break;
			// 网络错误
			case 2:
				act.errorText.setVisibility(View.VISIBLE);
				act.errorText.setText(AppUtils
						.getStringById(R.string.net_error));
				break;
			// 增加数据
			case 3: {
				Object data = cmsg.obj;
				if (data != null) {
					ArrayList<FriendInfo> list = (ArrayList<FriendInfo>) data;
					// The service's hasMore is set by the page request that just finished; once
					// it is false, reachedEnd stays true and paging stops.
					if (!act.fansService.hasMore) {
						act.reachedEnd = true;
					}
					if (act.reachedEnd) {
						act.loadMoreLayout.setVisibility(View.GONE);
						act.loadMoreText.setVisibility(View.GONE);
					}
					// New fans are appended and the flags rebuilt as all false for the whole list,
					// e.g. 20 loaded plus 20 more gives 40 false flags, so any selection made
					// before paging is cleared.
					if (list.size() > 0) {
						act.fansList.addAll(list);
						if (act.selectedFlags != null) {
							act.selectedFlags.clear();
						}
						for (int i = 0; i < act.fansList.size(); i++) {
							act.selectedFlags.add(false);
						}
						if (act.fansAdapter.checkedStates != null) {
							act.fansAdapter.checkedStates = null;
						}
						act.fansAdapter.checkedStates = act.selectedFlags;
						act.fansAdapter.notifyDataSetChanged();
					}
					// The page number advances whenever data is present, even if the returned list
					// is empty.
					act.currentPage++;
				}
				break;
			}
			// 加载更多时网络错误
			case 4:
				act.showLoadError(4);
				break;
			// 加载更多失败
			case 5:
				act.showLoadError(5);
				break;
			// 删除成功
			case 6: {
				if (act.fansAdapter.checkedStates != null
						&& act.fansAdapter.checkedStates.size() > 0) {
					// Walks backward so removing a row does not shift indexes not yet visited;
					// flags [true, false, true] remove index 2, then index 0.
					for (int i = act.fansAdapter.checkedStates.size() - 1; i >= 0; i--) {
						if (act.fansAdapter.checkedStates.get(i)) {
							act.fansList.remove(i);
						}
					}
					// Then drops every true flag from the same list, leaving the flags aligned
					// with the shortened fansList.
					ArrayList<Boolean> chlist = act.fansAdapter.checkedStates;
					if (chlist != null) {
						for (Iterator<Boolean> iterator = chlist.iterator(); iterator
								.hasNext();) {
							Boolean checkedbool = iterator.next();
							if (checkedbool) {
								iterator.remove();
							}
						}
					}
				}
				// Removing the last fan switches to the no-fans state and hides the edit bar.
				if (act.fansList.size() <= 0) {
					act.showEmptyState();
					act.batchEditLayout.setVisibility(View.GONE);
				}
				act.fansAdapter.notifyDataSetChanged();
				final String showText = AppUtils
						.getStringById(R.string.home_remove_fans_succ);
				Toaster.showSuccess(HeroApplication.instance, showText);
				if (act.fansAdapter.checkedStates != null
						&& act.fansAdapter.checkedStates.size() > 0) {
					for (int i = 0; i < act.fansAdapter.checkedStates
							.size(); i++) {
						act.fansAdapter.checkedStates.set(i, false);
					}
				}
				// The delete button's count goes back to 0 after a successful removal.
				act.deleteButton.setText(String.format(AppUtils
						.getStringById(R.string.download_del_num), 0));
				break;
			}
			// 删除失败
			case 7: {
				// A fixed failure string is shown; any server text the task put in obj is not read
				// here.
				final String showText = act.getResources().getString(
						R.string.del_fail);
				Toaster.showError(HeroApplication.instance, showText);
				break;
			}
			// 删除时网络错误
			case 25:
				Toaster.showFailure(HeroApplication.instance,
						act.getResources().getString(R.string.net_error));
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the no-fans message in the error text and hides the list area and, if present, the
	 * edit button.
	 */
	public final void showEmptyState() {
		errorText.setVisibility(View.VISIBLE);
		errorText.setText(AppUtils
				.getStringById(R.string.you_no_fans));
		infoLayout.setVisibility(View.GONE);
		if(rightActionLayout!=null)
			rightActionLayout.setVisibility(View.GONE);
	}

	// 滚动监听
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Starts a more-load when the last row, the footer, is on screen while its progress row is
	 * visible; after an error the progress row is hidden, so scrolling does not retry and the user
	 * must tap the retry text.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (reachedEnd) {
			return;
		}
		if (view.getLastVisiblePosition() == view.getCount() - 1 && loadMoreLayout.getVisibility() == View.VISIBLE) {
			if (!isLoading) {
				isLoading = true;
				addAsyncTask(new FansLoadMoreTask(this));
			}
		}
	}

	/**
	 * Hands the root view to AppUtils.releaseViewAndGc and drops the adapter reference.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		View rootView = findViewById(R.id.rootLayout);
		AppUtils.releaseViewAndGc(rootView);
		if (fansAdapter != null) {
			fansAdapter = null;
		}
		System.gc();
	}

	/**
	 * task for removing fans
	 */
	public class RemoveFansTask extends AsyncTask {

		/**
		 * Holds "|"-joined ids and names for a batch delete, or a single fan's id and nickname
		 * from a long press; the ids may be null when nothing was collected.
		 */
		public String fanIds=null;
		public String fanNames=null;

		public RemoveFansTask(String fanIds,String fanNames) {
			this.fanIds = fanIds;
			this.fanNames = fanNames;
		}

		@Override
		public Object doInBackground(Object... params) {
			Message cmsg = Message.obtain();
			cmsg.what = -1000;
			// A result with index 0 maps to code 6 (removed); any other index, or a null result,
			// maps to code 7, which handleFansMessage shows as a failure.
			TextEntry textEntry = fansService.updateAttention(currentUserId, 0, fanIds, fanNames);
			if (textEntry != null) {
				if (textEntry.index == 0) {
					// 删除成功
					cmsg.what = 6;
				} else {
					cmsg.obj = textEntry.text;
					cmsg.what = 7;
				}
			} else {
				// 删除失败
				cmsg.what = 7;
			}
			return cmsg;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Cancelling the loading dialog cancels the task; a cancelled AsyncTask does not run
			// onPostExecute, so the list stays unchanged.
			showLoading(new LoadingDialog.CancelListener() {
				@Override
				public void onCancel() {
					cancel(true);
				}
			});
		}

		@Override
		public void onPostExecute(Object result) {

			Message cmsg = (Message) result;
			super.onPostExecute(cmsg);
			// 避免不必要的Message传递操作
			if (destroyed) {
				return;
			}
			dismissLoading();
			handleFansMessage(FansActivity.this, cmsg);
		}
	}

	/**
	 * Outside edit mode a tap shows the fan's nickname; in edit mode it toggles that row's flag
	 * and recounts, e.g. checking the last of 5 unchecked rows makes the count 5 and flips the
	 * button to invert.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		if(!isEditMode){
			if(fansList!=null&&position<fansList.size()){
				Toaster.showToast(this,fansList.get(position).nickname);
			}
		}else{
			// 点击底部加载布局时不处理
			if (position >= fansAdapter.checkedStates.size()) {
				return;
			}
			if (!fansAdapter.checkedStates.get(position)) {
				fansAdapter.checkedStates.set(position, true);
			} else {
				fansAdapter.checkedStates.set(position, false);
			}
			fansAdapter.notifyDataSetChanged();
			int checkednum=0;
			for (int i = 0; i < fansAdapter.checkedStates.size(); i++) {
				if(fansAdapter.checkedStates.get(i)){
					checkednum++;
				}
			}
			if (checkednum == fansAdapter.checkedStates.size()) {
				allSelected = true;
				selectAllButton.setText(R.string.download_sel_invert);
			} else {
				allSelected = false;
				selectAllButton.setText(R.string.download_sel_all);
			}
			deleteButton.setText(String.format(AppUtils.getStringById(R.string.download_del_num),checkednum));
		}
	}
	/**
	 * Only works outside edit mode on the owner's list; stores the fan's id and nickname for a
	 * single delete and opens a one-item action sheet whose listener gets the row position.
	 * Returning true consumes the long press, so no item click follows.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
								   long id) {
		if(!isEditMode&&(userId!=null&&userId.equals(currentUserId))){
			// 长按底部加载布局时不处理
			if (fansList == null || arg2 >= fansList.size()) {
				return false;
			}
			FriendInfo curEvent = fansList.get(arg2);
			pendingFanId=curEvent.userId;
			pendingFanName=curEvent.nickname;
			FansFollowResultListener listener = new FansFollowResultListener(this,arg2);
			ActionSheet dialog = new ActionSheet(this, listener);
			ArrayList<ItemSpec> popItems = new ArrayList<ItemSpec>();
			popItems.add(new ItemSpec(0,AppUtils.getStringById(R.string.home_remove_fans)));
			dialog.setItems(popItems);
			dialog.dialog.show();
			return true;
		}
		return false;
	}


}

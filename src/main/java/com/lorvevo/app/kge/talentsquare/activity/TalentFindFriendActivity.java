/*
 * Shows a paged list of friend recommendations for the logged-in user and lets the user switch it
 * to a keyword search by name. Network requests run on worker threads through fetchFirstPage and
 * fetchNextPage. Their outcome reaches the UI thread as numbered messages to uiHandler, which
 * merges each page into resultList and calls refreshResultView. searchMode, pageIndex, noMoreData
 * and isLoading are shared by the workers and the UI thread, and they decide which request runs
 * next. Recommended pages are also kept in friendList, so clearing a search can show them again
 * without another request.
 */
package com.lorvevo.app.kge.talentsquare.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.EnterKeyBinder;
import app.util.AppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.CustomEditText;

import app.util4.CommonToast;

import app.audio3.Toaster;

import app.account.AccountBindingManager;

import app.callback.PositionCallback;

import app.ui3.SwipeBackListActivity;

import app.talent.ui.FindFriendCloseListener;
import app.talent.ui.FindFriendLoadThread;
import app.talent.ui.SearchTextWatcher;
import app.talent.ui.FindFriendTouchListener;
import app.talent.ui.FindFriendRetryListener;
import app.talent.ui.FindFriendCallback;

import app.friend.FriendInfo;
import service.RecommendService;
import findfriends.FriendListAdapter;
import app.exception.NetworkException;
import app.exception.DataException;

import java.util.ArrayList;

public class TalentFindFriendActivity extends SwipeBackListActivity implements android.view.View.OnClickListener, android.widget.AbsListView.OnScrollListener, PositionCallback
{
	public static final int INITIAL_VALUE = 0;
	public LinearLayout moreLayout;
	public TextView moreText;
	/**
	 * Set once a page arrives with fewer than 25 entries or as null; while it is true, loadMore
	 * returns at once and the footer stays hidden.
	 */
	public boolean noMoreData = false;
	/**
	 * The mode also picks which service call the fetch methods make and which heading
	 * refreshResultView shows.
	 */
	public int searchMode = 1;// 1:recommend; 2:search
	/**
	 * Number of the last page merged into resultList; fetchNextPage asks for pageIndex + 1, and
	 * message 2 adds one after merging.
	 */
	public int pageIndex = 1;
	public String searchKeyword = null;
	/**
	 * Text shown in the empty view; workers overwrite it before posting an error, and a non-blank
	 * search keyword replaces it with the not-found text.
	 */
	public String errorTip = AppUtils.getStringById(R.string.net_error);
	/**
	 * Stops loadMore from starting overlapping threads; the worker clears it in its finally block.
	 */
	public boolean isLoading = false;
	public View footerView = null;
	public LinearLayout listViewLayout = null;
	public LinearLayout progressLayout = null;
	public LinearLayout emptyLayout = null;
	public RelativeLayout listMaskLayout = null;
	
	public boolean isInputActive = false;
	/**
	 * onScroll hides the keyboard only once more than 600 ms have passed since this time.
	 */
	public long lastScrollTime = 0;
	
	public RecommendService friendService = null;
	public ArrayList<FriendInfo> resultList = null; // 搜索或者推荐到的好友结果
	public ArrayList<FriendInfo> friendList = null; // 推荐
	/**
	 * Created by refreshResultView on the first non-empty result and backed by resultList.
	 */
	public FriendListAdapter resultAdapter = null;
	
	// 搜索结果页--输入框
	public CustomEditText queryEdit = null;
	public TextView cancelButton = null; // 输入框--取消按钮
	public ImageView clearButton = null; // 输入框--清除按钮
	
	/**
	 * Set in onDestroy so that uiHandler drops messages which arrive after the activity has gone.
	 */
	public boolean isDestroyed = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talent_findfriend_layout);

		TextView titleTxt = (TextView)findViewById(R.id.titleTV);
		titleTxt.setText(R.string.find_friend_btn_str);
		
		View leftTextView = findViewById(R.id.topLeftTV);
		if( null != leftTextView)
			leftTextView.setVisibility(View.GONE);
		View leftLayout = findViewById(R.id.topLeftLayout);
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new FindFriendCloseListener(this));
		
		// footerView
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_more_view, null);
		moreLayout = (LinearLayout)footerView.findViewById(R.id.moreLayout);
		moreLayout.setVisibility(View.VISIBLE);
		moreText = (TextView)footerView.findViewById(R.id.moreTxt);
		moreText.setOnClickListener(this);
		ensureListView();
		// The footer is added as not selectable, so tapping it never reaches onListItemClick,
		// whose position indexes resultList directly.
		listView.addFooterView(footerView, null, false);
		
		// init, data
		resultList = new ArrayList<FriendInfo>();
		friendList = new ArrayList<FriendInfo>();
		friendService = new RecommendService();
		
		// init, layout
		listMaskLayout = (RelativeLayout)findViewById(R.id.listMaskLayout);
		if (null != listMaskLayout)
		{
			listMaskLayout.setVisibility(View.GONE);
		}
		progressLayout = (LinearLayout)findViewById(R.id.progressLayout);
		if (null != progressLayout)
		{
			progressLayout.setVisibility(View.VISIBLE);
		}
		
		// init, noMoreData
		noMoreData = false;
		
		// init, listView
		ensureListView();
		// Scroll callbacks drive both paging through onScrollStateChanged and closing the keyboard
		// through onScroll.
		listView.setOnScrollListener(this);
		
		// 初始化搜索页所需控件--输入框
		queryEdit = (CustomEditText)findViewById(R.id.queryEdit);
		cancelButton = (TextView)findViewById(R.id.queryEdit_Cancel);
		cancelButton.setOnClickListener(this);
		clearButton = (ImageView)findViewById(R.id.clear_iv);
		clearButton.setOnClickListener(this);
		SearchTextWatcher queryEditWatcher = new SearchTextWatcher(this);
		queryEdit.addTextChangedListener(queryEditWatcher);
		queryEdit.setOnTouchListener(new FindFriendTouchListener(this));
		listMaskLayout.setOnClickListener(new FindFriendRetryListener(this));
		queryEdit.setHint(R.string.input_name);
		// A tap on the field's drawable comes back through onPosition, which starts a search for
		// the LEFT position.
		queryEdit.setDrawableClickListener(this);
		queryEdit.setLongClickable(false);
		queryEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		queryEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		EnterKeyBinder.setEnterListener(queryEdit, new FindFriendCallback(this));
		
		progressLayout.setVisibility(View.VISIBLE);
		// The first load runs in recommend mode because searchMode starts at 1, and the progress
		// view stays up until uiHandler hides it.
		new FindFriendLoadThread(this).start();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		isDestroyed = true;

		AppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
		
		if( friendService != null )
		{
			// Marks the service as cancelled so that a request still running on a worker can see
			// the activity is gone; the reference is then dropped.
			friendService.cancelled = true;
			friendService = null;
		}
		
		if( resultAdapter != null )
		{
			resultAdapter = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// Closing the keyboard and the mask on pause keeps them from being left open when the
		// activity returns.
		hideSearchPanel();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	// 给线程调用的，错误提示除外
	public static ArrayList fetchFirstPage(TalentFindFriendActivity activity) throws NetworkException, DataException
	{
		// Always asks for page 1 with 25 entries: recommendation uses the login id, and search
		// uses searchKeyword. It runs off the UI thread and throws rather than showing errors, so
		// reporting is left to the caller.
		ArrayList dataList;
		if (activity.searchMode == 1) // recommend
		{
			String userId = AccountBindingManager.getInstance().getLoginId();
			dataList = activity.friendService.recommendFriends(userId, 0, 25, 1);
		}
		else
		{
			dataList = activity.friendService.searchFriends(activity.searchKeyword, 1, 25);
		}

		return dataList;
	}
	
	// 给线程调用的，错误提示除外
	public static ArrayList fetchNextPage(TalentFindFriendActivity activity) throws NetworkException, DataException
	{
		ArrayList dataList;
		if (activity.searchMode == 1) // recommend
		{
			String userId = AccountBindingManager.getInstance().getLoginId();
			// With pageIndex at 2 this asks for page 3; pageIndex itself moves on only when
			// uiHandler merges the page.
			dataList = activity.friendService.recommendFriends(userId, 0, 25, activity.pageIndex + 1);
		}
		else
		{
			dataList = activity.friendService.searchFriends(activity.searchKeyword, activity.pageIndex + 1, 25);
		}
		
		return dataList;
	}
        
    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
		String userNum = AccountBindingManager.getInstance().getLoginId();
		if( null != userNum )
		{
			userNum.length();
		}
		
		// Items come before the single footer row, so position matches the index in resultList.
		FriendInfo userInfo = resultList.get(position);
		CommonToast.openUserPage(this, userInfo.userId);
    }

    /**异步加载更多 */
    public final void loadMore()
    {
    	// Returning early lets every scroll event call this freely while the last page was short
    	// or a fetch is already running.
    	if( noMoreData == true || isLoading)
    		return;
    	
		if( null != emptyLayout &&
	    		emptyLayout.getVisibility() == View.VISIBLE)
			emptyLayout.setVisibility(View.GONE);
        
        // Set before the thread starts, so a second scroll event arriving in the meantime is
        // turned away.
        isLoading = true;
        new Thread()
        {
			@Override
            public void run()
            {
				try
				{
	        		// The mode is captured before the request, so a switch between recommend and
	        		// search during the fetch is detected and the stale page is dropped through
	        		// message 5.
	        		int oldsearchMode = searchMode;	
	
	        		ArrayList dataList = TalentFindFriendActivity.fetchNextPage(TalentFindFriendActivity.this);
	        		if( destroyed )
	        		{
	        			return;
	        		}
					
					if (oldsearchMode == searchMode)
					{
						if (dataList == null)
						{
				            // A null page is treated like a data error and reported with message
				            // 4.
				            uiHandler.sendEmptyMessage(4);
				            return;
						}
						else
						{
							Message msgOk = Message.obtain();
		        			msgOk.what = 2;
	    					msgOk.obj = dataList;
	    					uiHandler.sendMessage(msgOk);
						}
					}
					else
					{
						uiHandler.sendEmptyMessage(5);
					} 	    					
	        	}
	        	catch (NetworkException e)
	        	{
	        		errorTip = AppUtils.getStringById(R.string.net_error);
	        		uiHandler.sendEmptyMessage(3);
	        		return;
	        	}
	        	catch (DataException e)
	        	{
	        		errorTip = AppUtils.getStringById(R.string.get_data_fail);
	        		uiHandler.sendEmptyMessage(4);
	        		return;
	        	}
				finally
				{
					// Runs on the worker for every exit path, including the early returns in the
					// try and catch blocks.
					isLoading = false;
				}
 	        }
        }.start();
    }
    
	public Handler uiHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if( isDestroyed )
			{
				return;
			}
			switch (msg.what)
			{
			// Message 1 hides the progress view and redraws without merging any data.
			case 1:
				progressLayout.setVisibility(View.GONE);
				isLoading = false;
				moreText.setVisibility( View.GONE);
				
			    if( noMoreData == true )
			    {
					moreText.setVisibility( View.GONE);
					moreLayout.setVisibility(View.INVISIBLE);
			    }
				progressLayout.setVisibility(View.GONE);
				refreshResultView();
				break;
			case 2:
				// Message 2 carries a page. For example, with pageIndex 1, a page of 25 makes
				// pageIndex 2 and keeps the footer, while a page of 12, or null, sets noMoreData
				// and hides the more layout.
				ArrayList dataList = (ArrayList)msg.obj;
				if (dataList != null)
				{
					if (dataList.size() < 25)
					{
						noMoreData = true;
					}
				}
				else
				{
					noMoreData = true;
				}

				if (null != searchKeyword && searchKeyword.trim().length() > 0)
				{
					// The token "str" in the not-found text is replaced by the keyword, so an
					// empty result later names what was searched.
					errorTip = AppUtils.getStringById(R.string.no_find_search_people).replace("str", searchKeyword);
				}
				if ((null != dataList) && (dataList.size() > 0))
				{
					resultList.addAll(dataList);
					
					// 模式为“推荐”时，保存“结果”数据
					if (searchMode == 1)
					{
						// Only recommended pages are cached, which lets restoreFriendList rebuild
						// the list after a search is cleared.
						friendList.addAll(dataList);
					}
				}
				
				pageIndex += 1;
				
				progressLayout.setVisibility(View.GONE);
				isLoading = false;
				moreText.setVisibility( View.GONE);
			    if( noMoreData == true )
			    {
					moreText.setVisibility( View.GONE);
					moreLayout.setVisibility(View.INVISIBLE);
			    }
				refreshResultView();
				break;
			// Message 3 follows a network error; the toast and the retry text in the footer appear
			// only in recommend mode.
			case 3:
				progressLayout.setVisibility(View.GONE);
				
				refreshResultView();
				
				if (searchMode == 1)
				{
					String errorStr = AppUtils.getStringById(R.string.net_error);
					Toaster.showFailure(HeroApplication.instance, errorStr);
					
					isLoading = false;
					moreLayout.setVisibility(View.GONE);
					moreText.setVisibility( View.VISIBLE);
					moreText.setText(AppUtils.getStringById(R.string.net_error_str));
				}
				break;
			// Message 4 follows a data error or a null page, and it shows the retry text only in
			// recommend mode.
			case 4:
				progressLayout.setVisibility(View.GONE);
				refreshResultView();
				if (searchMode == 1)
				{
					isLoading = false;
					moreLayout.setVisibility(View.GONE);
					moreText.setVisibility( View.VISIBLE);
					moreText.setText(AppUtils.getStringById(R.string.load_data_fail_again_try));
					String errorStr = AppUtils.getStringById(R.string.net_error);
					Toaster.showFailure(HeroApplication.instance, errorStr);
				}
				break;
			// Message 5 means the mode changed during the fetch, so only the progress view is
			// hidden and the page is not merged.
			case 5:
				if (null != progressLayout)
					progressLayout.setVisibility(View.GONE);
				break;
			// Message 6 is posted by onScroll so that the keyboard is hidden on the UI thread.
			case 6:
				hideSearchPanel();
				break;
			default:
				break;
			}
		}
	};
	
	/**隐藏输入法 */
	public final boolean hideSearchPanel()
	{
		InputMethodManager imm = (InputMethodManager)TalentFindFriendActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The value from hideSoftInputFromWindow is what this method returns to its caller.
		boolean keyboardShown = imm.hideSoftInputFromWindow(queryEdit.getWindowToken(),0);
		
		isInputActive = false;
		
		if( null != listMaskLayout )
		{
		    listMaskLayout.setVisibility(View.GONE);
		}

		if( null != cancelButton )
		{
		    cancelButton.setVisibility( View.GONE);
		}
		
		return keyboardShown;
	}
	
	/**刷新结果列表及其空提示语 */
	public final void refreshResultView()
	{		
		// refresh tip
		TextView searchTipTxtView = (TextView)findViewById(R.id.searchTip);
		if (searchMode == 1)
		{
			searchTipTxtView.setText(AppUtils.getStringById(R.string.searchTip_str));
		}
		else
		{
			searchTipTxtView.setText(AppUtils.getStringById(R.string.search_result));
		}
		
		// refresh list
		if ((null != resultList) && (resultList.size() > 0))
		{
			if( null == listViewLayout )
				listViewLayout = (LinearLayout)findViewById(R.id.listViewLayout); 
			if( null == emptyLayout )
				emptyLayout = (LinearLayout)findViewById(R.id.no_song); 
			
			listViewLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			
			// The first non-empty result creates the adapter; later calls point it at resultList
			// again and notify it of the change.
			if( null == resultAdapter )
			{
				ensureListView();
				resultAdapter = new FriendListAdapter(this, resultList, listView, null);
				setListAdapter(resultAdapter);
			}
			else
			{
				resultAdapter.items = resultList;
				resultAdapter.notifyDataSetChanged();
				
				// On the first page of a new search, the list jumps back to the top instead of
				// keeping the scroll position from earlier results.
				if ((pageIndex == 1) && (searchMode == 2))
				{
					ensureListView();
					listView.setSelection(0);
				}
				
				if( noMoreData == false )
				    moreLayout.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if( null == listViewLayout )
				listViewLayout = (LinearLayout)findViewById(R.id.listViewLayout); 
			if( null == emptyLayout )
				emptyLayout = (LinearLayout)findViewById(R.id.no_song); 
			
			// With no results, the list is hidden, the empty layout shows errorTip, and the
			// heading is blanked.
			listViewLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			TextView tipTxtView = (TextView)findViewById(R.id.searchResultTip);
			tipTxtView.setText(errorTip);
			if( null != resultList && resultList.size() <= 0 )
			{
				TextView searchTip = ((TextView) findViewById(R.id.searchTip));
				if( null != searchTip)
					searchTip.setText("");
			}
		}
	}
	
	@Override
	public void onPosition(Position p)
	{
		switch( p )
		{
		case LEFT:
		{
			performSearch();
		}
		break;
		
		default:
			break;
		}
	}
	
	/**执行搜索动作 */
	public final void performSearch()
	{
		searchKeyword = queryEdit.getText().toString();
		// A blank or whitespace-only keyword gets a toast and sends no request.
		if (null != searchKeyword && searchKeyword.trim().length() > 0)
		{
			noMoreData = false;
		    hideSearchPanel();
		    
			// Search starts again from page 1, and resultList is cleared so the new first page
			// replaces the old results instead of extending them; friendList is kept.
			searchMode = 2;
			pageIndex = 1;

			progressLayout.setVisibility(View.VISIBLE);
			if( null != listViewLayout )
				listViewLayout.setVisibility(View.GONE);
			if( null != emptyLayout )
				emptyLayout.setVisibility(View.GONE);
			
			if( resultList != null )
				resultList.clear();
			
			progressLayout.setVisibility(View.VISIBLE);
			new FindFriendLoadThread(this).start();
		}
		else
		{
			String errorStr = AppUtils.getStringById(R.string.please_enter_search_content);
			Toaster.showFailure(HeroApplication.instance, errorStr);
		}
	}
	
	/**恢复result列表数据 */
	public final void restoreFriendList()
	{
		// Does nothing unless a search is showing, so recommend results are never replaced with
		// themselves.
		if( searchMode != 1 &&
				resultList != null &&
				friendList != null )
		{
			// Back to recommend paging: it goes on after the pages of 25 that friendList holds,
			// and only a short last page ends it.
			searchMode = 1;
			searchKeyword = null;
			// For example, with 50 cached entries pageIndex becomes (50 + 24) / 25 = 2 and
			// noMoreData stays false, so the next fetch asks for page 3. With 60 entries it
			// becomes 3 and paging stops. With 0 entries it becomes 1 and paging continues.
			pageIndex = Math.max(1, (friendList.size() + 24) / 25);
			noMoreData = friendList.size() % 25 != 0;
			resultList.clear();
			resultList.addAll(friendList);
			refreshResultView();
		}
	}
	
	@Override
	public void onClick(View view)
	{
		// The footer text is visible only after an error in recommend mode, so a tap forces
		// recommend mode and retries the next page.
		if ((moreText == view) && (moreText.getVisibility() == View.VISIBLE))
		{
			moreText.setVisibility(View.GONE);
			moreLayout.setVisibility(View.VISIBLE);
			searchMode = 1;
			loadMore();
		}
		
		if (cancelButton == view)
		{
			queryEdit.setText("");
			hideSearchPanel();
		}
		
		if (clearButton == view)
		{
			queryEdit.setText("");
			// Clearing the field also switches the list back to the cached recommendations.
			restoreFriendList();
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (null != resultAdapter)
			resultAdapter.onScrollStateChanged( view, scrollState);
		// The last visible position equals count minus one when the footer row is on screen, and a
		// load starts only while the footer's more layout is visible.
		if( (view.getLastVisiblePosition() == (view.getCount() - 1)) &&
			moreLayout != null && moreLayout.getVisibility() == View.VISIBLE )
		{
			loadMore();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (isInputActive &&
			System.currentTimeMillis() - lastScrollTime > 600)
		{
			uiHandler.sendEmptyMessage(6);
		}
	}
}

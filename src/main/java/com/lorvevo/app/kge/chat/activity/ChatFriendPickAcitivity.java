/*
 * Shows the signed-in user two friend lists, followed users and recommended users, so one can be
 * picked for a chat. Pages of 25 are fetched on plain worker threads, which report back through
 * the handler with integer message codes. The static dispatchMessage turns those codes into UI
 * changes on the main thread. Tapping a friend runs SendRelationTask, which fetches the chat
 * relation and feeds code 9, 7 or 8 into the same dispatcher; code 9 opens MsgContentActivity
 * unless a song share is pending or the friend is the user. The lists, page counters, end flags,
 * currentTab and loadingMore are read and written by both the worker threads and the main thread.
 */
package com.lorvevo.app.kge.chat.activity;

import app.callback.ResultCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util.AppUtils;

import com.daldatia.page.message.msg.MsgContentActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.BottomNavigationBar;

import app.audio3.Toaster;

import app.account.AccountBindingManager;
import app.account.AttentionService;

import app.ads.ScreenSupport;

import app.chat.ui.FriendPickConfirmListener;
import app.chat.ui.FriendPickShareListener;

import app.chat2.ChatManager;
import app.chat2.PushServiceClient;

import app.dialog3.LoadingDialog;

import app.ui3.SwipeBackActivity;

import app.util4.CommonToast;

import app.exception.DataException;
import app.exception.NetworkException;

import app.chatmodel.ChatRelation;

import app.friend.FriendInfo;

import findfriends.FriendListAdapter;

import friendlist.FriendRequestListener;

import service.RecommendService;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for clicks, touches, list scrolling, friend-row taps, chat
 * refresh events and share results.
 */
public class ChatFriendPickAcitivity extends SwipeBackActivity implements View.OnClickListener,View.OnTouchListener,AbsListView.OnScrollListener,FriendRequestListener,ChatManager.RefreshListener,ResultCallback{

	
	/**
	 * Set when code 9 opens a conversation, and returned to the caller by onBackPressed.
	 */
	public ChatRelation lastSelectedFriend = null ;
	/**
	 * Set once a page comes back null or with fewer than 25 rows; it stops loadNextPage and hides
	 * the footer spinner for that tab.
	 */
	public boolean attentionEnded = false ;
	public boolean recommendEnded = false ;
	/**
	 * Keeps a second next-page thread from starting; cleared in that thread's finally block and by
	 * resetViews.
	 */
	public boolean loadingMore = false ;
	/**
	 * First-page loads request this page number, next-page loads request this value plus one, and
	 * code 2 advances it after merging.
	 */
	public int attentionPage = 1 ;
	public int recommendPage = 1 ;
	/**
	 * 1 selects the followed list and 2 the recommended list; worker threads compare their
	 * captured tab with this so results for a tab the user has left are dropped.
	 */
	public int currentTab = 1 ; 
	public int msgType = 2 ; 
	public String selfId = null ;
	
	public TextView errorText = null ; 
	public LinearLayout progressLayout = null ; 
	public Button selectButton = null ; 
	public View footerView = null ; 
	public LinearLayout moreLayout = null ; 
	public TextView moreText = null ;
	public ListView attentionListView = null ;
	public ListView recommendListView = null ; 
	public ArrayList<FriendInfo> attentionList = null ; 
	public ArrayList<FriendInfo> recommendList = null ; 
	public FriendListAdapter attentionAdapter = null ; 
	public FriendListAdapter recommendAdapter = null ; 
	public AttentionService attentionService = null ; 
	public RecommendService recommendService = null ; 
	public PushServiceClient relationService = null ;
	/**
	 * Static, so the value is shared across instances; while true, code 9 does not open a
	 * conversation, and onResult clears it after a successful share.
	 */
	public static boolean shareSong;
	public Object songInfo = null;
	public int liveType = 0;

	/**
	 * Built on the thread that constructs the activity, which is the main thread, so
	 * dispatchMessage runs where views may be touched.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			ChatFriendPickAcitivity.dispatchMessage(ChatFriendPickAcitivity.this, msg);
		} ; 
	} ; 

	/**
	 * Takes the activity explicitly so the handler and SendRelationTask.onPostExecute can share
	 * it; does nothing once the activity is destroyed. Codes: 1 first page done, 2 next page done
	 * (list in obj, tab in arg1), 3 and 4 first-page data and network errors, 5 and 6 next-page
	 * network and data errors, 7 and 8 relation data and network errors, 9 relation found.
	 */
	public static void dispatchMessage(ChatFriendPickAcitivity activity, Message msg) {
		boolean destroyed = activity.destroyed;
		if(!destroyed){
			if (msg != null) {
				switch (msg.what) {
				case 1 : // load first page is over
					activity.progressLayout.setVisibility(View.GONE) ; 
					activity.refreshMoreFooter() ; 
					activity.updateEmptyState() ; 
					break ;
				case 2 : // load next page is over
					if(destroyed){
						break ;
					}
					int tab = msg.arg1 ; 
					if(tab == 1){ // attention
						List<FriendInfo> tmp = (List<FriendInfo>)msg.obj ;
						if(tmp != null){
							// A short page marks the end; for example 25 rows leave more to load,
							// while 12 rows end the tab. A null page also ends it.
							if(tmp.size() < 25){
								activity.attentionEnded = true ; 
							}
						}else{
							activity.attentionEnded = true ;
						}
						
						if(tmp != null && tmp.size() > 0){
							if(activity.attentionList == null){
								activity.attentionList = new ArrayList<FriendInfo>() ; 
							}
							activity.attentionList.addAll(tmp) ;
						}
						
						// Advanced even when the page was empty, because loadNextPage asked for
						// attentionPage + 1.
						activity.attentionPage ++ ; // the next page for attention 
					}else if(tab == 2){ // recommand
						List<FriendInfo> tmp = (List<FriendInfo>)msg.obj ; 
						if(tmp != null){
							if(tmp.size() < 25){
								activity.recommendEnded = true ; 
							}
						}else{
							activity.recommendEnded = true ;
						}
						
						if(tmp != null && tmp.size() > 0){
							if(activity.recommendList == null){
								activity.recommendList = new ArrayList<FriendInfo>() ; 
							}
							activity.recommendList.addAll(tmp) ; 
						}
						activity.recommendPage ++ ; // the next page for recommand
					}
					
					activity.progressLayout.setVisibility(View.GONE) ; 
					activity.refreshMoreFooter() ; 
					activity.updateEmptyState() ; 
					break ; 
				case 3 : // data load error
					activity.progressLayout.setVisibility(View.GONE) ; 
					// Reuses the tab variable declared in case 2; this case reads the current tab
					// instead of arg1.
					tab = activity.currentTab ; 
					if(tab == 1){
						// The failure text is set only when this tab has no rows; showErrorText
						// runs in either case.
						if(activity.attentionList == null || activity.attentionList.size() <= 0){
							activity.errorText.setText(AppUtils.getStringById(R.string.get_data_fail)) ;
						}
					}else if(tab == 2){
						if(activity.recommendList == null || activity.recommendList.size() <= 0){
							activity.errorText.setText(AppUtils.getStringById(R.string.get_data_fail)) ; 							}
					}
					activity.showErrorText() ; 
					break ; 
				case 4 : // network error
					activity.progressLayout.setVisibility(View.GONE) ; 
					activity.errorText.setText(AppUtils.getStringById(R.string.net_error)) ;
					activity.errorText.setText(AppUtils.getStringById(R.string.net_error)) ;
					activity.showErrorText() ; 
					break ; 
				case 5 : // load next page , network error
					// Swaps the footer spinner for tappable text; onClick retries the load from
					// there.
					activity.moreLayout.setVisibility(View.GONE) ;
					activity.moreText.setVisibility(View.VISIBLE) ; 
					activity.moreText.setText(AppUtils.getStringById(R.string.net_error_str)) ;
					String info = activity.getResources().getString(R.string.net_error);
					Toaster.showFailure(HeroApplication.instance, info);
					break ;
				case 6 : // load next page , data error
					activity.moreLayout.setVisibility(View.GONE) ;
					activity.moreText.setVisibility(View.VISIBLE) ; 
					activity.moreText.setText(AppUtils.getStringById(R.string.load_data_fail_again_try)) ;
					info = activity.getResources().getString(R.string.get_data_fail);
					Toaster.showError(HeroApplication.instance,info);
					break ;
				case 7:
					info = activity.getResources().getString(R.string.get_data_fail);
					Toaster.showError(HeroApplication.instance,info);
					break;
				case 8 :
					info = activity.getResources().getString(R.string.net_error);
					Toaster.showFailure(HeroApplication.instance,info);
					break ; 
				case 9 : 
				    // Comes from SendRelationTask with the tapped user's id, name and avatar
				    // already filled in.
				    ChatRelation relation = (ChatRelation) msg.obj;//此时是检索到的
					relation.setRelationType(0x2);
					relation.setUnreadCount(0x0);
					relation.setNewMsgCount(0x0);
					// 首先判断是否正在分享歌曲
					if(shareSong){
						// 不用处理
					}else{
						// A second self check; onItemClick has already refused the logged-in id
						// before the task started.
						if(!relation.getUserId().equals(activity.selfId)){
							activity.lastSelectedFriend = relation ; 
							Number resType = 0x4;
							Number liveType = activity.liveType;
							Intent intent = new Intent(activity, MsgContentActivity.class);
							intent.putExtra("INTENT_RELATION_INFO", relation);
							if (resType != null) {
								intent.putExtra("INTENT_RES_TYPE", resType.intValue());
							}
							if (liveType != null) {
								intent.putExtra("live_type", liveType.intValue());
							}
							// REORDER_TO_FRONT brings an existing MsgContentActivity in the task
							// forward instead of stacking a new one.
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							activity.startActivity(intent) ;
						}else{
							info = AppUtils.getStringById(R.string.msg_no_of_self) ; 
							Toaster.showError(HeroApplication.instance,info);
						}
					}
					break ;
				default :
					break ;
				}
			}
		}
	}

	// refresh the footer 
	public final void refreshMoreFooter(){
		// The default footer shows the spinner. INVISIBLE keeps the footer's height but hides the
		// spinner, and because onScrollStateChanged only loads while moreLayout is VISIBLE,
		// scrolling stops requesting pages for an ended tab.
		moreText.setVisibility(View.GONE) ; 
		moreLayout.setVisibility(View.VISIBLE) ;
		if(currentTab == 1 && attentionEnded) { // load next page is over
			moreText.setVisibility(View.GONE) ; 
			moreLayout.setVisibility(View.INVISIBLE) ; 
		}else if(currentTab == 2 && recommendEnded){
			moreText.setVisibility(View.GONE) ; 
			moreLayout.setVisibility(View.INVISIBLE) ; 
		}
	}
	
	// initialize views before loading 
	public final void resetViews(){
		// Hides both lists, the error text and the footer before a tab switch, and clears
		// loadingMore so the new tab can page.
		recommendListView.setVisibility(View.GONE) ;
		attentionListView.setVisibility(View.GONE) ; 
		errorText.setVisibility(View.GONE) ; 
		loadingMore = false ; 
		moreLayout.setVisibility(View.GONE) ; 
		moreText.setVisibility(View.GONE) ;
	}

	// load the first page
	public final void loadFirstPage(){
		// The spinner stays up until code 1, 3 or 4 arrives. The worker captures the tab at start
		// so a late result for a tab the user has left posts nothing.
		progressLayout.setVisibility(View.VISIBLE) ;
		new Thread(){
			@Override
			public void run(){
				int tab = currentTab ;
				try{
					if(tab == 1) { // attention 
						if(attentionService == null){
							attentionService = new AttentionService(); 
						}
						// Requests page attentionPage, which is 1 on the first load, in pages of
						// 25. A null result adds nothing and leaves attentionEnded unchanged.
						ArrayList<FriendInfo> list = attentionService.fetchFollowers(selfId, attentionPage, 25);
						// Creates the list even when nothing came back, so updateEmptyState can
						// tell "loaded but empty" from "not loaded".
						if(attentionList == null){
							attentionList = new ArrayList<FriendInfo>() ; 
						}
						if(list != null && list.size() < 25){
							attentionEnded = true ; 
						}
						if(list != null && list.size() > 0){
							attentionList.addAll(list) ; 
						}
						if(tab == currentTab){ // to check whether it is needed to refresh the UI
							handler.sendEmptyMessage(1) ;
						}
					}else if(tab == 2) { // recommand
						if(recommendService == null){
							recommendService = new RecommendService() ; 
						}
						// Here the page number is the last argument and the page size the third.
						ArrayList<FriendInfo> list = recommendService.recommendFriends(selfId, 0, 25, recommendPage) ;
						if(recommendList == null){
							recommendList = new ArrayList<FriendInfo>() ; 
						}
						if(list != null && list.size() < 25){
							recommendEnded = true ; 
						}
						if(list != null && list.size() > 0){
							recommendList.addAll(list) ;
						}
						if(tab == currentTab){ // to check whether it is needed to refresh the UI
							handler.sendEmptyMessage(1) ;
						}
					}
				}catch(NetworkException ne){
					if(tab == currentTab){ // to check whether it is needed to refresh the UI
						handler.sendEmptyMessage(4) ;
					}
				}catch(DataException de){
					if(tab == currentTab){ // to check whether it is needed to refresh the UI
						handler.sendEmptyMessage(3) ;
					}
				}
			}
		}.start() ;
	}

	// load next page 
	public final void loadNextPage(){
		// Returns at once if the current tab has ended or a next-page load is already running. The
		// worker only fetches; the page counter and the merge into the list are done on the main
		// thread in code 2.
		if(currentTab == 1 && attentionEnded){ // no next page
			return  ;
		}
		if(loadingMore) // loading more , avoid multi-thread mode
			return ; 
		if(currentTab == 2 && recommendEnded){ // no next page
			return ;
		}
		if(loadingMore) // loading more, avoid multi-thread mode
			return ; 

		loadingMore = true ; 
		new Thread(){
			@Override
			public void run(){
				int tab = currentTab ;
				try{
					if(tab == 1) { // attention 
						if(attentionService == null){
							attentionService = new AttentionService(); 
						}
						// Requests the page after the last merged one; a null list is reported as
						// a data error (code 6).
						ArrayList<FriendInfo> list = attentionService.fetchFollowers(selfId, attentionPage + 1, 25);
						if(tab == currentTab){ // to check whether it is needed to refresh the UI
							if(list == null){
								handler.sendEmptyMessage(6) ;
							}else{
								// Message.obtain takes a message from the shared pool instead of
								// allocating one.
								Message msg = Message.obtain() ; 
								msg.what = 2 ; 
								msg.obj = list;
								msg.arg1 = tab ;
								handler.sendMessage(msg) ; 
							}
						}
					}else if(tab == 2) { // recommand
						if(recommendService == null){
							recommendService = new RecommendService() ; 
						}
						ArrayList<FriendInfo> list = recommendService.recommendFriends(selfId, 0, 25, recommendPage + 1) ;
						if(tab == currentTab){ // to check whether it is needed to refresh the UI
							if(list == null){
								handler.sendEmptyMessage(6) ;
							}else{
								Message msg = Message.obtain() ; 
								msg.what = 2 ; 
								msg.arg1 = tab ;
								msg.obj = list;
								handler.sendMessage(msg) ; 
							}
						}
					}
				}catch(NetworkException ne){
					if(tab == currentTab){ // to check whether it is needed to refresh the UI
						handler.sendEmptyMessage(5) ;
					}
				}catch(DataException de){
					if(tab == currentTab){ // to check whether it is needed to refresh the UI
						handler.sendEmptyMessage(6) ;
					}
				}finally{
					// Cleared even when the result was dropped because the tab changed.
					loadingMore = false ; 
				}
			}
		}.start() ;
	}

	// show the friend list
	public final void showList(){
		// Hides everything, then shows only the current tab's list. Each tab's adapter is created
		// on first show and afterwards pointed at the tab's current list and refreshed. The scroll
		// listener is reattached on every call.
		recommendListView.setVisibility(View.GONE) ;
		attentionListView.setVisibility(View.GONE) ; 
		errorText.setVisibility(View.GONE) ; 
		if(currentTab == 1){ // show my attention
			progressLayout.setVisibility(View.GONE) ;
			attentionListView.setVisibility(View.VISIBLE) ;
			if(attentionAdapter == null){
				attentionAdapter = new FriendListAdapter(ChatFriendPickAcitivity.this,attentionList,attentionListView,this) ; 
				attentionListView.setAdapter(attentionAdapter) ; 
			}else{
				attentionAdapter.items = attentionList ; 
				attentionAdapter.notifyDataSetChanged() ; 
			}
			attentionListView.setOnScrollListener(this); 
		}else if(currentTab == 2){ // show reconmmand
			progressLayout.setVisibility(View.GONE) ;
			recommendListView.setVisibility(View.VISIBLE) ;
			if(recommendAdapter == null){
				recommendAdapter = new FriendListAdapter(ChatFriendPickAcitivity.this,recommendList,recommendListView,this) ; 
				recommendListView.setAdapter(recommendAdapter) ; 
			}else{
				recommendAdapter.items = recommendList ; 
				recommendAdapter.notifyDataSetChanged() ; 
			}
			recommendListView.setOnScrollListener(this);
		}
	}

	/**
	 * Also swaps the selector button's background image to the one for the current tab.
	 */
	public final void scrollListToTop(){
		if(currentTab == 1){
			selectButton.setBackgroundResource(R.drawable.chat_add_my_attentioin) ;
			if(attentionListView != null)
				attentionListView.setSelection(0) ; 
		}else if(currentTab == 2){
			selectButton.setBackgroundResource(R.drawable.chat_add_recommand) ;
			if(recommendListView != null)
				recommendListView.setSelection(0) ; 
		}
	}

	@Override
	public void onClick(View view) {
		// moreText is visible only after a next-page error (codes 5 and 6), so a tap here retries;
		// both branches do the same thing for their tab.
		if(moreText == view && currentTab == 1 && moreText.getVisibility() == View.VISIBLE){ // load next page of attention 
			moreText.setVisibility(View.GONE) ; 
			moreLayout.setVisibility(View.VISIBLE) ;
			loadNextPage() ;
		}else if(moreText == view && currentTab == 2 && moreText.getVisibility() == View.VISIBLE){ // load next page of recommand 
			moreText.setVisibility(View.GONE) ; 
			moreLayout.setVisibility(View.VISIBLE) ;
			loadNextPage() ;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_friend_pick_layout);
		// Extras: message type (default 2), live type (default 0), the song-share flag and the
		// song payload.
		this.msgType = getIntent().getIntExtra("INTENT_KEY_MSG_TYPE", 2);
		this.liveType = getIntent().getIntExtra("live_type", 0);
		shareSong = getIntent().getBooleanExtra("shareSong", false);
		songInfo  = getIntent().getSerializableExtra("songInfo");
		// The logged-in id is used for fetching friend pages and for the self checks on selection.
		this.selfId =  AccountBindingManager.getInstance().getLoginId();
		
		((TextView)findViewById(R.id.titleTV)).setText(AppUtils.getStringById(R.string.pick_chat_friend));
		
		View returnBtn = findViewById(R.id.topLeftLayout);
		returnBtn.setVisibility(View.VISIBLE) ; 	
		returnBtn.setOnClickListener(new FriendPickConfirmListener(this));
		
		View rightButton = findViewById(R.id.topRightLayout);
		rightButton.setVisibility(View.VISIBLE) ;
		rightButton.setOnClickListener(new FriendPickShareListener(this));
		
		ImageView searchIcon = (ImageView)findViewById(R.id.topRightIView) ;
		searchIcon.setVisibility(View.VISIBLE) ;
		searchIcon.setImageResource(R.drawable.top_bar_find) ; 
		
		// One footer view is inflated and added to both lists; passing false to addFooterView
		// makes it not selectable.
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_more_view,null) ; 
		moreLayout = (LinearLayout)footerView.findViewById(R.id.moreLayout) ; 
		moreLayout.setVisibility(View.VISIBLE) ;
		moreText = (TextView)footerView.findViewById(R.id.moreTxt) ; 
		moreText.setOnClickListener(this); ;
		moreText.setVisibility(View.GONE) ; 

		progressLayout = (LinearLayout)findViewById(R.id.progress); 	
		errorText = (TextView)findViewById(R.id.errorTV) ; 
		attentionListView = (ListView)findViewById(R.id.myAttentionListView) ;	
		recommendListView = (ListView)findViewById(R.id.recommandFriListView) ; 
		attentionListView.addFooterView(footerView,null,false) ;	
		recommendListView.addFooterView(footerView,null,false) ;
		selectButton = (Button)findViewById(R.id.selectBtn) ; 
		selectButton.setOnTouchListener(this);
		// currentTab starts at 1, so the first load fetches the followed list.
		loadFirstPage() ;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		AppUtils.releaseViewAndGc(findViewById(R.id.rootLayout)) ; 
		
		//清除share回调接口
		ChatManager.getInstance().shareCallback = null;

		if(attentionAdapter != null){
			attentionAdapter = null ; 
		}
		
		if(recommendAdapter != null){
			recommendAdapter = null ; 
		}
		
		// The lists are emptied and dropped; any later show or empty-state check sees null.
		if(attentionList != null){
			attentionList.clear() ; 
			attentionList = null ; 
		}
		
		if(recommendList != null){
			recommendList.clear() ; 
			recommendList = null ; 
		}
		
		System.gc() ; 
	}

	@Override
	public void onPause(){
		super.onPause();
		// Refresh events reach this activity only while it is in the foreground.
		ChatManager.getInstance().refreshListener = null ;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		ChatManager.getInstance().refreshListener = this ;
		ChatManager.getInstance().shareCallback = this;
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so with 25 rows the count is 26 and the footer at position
		// 25 being visible triggers a load. This only runs when the scroll state changes.
		if(view.getLastVisiblePosition() == view.getCount() - 1){ // reach to the bottom of the list 
			if(this.moreLayout != null && this.moreLayout.getVisibility() == View.VISIBLE){
				this.loadNextPage() ; 
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if(view == selectButton && event.getAction() == MotionEvent.ACTION_DOWN){ // switch between attention and recommand list
 			// getX is in the button's own coordinates; a touch left of half of
 			// ScreenSupport.designWidth selects tab 1, right of it selects tab 2, and touching the
 			// current tab does nothing.
 			if(event.getX() < ScreenSupport.designWidth / 2 && currentTab != 1){
				this.resetViews() ; 
				currentTab = 1 ;
				// Rows already loaded for the tab are shown again without fetching; otherwise the
				// first page is requested.
				if(attentionList != null && attentionList.size() > 0){
					refreshMoreFooter() ; 
					showList() ; 
					attentionAdapter.notifyDataSetChanged() ;
				}else{
					loadFirstPage() ; 
				}
				scrollListToTop() ; 	
 			}else if(event.getX() > ScreenSupport.designWidth / 2 && currentTab != 2){
				this.resetViews() ; 
				currentTab = 2 ;
				if(recommendList != null && recommendList.size() > 0){
					refreshMoreFooter() ;
					showList() ; 
					recommendAdapter.notifyDataSetChanged() ;
				}else{
					loadFirstPage() ; 
				}
				scrollListToTop() ; 
			}
		}
		// Returns false so the touch is not consumed.
		return false ; 
	}
	
	@Override
	public void onItemClick(String userId,String userName,String userAvatar){
		//check if the userId is the same with your self id 
		if(userId != null && userId.equals(AccountBindingManager.getInstance().getLoginId())){
			String info = AppUtils.getStringById(R.string.msg_no_of_self) ; 
			Toaster.showFailure(HeroApplication.instance, info);
			return ;
		}
		SendRelationTask task = new SendRelationTask(userId,userName,userAvatar) ; 
		task.execute() ; 
	}

	/**
	 * A null list means the tab has not loaded yet and leaves the views untouched; an empty list
	 * shows the tab's own empty message; rows show the list.
	 */
	public final void updateEmptyState(){
		if(currentTab == 1 ){ // the tab is attention
			if(attentionList != null && attentionList.size() == 0){ // data is empty
				errorText.setText(AppUtils.getStringById(R.string.no_friend_status)) ; 
				showErrorText() ; 
			}else if(attentionList != null && attentionList.size() > 0){
				showList() ; 
			}
		}else if(currentTab == 2){ // the tab is recommand
			if(recommendList != null && recommendList.size() == 0){ // data is empty
				errorText.setText(AppUtils.getStringById(R.string.share_you_author_add_attent)) ; 
				showErrorText() ; 
			}else if(recommendList != null && recommendList.size() > 0){
				showList() ; 
			}
		}
	}
	
	/**
	 * Hides the current tab's list only if it is showing, then reveals the error text.
	 */
	public final void showErrorText(){
		if(currentTab == 1 && attentionListView != null && attentionListView.getVisibility() == View.VISIBLE){
			attentionListView.setVisibility(View.GONE) ; 
		}else if(currentTab == 2 && recommendListView != null && recommendListView.getVisibility() == View.VISIBLE){
			recommendListView.setVisibility(View.GONE) ; 
		}
		if(errorText != null && errorText.getVisibility() == View.GONE){
			errorText.setVisibility(View.VISIBLE) ; 
		}
	}


	/**
	 * 获取用户关系Task
	 *
	 */
	public class SendRelationTask extends AsyncTask<Object,Object,Object>{

		public String targetUserId ; 
		public String targetName ; 
		public String targetAvatar ; 
		
		public SendRelationTask(String userId,String name,String avatar){
			this.targetUserId = userId ; 
			this.targetName = name ; 
			this.targetAvatar = avatar ; 
		}

		@Override
		public Object doInBackground(Object... params) {
			// The starting code is overwritten on every path that returns a message.
			Message msg = Message.obtain();
			msg.what = -1000;
			// Created lazily on the background thread and kept on the activity for later taps.
			if(relationService == null ){
				relationService = new PushServiceClient();
			}
			try {
				ChatRelation relation = relationService.fetchUserSettings(AccountBindingManager.getInstance().getLoginId(), targetUserId);
			    if(relation !=null){
			    	// Fills in the fields shown for the chat from the row that was tapped.
			    	relation.setUserId(this.targetUserId);
			    	relation.setUserName(this.targetName);
			    	relation.setUserAvatar(this.targetAvatar);
			    }
				// No relation (the server refused or sent nothing) is a data error.
				msg.what = relation != null ? 9 : 7;
				msg.obj = relation;
			} catch (Exception e) {
				// fetchUserSettings throws its DataException and NetworkException undeclared.
				if (e instanceof DataException) {
					e.printStackTrace();
					msg.what = 7;
				} else if (e instanceof NetworkException) {
					e.printStackTrace();
					msg.what = 8;
				} else {
					// Other exceptions propagate out of doInBackground unchanged.
					throw e;
				}
			}
			return msg;
		}

		@Override
		public void onPostExecute(Object result) {
			// Runs on the main thread; skipped once the activity is destroyed, otherwise the
			// loading dialog closes before the message is dispatched.
			Message msg = (Message) result;
			super.onPostExecute(msg);
			if (!destroyed) {
				dismissLoading();
				dispatchMessage(ChatFriendPickAcitivity.this, msg);
			}
		}

		@Override
		public void onPreExecute(){
			super.onPreExecute();
			// Cancelling the loading dialog cancels the task with interruption; a cancelled
			// AsyncTask does not call onPostExecute, so no code is dispatched.
			showLoading(new LoadingDialog.CancelListener(){
				@Override
				public void onCancel() {
					SendRelationTask.this.cancel(true) ; //cancel the task
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// When a conversation was opened, the last chosen relation goes back to the caller as
		// RESULT_OK; otherwise no result is set.
		if (lastSelectedFriend != null) {
			Intent intent = new Intent();
			intent.putExtra("INTENT_LASTSELECT_FRIEND_INFO",lastSelectedFriend);
			setResult(Activity.RESULT_OK, intent);
		}
		super.onBackPressed();
	}

	@Override
	public void onIconClick(String msg) {
		// Shows the text passed by the list adapter as a toast.
		Toaster.showToast(this, msg);
	}


	@Override
	public void onRefresh() {
		//计算未读消息
		BottomNavigationBar.showMessageTag();
	}

	@Override
	public void onResult(ChatRelation targetFriend, boolean success, String info) {
		// Outcome of a song share: success clears the static flag so later picks open
		// conversations; failure shows the info text as an error toast.
		if(success){
			//发送成功，清除flag标志
			shareSong = false;
		}else{
			Toaster.showError(HeroApplication.instance,info);
		}
	}
}

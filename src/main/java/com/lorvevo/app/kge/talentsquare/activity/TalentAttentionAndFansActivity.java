/*
 * Shows one user's paged list of FriendInfo entries, chosen by the "type" extra as type 1 or type
 * 2, and lets the owner of a type 2 list remove entries. onCreate binds the views and the footer,
 * then queues an AttentionPageTask. Loader results arrive as uiHandler messages, and
 * handleLoadResult turns them into list growth, footer states and empty-view tips. Paging state
 * lives in pageIndex and noMoreData; scrolling to the footer or tapping its retry text queues a
 * FansLoadTask. A long click records selectedIndex, selectedName and selectedUserId, which the
 * action sheet, the confirm alert and DeleteFanTask then read.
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

import app.util.AppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.util4.CommonToast;

import app.audio3.Toaster;

import java.util.ArrayList;

import app.ui3.SwipeBackListActivity;

import app.dialog3.ActionSheet;
import app.dialog3.IosAlertBuilder;
import app.dialog3.LoadingDialog;

import app.album.SongService;

import app.talent.ui.AttentionCloseListener;
import app.talent.ui.AttentionPageTask;
import app.talent.ui.FansLoadTask;
import app.talent.ui.RefreshOnConfirmListener;

import app.account.AccountBindingManager;
import app.account.AttentionService;

import findfriends.FriendListAdapter;

import app.friend.FriendInfo;

import app.exception.NetworkException;
import app.exception.DataException;

import app.data.ItemSpec;

public class TalentAttentionAndFansActivity extends SwipeBackListActivity
  implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener
{
  public static final int REQUEST_NONE = 0;
  public String currentUserId = null;
  public AttentionService dataLoader = null;
  public LinearLayout emptyLayout = null;
  public View footerView = null;
  /**
   * Receives the index of the tapped action-sheet entry. Entries are numbered from 0 in
   * onItemLongClick, so only the first entry opens the confirmation alert, titled with the name
   * saved at the long click. Other indices do nothing.
   */
  public CountCallback menuListener = new CountCallback()
  {
    public void onCount(int paramAnonymousInt)
    {
      if (paramAnonymousInt == 0)
      {
        TalentAttentionAndFansActivity localTalentAttentionAndFansActivity = TalentAttentionAndFansActivity.this;
        IosAlertBuilder localIosAlertBuilder = new IosAlertBuilder(localTalentAttentionAndFansActivity, new RefreshOnConfirmListener(localTalentAttentionAndFansActivity));
        localIosAlertBuilder.setTitle(localTalentAttentionAndFansActivity.selectedName);
        localIosAlertBuilder.setMessage(AppUtils.getStringById(R.string.del_current_song));
        localIosAlertBuilder.hasNegative = true;
        localIosAlertBuilder.hasPositive = true;
        localIosAlertBuilder.show();
      }
    }
  };
  public int selectedIndex = 0;
  public String selectedName = null;
  public String selectedUserId = null;
  public TextView tipText = null;
  /**
   * Runs on the thread that created the activity, so results that loading tasks post here are
   * applied to the views on that thread.
   */
  public Handler uiHandler = new Handler()
  {
    public void handleMessage(Message paramAnonymousMessage)
    {
      TalentAttentionAndFansActivity.handleLoadResult(TalentAttentionAndFansActivity.this, paramAnonymousMessage);
    }
  };
  public ArrayList<FriendInfo> userItems = null;
  public FriendListAdapter adapter2 = null;
  public int listType = 1;
  public LinearLayout progressLayout = null;
  public LinearLayout listLayout = null;
  public TextView loadMoreText;
  public LinearLayout loadMoreLayout;
  public String userId = null;
  /**
   * Starts at 1 and grows by one on every page result handled in handleLoadResult, even an empty
   * one.
   */
  public int pageIndex = 1;
  /**
   * Set once a page comes back null or shorter than 25. From then on it stops scroll-triggered
   * loading and keeps the footer hidden.
   */
  public boolean noMoreData = false;
  
  /**
   * Asks dataLoader for page pageIndex with 25 entries: fetchFollowers for list type 1, fetchFans
   * for type 2. Any other type returns null without a request. Network and data errors pass to the
   * caller.
   */
  public static ArrayList fetchCurrentPage(TalentAttentionAndFansActivity paramTalentAttentionAndFansActivity)
    throws NetworkException, DataException
  {
    ArrayList<FriendInfo> localArrayList;
    switch (paramTalentAttentionAndFansActivity.listType)
    {
    case 1:
      localArrayList = paramTalentAttentionAndFansActivity.dataLoader.fetchFollowers(paramTalentAttentionAndFansActivity.userId, paramTalentAttentionAndFansActivity.pageIndex, 25);
      break;
    case 2:
      localArrayList = paramTalentAttentionAndFansActivity.dataLoader.fetchFans(paramTalentAttentionAndFansActivity.userId, paramTalentAttentionAndFansActivity.pageIndex, 25);
      break;
    default:
      localArrayList = null;
    }
    return localArrayList;
  }
  
  /**
   * Works like fetchCurrentPage but asks for the page after pageIndex, so pageIndex 3 requests
   * page 4. pageIndex itself is only advanced later, in handleLoadResult.
   */
  public static ArrayList fetchNextPage(TalentAttentionAndFansActivity paramTalentAttentionAndFansActivity)
    throws NetworkException, DataException
  {
    ArrayList<FriendInfo> localArrayList;
    switch (paramTalentAttentionAndFansActivity.listType)
    {
    case 1:
      localArrayList = paramTalentAttentionAndFansActivity.dataLoader.fetchFollowers(paramTalentAttentionAndFansActivity.userId, paramTalentAttentionAndFansActivity.pageIndex + 1, 25);
      break;
    case 2:
      localArrayList = paramTalentAttentionAndFansActivity.dataLoader.fetchFans(paramTalentAttentionAndFansActivity.userId, paramTalentAttentionAndFansActivity.pageIndex + 1, 25);
      break;
    default:
      localArrayList = null;
    }
    return localArrayList;
  }
  
  /**
   * Applies one loader message to the UI. Code 2 delivers a page, 1 only redraws, 11 and 7 are
   * load-more failures, and 13 and 4 are failures shown on the empty view. Every other code is
   * ignored, and messages arriving after destruction are dropped.
   */
  public static void handleLoadResult(TalentAttentionAndFansActivity paramTalentAttentionAndFansActivity, Message paramMessage)
  {
    if ((paramTalentAttentionAndFansActivity.destroyed) || (paramMessage == null)) {
      return;
    }
    switch (paramMessage.what)
    {
    case 3:
    case 5:
    case 6:
    case 8:
    case 9:
    case 10:
    case 12:
    default:
      break;
    case 2:
      ArrayList localArrayList = (ArrayList)paramMessage.obj;
      if (localArrayList != null)
      {
        // A page shorter than the 25 requested marks the end. A page of 25 leaves paging open,
        // while 12 items set noMoreData, and the footer is then hidden below.
        if (localArrayList.size() < 25) {
          paramTalentAttentionAndFansActivity.noMoreData = true;
        }
      }
      else {
        paramTalentAttentionAndFansActivity.noMoreData = true;
      }
      if ((localArrayList != null) && (localArrayList.size() > 0))
      {
        if (paramTalentAttentionAndFansActivity.userItems == null) {
          paramTalentAttentionAndFansActivity.userItems = new ArrayList<>();
        }
        paramTalentAttentionAndFansActivity.userItems.addAll(localArrayList);
      }
      // Advances even when the page is empty or null, so the next fetchNextPage asks for the page
      // after this one.
      paramTalentAttentionAndFansActivity.pageIndex += 1;
      // Visibility 0 is VISIBLE and 8 is GONE. The loading footer comes back and the retry text
      // hides, unless the end has been reached.
      paramTalentAttentionAndFansActivity.loadMoreLayout.setVisibility(0);
      paramTalentAttentionAndFansActivity.loadMoreText.setVisibility(8);
      if (paramTalentAttentionAndFansActivity.noMoreData) {
        paramTalentAttentionAndFansActivity.loadMoreLayout.setVisibility(8);
      }
      paramTalentAttentionAndFansActivity.refreshList();
      break;
    case 1:
      paramTalentAttentionAndFansActivity.loadMoreLayout.setVisibility(0);
      paramTalentAttentionAndFansActivity.loadMoreText.setVisibility(8);
      if (paramTalentAttentionAndFansActivity.noMoreData) {
        paramTalentAttentionAndFansActivity.loadMoreLayout.setVisibility(8);
      }
      paramTalentAttentionAndFansActivity.refreshList();
      break;
    case 11:
      // Hiding loadMoreLayout also stops onScrollStateChanged from loading again. The only way to
      // retry is then tapping loadMoreText, which onClick turns into a FansLoadTask.
      paramTalentAttentionAndFansActivity.loadMoreLayout.setVisibility(8);
      paramTalentAttentionAndFansActivity.loadMoreText.setVisibility(0);
      paramTalentAttentionAndFansActivity.loadMoreText.setText(AppUtils.getStringById(R.string.load_data_fail_again_try));
      String str2 = paramTalentAttentionAndFansActivity.getResources().getString(R.string.get_data_fail);
      Toaster.showError(HeroApplication.instance, str2);
      break;
    case 7:
      paramTalentAttentionAndFansActivity.loadMoreLayout.setVisibility(8);
      paramTalentAttentionAndFansActivity.loadMoreText.setVisibility(0);
      paramTalentAttentionAndFansActivity.loadMoreText.setText(AppUtils.getStringById(R.string.net_error_str));
      String str1 = AppUtils.getStringById(R.string.net_error);
      Toaster.showFailure(HeroApplication.instance, str1);
      break;
    case 13:
      // Unlike the load-more errors, these codes replace the list with the empty layout and its
      // tip text.
      paramTalentAttentionAndFansActivity.tipText.setText(AppUtils.getStringById(R.string.get_data_fail));
      paramTalentAttentionAndFansActivity.showEmptyView();
      break;
    case 4:
      paramTalentAttentionAndFansActivity.tipText.setText(AppUtils.getStringById(R.string.net_error));
      paramTalentAttentionAndFansActivity.showEmptyView();
    }
  }
  
  @Override
  public void onListItemClick(ListView paramListView, View paramView, int paramInt, long paramLong)
  {
    // Positions at or past the list size are ignored, which covers the footer row: with 25 items
    // the footer is at position 25, beyond the last index 24.
    if ((this.userItems == null) || (paramInt > this.userItems.size() - 1)) {
      return;
    }
    FriendInfo localFriendInfo = (FriendInfo)this.userItems.get(paramInt);
    if (localFriendInfo != null)
    {
      String str1 = localFriendInfo.userId;
      String str2 = this.currentUserId;
      // A blank current id is stored as "0". The page opened below uses only the tapped entry's
      // userId.
      if ((str2 == null) || (str2.length() <= 0)) {
        this.currentUserId = "0";
      }
      CommonToast.openUserPage(this, str1);
    }
  }
  
  /**
   * Brings the layouts, tip text and adapter in line with userItems. On first use it creates the
   * FriendListAdapter; after that it swaps in the current list and notifies the adapter.
   */
  public final void refreshList()
  {
    // A null list means nothing has loaded, so the network-error tip is set; an empty list gets
    // the no-data tip. Both cases only set text, and the layouts keep their current visibility.
    if (this.userItems == null) {
      showEmptyState(false);
    } else if (this.userItems.size() <= 0) {
      showEmptyState(true);
    } else {
      this.listLayout.setVisibility(0);
      this.emptyLayout.setVisibility(8);
    }
    String str = AccountBindingManager.getInstance().getLoginId();
    // On the signed-in user's own list, the type-specific tip is set again here, whatever the
    // list's size.
    if ((this.userId != null) && (this.userId.equals(str)))
    {
      switch (this.listType)
      {
      case 1:
        this.tipText.setText(AppUtils.getStringById(R.string.attent_her));
        break;
      case 2:
        this.tipText.setText(AppUtils.getStringById(R.string.you_no_fans));
      }
    }
    if (this.adapter2 == null)
    {
      ArrayList<FriendInfo> localArrayList = this.userItems;
      ensureListView();
      ListView localListView = this.listView;
      this.adapter2 = new FriendListAdapter(this, localArrayList, localListView, null);
      setListAdapter(this.adapter2);
    }
    else
    {
      this.adapter2.items = this.userItems;
      this.adapter2.notifyDataSetChanged();
    }
  }
  
  /**
   * Chooses only the tip text. True picks the own-list message for type 1 or 2 (nothing for other
   * types), or the general no-data text for someone else's list; false picks the network-error
   * text.
   */
  public final void showEmptyState(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      String str1 = AccountBindingManager.getInstance().getLoginId();
      if ((this.userId != null) && (this.userId.equals(str1)))
      {
        switch (this.listType)
        {
        case 1:
          this.tipText.setText(AppUtils.getStringById(R.string.attent_her));
          break;
        case 2:
          this.tipText.setText(AppUtils.getStringById(R.string.you_no_fans));
        }
      }
      else
      {
        this.tipText.setText(AppUtils.getStringById(R.string.no_data));
      }
    }
    else
    {
      String str2 = getResources().getString(R.string.net_error);
      this.tipText.setText(str2);
    }
  }
  
  /**
   * Shows the empty layout and hides the list layout, touching each only when it exists and is in
   * the opposite state.
   */
  public final void showEmptyView()
  {
    if ((this.emptyLayout != null) && (this.emptyLayout.getVisibility() == 8)) {
      this.emptyLayout.setVisibility(0);
    }
    if ((this.listLayout != null) && (this.listLayout.getVisibility() == 0)) {
      this.listLayout.setVisibility(8);
    }
  }
  
  public void onClick(View paramView)
  {
    if (this.loadMoreText == paramView) {
      addAsyncTask(new FansLoadTask(this));
    }
  }
  
  /**
   * The order matters here. Views are bound and the footer added before the first
   * AttentionPageTask is queued at the end, because its results go through handleLoadResult, which
   * uses these views.
   */
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The type defaults to 1 when the extra is missing. user_id may be null, and a null never
    // matches the signed-in id.
    this.listType = getIntent().getIntExtra("type", 1);
    this.userId = getIntent().getStringExtra("user_id");
    setContentView(R.layout.talent_attention_fans_layout);
    this.currentUserId = AccountBindingManager.getInstance().getLoginId();
    this.dataLoader = new AttentionService();
    (this.progressLayout = ((LinearLayout)findViewById(R.id.progressLayout))).setVisibility(0);
    this.listLayout = ((LinearLayout)findViewById(R.id.listViewLayout));
    this.emptyLayout = ((LinearLayout)findViewById(R.id.no_song));
    this.tipText = ((TextView)findViewById(R.id.searchResultTip));
    // only the owner of a fans list may remove fans
    if ((this.listType == 2) && (this.currentUserId != null) && (this.currentUserId.trim().length() > 0) && (this.currentUserId.equals(this.userId)))
    {
      ensureListView();
      this.listView.setOnItemLongClickListener(this);
    }
    ensureListView();
    this.listView.setOnScrollListener(this);
    this.footerView = LayoutInflater.from(this).inflate(R.layout.footer_more_view, null);
    this.loadMoreLayout = ((LinearLayout)this.footerView.findViewById(R.id.moreLayout));
    // Starts visible so that reaching the footer triggers loading.
    this.loadMoreLayout.setVisibility(0);
    this.loadMoreText = ((TextView)this.footerView.findViewById(R.id.moreTxt));
    this.loadMoreText.setOnClickListener(this);
    ensureListView();
    this.listView.addFooterView(this.footerView);
    TextView localTextView = (TextView)findViewById(R.id.titleTV);
    // A placeholder title, replaced below for types 1 and 2.
    localTextView.setText(R.string.k_friend);
    switch (this.listType)
    {
    case 1:
      localTextView.setText(AppUtils.getStringById(R.string.attent_name_str));
      break;
    case 2:
      localTextView.setText(AppUtils.getStringById(R.string.fans_name_str));
    }
    View localView = findViewById(R.id.topLeftLayout);
    localView.setVisibility(0);
    localView.setOnClickListener(new AttentionCloseListener(this));
    addAsyncTask(new AttentionPageTask(this));
  }
  
  /**
   * Marks dataLoader cancelled before dropping it. handleLoadResult drops any messages that arrive
   * once destroyed is set.
   */
  public void onDestroy()
  {
    if (this.dataLoader != null)
    {
      this.dataLoader.cancelled = true;
      this.dataLoader = null;
    }
    if (this.adapter2 != null) {
      this.adapter2 = null;
    }
    super.onDestroy();
    AppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
  }
  
  /**
   * Builds the removal action sheet only for the signed-in owner of a type 2 list, recording the
   * tapped row's index, nickname and userId for menuListener and DeleteFanTask. It always returns
   * true, so the long press is consumed even for rows out of range.
   */
  public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (this.listType == 2) {
      if ((this.currentUserId != null) && (this.currentUserId.trim().length() > 0) && (this.currentUserId.equals(this.userId)))
      {
        if ((this.userItems == null) || (paramInt > this.userItems.size() - 1)) {
          return true;
        }
        String str1 = ((FriendInfo)this.userItems.get(paramInt)).nickname;
        String str2 = ((FriendInfo)this.userItems.get(paramInt)).userId;
        this.selectedIndex = paramInt;
        this.selectedName = str1;
        this.selectedUserId = str2;
        ActionSheet localActionSheet = new ActionSheet(this, this.menuListener);
        ArrayList<ItemSpec> localArrayList = new ArrayList<>();
        String[] arrayOfString = AppUtils.getStringArrayById(R.array.TAF_remove_fans_menu);
        // Each menu string gets its own index as id, and that index is the value
        // menuListener.onCount receives.
        for (int i = 0; i < arrayOfString.length; i++) {
          localArrayList.add(new ItemSpec(i, arrayOfString[i]));
        }
        localActionSheet.setItems(localArrayList);
        localActionSheet.dialog.show();
      }
    }
    return true;
  }
  
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is the back key. It finishes the activity directly instead of passing the event
    // to the superclass.
    if (paramInt == 4)
    {
      finish();
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    return true;
  }
  
  public void onResume()
  {
    super.onResume();
  }
  
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {}
  
  /**
   * Loads the next page when scrolling settles with the last row visible. With 25 items plus the
   * footer, getCount is 26 and the last visible position must be 25. The loadMoreLayout check
   * skips this after a failure has hidden the footer.
   */
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    if (this.noMoreData) {
      return;
    }
    if ((paramAbsListView.getLastVisiblePosition() == -1 + paramAbsListView.getCount()) && (this.loadMoreLayout.getVisibility() == 0)) {
      addAsyncTask(new FansLoadTask(this));
    }
  }
  
  /**
   * Removes the selected entry on the server and, on success, from the local list. It reads
   * currentUserId, selectedUserId and selectedIndex, so onItemLongClick must have run first.
   */
  public class DeleteFanTask
    extends AsyncTask
  {
    public DeleteFanTask() {}
    
    public Object doInBackground(Object... paramVarArgs)
    {
      Message localMessage = Message.obtain();
      localMessage.what = -1000;
      try
      {
        // The returned count becomes the result code: 0 is treated as success and 1 as failure. A
        // network error sets -1 here.
        int i = SongService.getInstance().getCount(TalentAttentionAndFansActivity.this.currentUserId, TalentAttentionAndFansActivity.this.selectedUserId, null);
        localMessage.what = i;
      }
      catch (NetworkException localNetworkException)
      {
        localNetworkException.printStackTrace();
        localMessage.what = -1;
      }
      return localMessage;
    }
    
    public void onPostExecute(Object paramObject)
    {
      Message localMessage = (Message)paramObject;
      super.onPostExecute(localMessage);
      TalentAttentionAndFansActivity localTalentAttentionAndFansActivity1 = TalentAttentionAndFansActivity.this;
      if (!localTalentAttentionAndFansActivity1.destroyed)
      {
        // The loading dialog shown in onPreExecute is closed before any result is reported.
        localTalentAttentionAndFansActivity1.dismissLoading();
        TalentAttentionAndFansActivity localTalentAttentionAndFansActivity2 = TalentAttentionAndFansActivity.this;
        if ((!localTalentAttentionAndFansActivity2.destroyed) && (localMessage != null)) {
          switch (localMessage.what)
          {
          case -1:
            String str1 = HeroApplication.instance.getResources().getString(R.string.net_error);
            Toaster.showFailure(HeroApplication.instance, str1);
            break;
          case 0:
            // Removes by selectedIndex, so the list must not have changed order since the long
            // click. If this empties the list, it gets the own-list empty tip.
            localTalentAttentionAndFansActivity2.userItems.remove(localTalentAttentionAndFansActivity2.selectedIndex);
            localTalentAttentionAndFansActivity2.adapter2.notifyDataSetChanged();
            ArrayList<FriendInfo> localArrayList = localTalentAttentionAndFansActivity2.userItems;
            if ((localArrayList == null) || (localArrayList.size() <= 0)) {
              localTalentAttentionAndFansActivity2.showEmptyState(true);
            }
            String str2 = AppUtils.getStringById(R.string.del_succ);
            Toaster.showSuccess(HeroApplication.instance, str2);
            break;
          case 1:
            String str3 = AppUtils.getStringById(R.string.del_fail);
            Toaster.showError(HeroApplication.instance, str3);
          }
        }
      }
    }
    
    /**
     * Replaces any open loading dialog with a new one; cancelling that dialog cancels this task.
     */
    public void onPreExecute()
    {
      super.onPreExecute();
      TalentAttentionAndFansActivity localTalentAttentionAndFansActivity1 = TalentAttentionAndFansActivity.this;
      final TalentAttentionAndFansActivity.DeleteFanTask localDeleteFanTask = this;
      LoadingDialog.CancelListener local1 = new LoadingDialog.CancelListener()
      {
        public void onCancel()
        {
          localDeleteFanTask.cancel(true);
        }
      };
      localTalentAttentionAndFansActivity1.dismissLoading();
      LoadingDialog localLoadingDialog = new LoadingDialog(localTalentAttentionAndFansActivity1);
      localTalentAttentionAndFansActivity1.progressDialog = localLoadingDialog;
      localLoadingDialog.cancelListener = local1;
      localLoadingDialog.show();
    }
  }
}

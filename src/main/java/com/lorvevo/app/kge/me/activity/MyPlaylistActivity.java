/*
 * Shows the logged-in account's list of SongUploadInfo play records, loaded through async tasks,
 * and lets the user filter it locally, play it, and delete entries singly, in a batch or all at
 * once. Results from the tasks and from deletion arrive as Message codes on handler, which passes
 * them to the static dispatchMessage where they become view changes. Two lists are shared state:
 * allItems holds everything loaded and searchItems holds the current filter result, and the
 * searching flag picks which one the adapter, clicks, selection counts and deletions act on.
 * Edit-mode selection lives on each item's isRecorded flag, so it is cleared whenever edit mode is
 * toggled and read again when the delete dialog is confirmed.
 */
package com.lorvevo.app.kge.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppLogger;
import app.util.AppUtils;
import app.util.EnterKeyBinder;

import app.audio3.Toaster;

import app.account.AccountBindingManager;

import app.chorus.OverseasManager;

import app.ads.PageApiClient;

import app.download.RecentPlayStore;

import app.gift.PlayerLauncher;

import app.online.OnlinePlayerManager;

import app.song.SongUploadInfo;

import stats.SearchStats;

import app.ui.handlers.RecentPlaylistLoadTask;
import app.ui.handlers.MyPlaylistPageLoadTask;
import app.ui.handlers.PlaylistSelectAllClickListener;
import app.ui.handlers.PlaylistConfirmClickListener;
import app.ui.handlers.PlaylistQueryClickListener;
import app.ui.handlers.PlaylistRefreshCallback;
import app.ui.handlers.PlaylistSearchTouchListener;
import app.ui.handlers.PlaylistMaskClickListener;
import app.ui.handlers.PlaylistUpdateCallback;
import app.ui.handlers.PlaylistKeyboardLayoutListener;

import album.ui.PlaylistAdapter;

import app.ui3.BaseActivity;
import app.ui3.SwipeBackActivity;

import app.dialog3.PromptDialog;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.CustomEditText;
import com.lorvevo.app.kge.custom.CustomListView;

import java.util.ArrayList;

/**
 * Registers itself as click, scroll and item-click listener for the list, footer text, play-all,
 * clear and top-right controls; the other controls get small handler objects that are given this
 * activity.
 */
public class MyPlaylistActivity extends SwipeBackActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    public final static int DEFAULT_STATE = 0;
    public BaseActivity activity = null;
    public int pageIndex = 1;
    public String userId = null;
    /**
     * Guards against queuing a second MyPlaylistPageLoadTask while one is pending; both places
     * that queue the task set it to true first.
     */
    public boolean loadingMore = false;
    /**
     * Set when message 0 delivers a non-empty list; from then on the footer is hidden and
     * onScrollStateChanged returns before its paging check.
     */
    public boolean dataLoaded = false;
    /**
     * Selects the active list: true means searchItems, false means allItems, for binding, playing,
     * selecting and deleting.
     */
    public boolean searching = false;
    /**
     * Each item's isRecorded flag doubles as the edit-mode selection mark.
     */
    public ArrayList<SongUploadInfo> allItems = null;
    /**
     * Holds items that are also in allItems, so a flag set through either list is seen through
     * both.
     */
    public ArrayList<SongUploadInfo> searchItems = null;
    public PageApiClient apiClient = null;
    public PlaylistAdapter adapter = null;
    public ImageView topLeftIcon = null;
    public TextView topLeftText = null;
    public RelativeLayout queryLayout = null;
    public RelativeLayout listViewLayout = null;
    public LinearLayout oneClearAndPlayAllLayout = null;
    public RelativeLayout listViewMaskLayout = null;
    public LinearLayout moreLayout;
    public TextView moreTxt;
    public LinearLayout progressLayout = null;
    public CustomListView listView = null;
    public TextView errorText = null;
    public RelativeLayout playAllLayout = null;
    public CustomEditText queryEdit = null;
    public View footerView = null;
    public boolean editMode = false;
    public PromptDialog promptDialog = null;
    public View topRightLayout = null;
    public TextView topRightText = null;
    public RelativeLayout batchEditLayout = null;
    public TextView deleteTv;
    public TextView deleteNumText;
    public boolean allSelected = false;
    public TextView clearText = null;
    /**
     * Size of the list last bound by message 0 or setSearchData; onActivityResult lowers it by the
     * number of removed items, never below zero.
     */
    public int count = 0;
    /**
     * Bottom edge of the window's visible frame as measured in onCreate, before any soft keyboard
     * is shown.
     */
    public int screenBottom = 0;
    public View rootView = null;
    /**
     * When true, confirmDelete skips the empty-selection check and the dialog's confirm marks
     * every loaded item for deletion.
     */
    public boolean clearAll = false;
    // Shows the full list again once the query text is cleared.
	public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().trim() == null || s.length() == 0) {
                setSearchData(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Built without a Looper argument, so it handles messages on the thread that constructed the
     * activity; every code goes through dispatchMessage.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyPlaylistActivity.dispatchMessage(MyPlaylistActivity.this, msg);
        }
    };


    /**
     * Looks up and wires every view first and queues RecentPlaylistLoadTask last, so the result
     * message it leads to finds all view fields assigned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.me_myplaylist_layout);

        activity = this;
        apiClient = new PageApiClient(1);
        userId = AccountBindingManager.getInstance().getLoginId();

        ((TextView) findViewById(R.id.titleTV)).setText(R.string.my_play_record_str);
        findViewById(R.id.topLeftLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.topLeftLayout).setOnClickListener(new PlaylistSelectAllClickListener(this));

        topRightLayout = findViewById(R.id.topRightLayout);
        // Stays hidden until message 0 or showEmpty makes it visible, so edit mode cannot be
        // entered before data arrives.
        topRightLayout.setVisibility(View.GONE);
        topRightText = (TextView) findViewById(R.id.topRightTV);
        topRightText.setVisibility(View.VISIBLE);
        topRightText.setText(R.string.edit_info);
        topRightLayout.setOnClickListener(this);

        topLeftIcon = (ImageView) findViewById(R.id.topLeftIView);
        topLeftText = (TextView) findViewById(R.id.topLeftTV);
        topLeftIcon.setVisibility(View.VISIBLE);
        topLeftText.setVisibility(View.GONE);

        // Footer is inflated without a parent; moreLayout starts INVISIBLE, and since scroll
        // paging requires it VISIBLE, paging only starts after the more text has been tapped.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_more_view, null);
        moreLayout = (LinearLayout) footerView.findViewById(R.id.moreLayout);
        moreLayout.setVisibility(View.INVISIBLE);
        moreTxt = (TextView) footerView.findViewById(R.id.moreTxt);
        moreTxt.setOnClickListener(this);

        queryLayout = (RelativeLayout) findViewById(R.id.queryLayout);
        listViewLayout = (RelativeLayout) findViewById(R.id.listView_Layout);
        oneClearAndPlayAllLayout = (LinearLayout) findViewById(R.id.oneClearAndPlayall_Layout);
        listViewMaskLayout = (RelativeLayout) findViewById(R.id.listView_Mask_Layout);
        listView = (CustomListView) findViewById(R.id.lvContent);
        errorText = (TextView) findViewById(R.id.tvError);
        progressLayout = (LinearLayout) findViewById(R.id.progress);
        playAllLayout = (RelativeLayout) findViewById(R.id.relPlayAll);
        clearText = (TextView) findViewById(R.id.clear_tv);
        queryEdit = (CustomEditText) findViewById(R.id.queryEdit);
        listViewMaskLayout.setVisibility(View.GONE);
        batchEditLayout = (RelativeLayout) findViewById(R.id.batch_edit_layout);
        batchEditLayout.setVisibility(View.GONE);
        deleteTv = (TextView) findViewById(R.id.delete_tv);
        deleteNumText = (TextView) findViewById(R.id.delete_num_tv);
        deleteNumText.setText("0");
        batchEditLayout.setOnClickListener(new PlaylistConfirmClickListener(this));

        // Footer is added before any adapter is set, which older ListView versions require; the
        // footer also makes the list one row longer than the adapter data.
        listView.addFooterView(footerView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        playAllLayout.setOnClickListener(this);
        clearText.setOnClickListener(this);
        listViewMaskLayout = (RelativeLayout) findViewById(R.id.listView_Mask_Layout);
        listViewMaskLayout.setVisibility(View.GONE);
        // Gives performSearchByMore a list to clear on its first run; that method later replaces
        // the reference, possibly with null.
        if (searchItems == null) {
            searchItems = new ArrayList<SongUploadInfo>();
        }

        queryEdit = (CustomEditText) findViewById(R.id.queryEdit);
        queryEdit.addTextChangedListener(searchWatcher);
        queryEdit.setOnClickListener(new PlaylistQueryClickListener(this));

        queryEdit.setDrawableClickListener(new PlaylistRefreshCallback(this));
        queryEdit.setOnTouchListener(new PlaylistSearchTouchListener(this));
        listViewMaskLayout.setOnClickListener(new PlaylistMaskClickListener(this));
        queryEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        queryEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        EnterKeyBinder.setEnterListener(queryEdit, new PlaylistUpdateCallback(this));
        // Measures the content view's visible frame once here; PlaylistKeyboardLayoutListener is
        // given this activity and so has access to screenBottom.
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        this.screenBottom = rect.bottom;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new PlaylistKeyboardLayoutListener(this));
        addAsyncTask(new RecentPlaylistLoadTask(this));
    }

    /**
     * Releases the root view tree, shuts down the adapter's image loader and drops the adapter
     * before requesting a GC.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
        if (adapter != null) {
            if (adapter.imageLoader != null) {
                adapter.imageLoader.shutdown();
            }
            adapter = null;
        }
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles the handler's codes: 0 binds loaded data or shows the empty state, 1 and 2 show an
     * error text, 6 removes deleted items and toasts success, 7 and 25 toast failures, 300 shows
     * search results; unknown codes and null messages do nothing.
     */
    public static void dispatchMessage(MyPlaylistActivity activity, Message msg) {
        if (msg != null) {
            switch (msg.what) {
            case 0:
                // A non-empty list is bound; otherwise the empty-record state is shown.
                if (activity.allItems == null || activity.allItems.size() > 0) {

                    activity.topRightLayout.setVisibility(View.VISIBLE);
                    activity.listViewLayout.setVisibility(View.VISIBLE);

                    // The adapter is created once and reused, so later messages only swap its
                    // data.
                    if (activity.adapter == null) {
                        activity.adapter = new PlaylistAdapter(activity, activity.listView);
                    }
                    activity.adapter.setData(activity.allItems);
                    activity.listView.setAdapter(activity.adapter);
                    activity.queryEdit.setVisibility(View.VISIBLE);

                    activity.playAllLayout.setVisibility(View.VISIBLE);
                    activity.listViewMaskLayout.setVisibility(View.GONE);
                    activity.count = activity.allItems.size();
                    // Marks loading finished, which turns off scroll-triggered paging for good.
                    activity.dataLoaded = true;
                } else {
                    activity.showEmpty();
                }
                if (activity.dataLoaded) {
                    activity.moreLayout.setVisibility(View.GONE);
                    activity.moreTxt.setVisibility(View.GONE);
                }
                break;
            case 1:
                activity.errorText.setVisibility(View.VISIBLE);
                activity.errorText.setText(AppUtils.getStringById(R.string.get_data_fail));
                break;
            case 2:
                activity.errorText.setVisibility(View.VISIBLE);
                activity.errorText.setText(AppUtils.getStringById(R.string.net_error));
                break;
            // Deletion succeeded, so items still flagged isRecorded are removed from the in-memory
            // lists.
            case 6:
                activity.deleteSelected();
                String delDesc = AppUtils.getStringById(R.string.del_succ);
                Toaster.showSuccess(HeroApplication.instance, delDesc);
                break;
            case 7:
                String tipDesc = activity.getResources().getString(R.string.del_fail);
                Toaster.showError(HeroApplication.instance, tipDesc);
                break;
            case 25:
                String netError = activity.getResources().getString(R.string.net_error);
                Toaster.showFailure(HeroApplication.instance, netError);
                break;
            // Posted by performSearchByMore when the filter found at least one match.
            case 300:
                activity.setSearchData(true);
                break;
            default:
                break;
            }
        }

    }

    /**
     * Filters allItems in memory by the query text and shows either the matches or a no-result
     * state; the statistics counter rises on every call, even for a blank query.
     */
    public static void performSearchByMore(MyPlaylistActivity activity) {
        SearchStats.getInstance().searchCount++;
        String s = activity.queryEdit.getText().toString();
        activity.hideKeyboard();
        if (activity.searchItems != null) {
            activity.searchItems.clear();
        }
        activity.oneClearAndPlayAllLayout.setVisibility(View.GONE);

        // A blank or whitespace-only query only toasts a prompt and leaves searching false; the
        // list on screen is not rebound.
        if (s != null && s.trim().length() > 0) {
            ArrayList<SongUploadInfo> allItems = activity.allItems;
            ArrayList<SongUploadInfo> temp = null;
            if (allItems != null && allItems.size() > 0) {
                for (int i = 0; i < allItems.size(); i++) {
                    String name = allItems.get(i).songName;
                    String nickName = allItems.get(i).usrNickName;
                    // Case-sensitive substring match on song name or nickname with the untrimmed
                    // query: "Lo" matches "Love" but not "love", and " Lo" needs the leading
                    // space.
                    if ((name != null && name.indexOf(s) != -1)
                            || (nickName != null && nickName.indexOf(s) != -1)) {
                        if (temp == null) {
                            temp = new ArrayList<SongUploadInfo>();
                        }
                        temp.add(allItems.get(i));
                    }
                }
            }
            // Stays null when nothing matched, so searchItems can be null after a search.
            activity.searchItems = temp;
            activity.searching = true;
            if (temp == null || temp.size() <= 0) {
                activity.showNoResult();
            } else {
                activity.handler.sendEmptyMessage(300);
            }
        } else {
            String searchPrompt = AppUtils.getStringById(R.string.please_enter_search_content);
            Toaster.showFailure(HeroApplication.instance, searchPrompt);
            activity.searching = false;
        }
    }

    /**
     * Removes every item flagged isRecorded from the active list; while searching, each removed
     * search item's twin in allItems is removed as well, then the edit bar, select-all text and
     * list rows are refreshed.
     */
    public final void deleteSelected() {
        if (searching) {
            if (searchItems != null && searchItems.size() > 0) {
                // Walks backwards so removing index i leaves lower, unvisited indices in place:
                // with items 0 and 2 flagged in a list of three, i=2 is removed, i=1 kept, i=0
                // removed.
                for (int i = searchItems.size() - 1; i >= 0; i--) {
                    // An exception for one item, such as from a null encodedRecId, is swallowed so
                    // the rest of the list is still processed.
                    try {
                        if (searchItems.get(i).isRecorded) {
                            // Matches by encodedRecId and stops at the first hit, so one allItems
                            // entry goes per removed search item.
                            for (int j = allItems.size() - 1; j >= 0; j--) {
                                if (searchItems.get(i).encodedRecId
                                        .compareTo(allItems.get(j).encodedRecId) == 0) {
                                    allItems.remove(j);
                                    break;
                                }
                            }
                            searchItems.remove(i);
                        }
                    } catch (Exception e) {
                    }
                }
                // Leaves edit mode when the last match is deleted, before updateEditMode redraws
                // the header.
                if (searchItems == null || searchItems.size() <= 0) {
                    editMode = false;
                    showNoResult();
                }
            }
        } else {
            if (allItems != null && allItems.size() > 0) {
                for (int i = allItems.size() - 1; i >= 0; i--) {
                    try {
                        if (allItems.get(i).isRecorded) {
                            allItems.remove(i);
                        }
                    } catch (Exception e) {
                    }
                }
                if (allItems == null || allItems.size() <= 0) {
                    this.editMode = false;
                    showEmpty();
                }
            }
        }

        this.updateEditMode();
        this.updateSelectAllState();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the query box too, since there is nothing to search, and shows the no-records text.
     */
    public final void showEmpty() {
        oneClearAndPlayAllLayout.setVisibility(View.GONE);
        queryLayout.setVisibility(View.GONE);
        listViewLayout.setVisibility(View.GONE);
        listViewMaskLayout.setVisibility(View.GONE);
        topRightLayout.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(AppUtils.getStringById(R.string.no_playing_song));
    }

    /**
     * Unlike showEmpty this keeps queryLayout visible so the user can change the query.
     */
    public final void showNoResult() {
        oneClearAndPlayAllLayout.setVisibility(View.GONE);
        listViewLayout.setVisibility(View.GONE);
        listViewMaskLayout.setVisibility(View.GONE);
        topRightLayout.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(AppUtils.getStringById(R.string.no_related_search_result));
    }

    /**
     * Counts items flagged isRecorded in the active list; a null list counts as zero.
     */
    public final int countSelected() {
        int count = 0;
        if (searching) {
            if (searchItems != null) {
                for (int i = 0; i < searchItems.size(); i++) {
                    if (searchItems.get(i).isRecorded) {
                        count++;
                    }
                }
            }
        } else {
            if (allItems != null) {
                for (int i = 0; i < allItems.size(); i++) {
                    if (allItems.get(i).isRecorded) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * allSelected becomes true only when every item of a non-empty active list is flagged: 3 of 3
     * gives true, 2 of 3 or 0 of 0 gives false. The header text and delete counter follow from the
     * result.
     */
    public final void updateSelectAllState() {
        int selectedCount = 0;
        try {
            if (searching) {
                if (searchItems != null) {
                    for (int i = 0; i < searchItems.size(); i++) {
                        if (searchItems.get(i).isRecorded) {
                            selectedCount++;
                        }
                    }
                    if (selectedCount != searchItems.size() || selectedCount == 0) {
                        this.allSelected = false;
                    } else {
                        this.allSelected = true;
                    }
                }
            } else {
                if (allItems != null) {
                    for (int i = 0; i < allItems.size(); i++) {
                        if (allItems.get(i).isRecorded) {
                            selectedCount++;
                        }
                    }
                    if (selectedCount != allItems.size() || selectedCount == 0) {
                        this.allSelected = false;
                    } else {
                        this.allSelected = true;
                    }
                }
            }
        } catch (Exception e) {

        }
        if (allSelected) {
            topLeftText.setText(R.string.my_cancel_sel_all);
        } else {
            topLeftText.setText(R.string.my_sel_all);
        }
        // Shows the count computed here even if the loop stopped early with an exception.
        deleteNumText.setText("" + selectedCount);
    }

    /**
     * Switches header, batch bar and query box between browse and edit layouts; in edit mode the
     * adapter is rebound to the active list.
     */
    public final void updateEditMode() {
        if (!editMode) {
            this.topRightText.setText(R.string.edit_info);
            this.batchEditLayout.setVisibility(View.GONE);
            this.topLeftIcon.setVisibility(View.VISIBLE);
            this.topLeftText.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(queryEdit.getWindowToken(), 0);
            if (searching) {
                this.queryLayout.setVisibility(View.VISIBLE);
            } else {
                this.queryLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // While searching the query box stays visible in edit mode; over the full list it is
            // hidden.
            if (searching) {
                this.queryLayout.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.setData(searchItems);
                }
            } else {
                this.queryLayout.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.setData(allItems);
                }
            }
            this.topRightText.setText(R.string.dia_cancel_str);
            this.batchEditLayout.setVisibility(View.VISIBLE);
            this.topLeftIcon.setVisibility(View.GONE);
            this.topLeftText.setVisibility(View.VISIBLE);
            this.topLeftText.setText(R.string.my_sel_all);
        }
    }

    /**
     * Uses the activity field set in onCreate, so it must not run earlier; returns the result of
     * hideSoftInputFromWindow and logs which case applied.
     */
    public final boolean hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean needHideInputWindow = manager.hideSoftInputFromWindow(queryEdit.getWindowToken(), 0);
        if (listViewMaskLayout != null) {
            listViewMaskLayout.setVisibility(View.GONE);
        }
        if (needHideInputWindow) {
            AppLogger.getInstance().writeLog("myPlaylistActivity: needHideInputWindow 键盘以前是显示状态，需要先隐藏");
        } else {
            AppLogger.getInstance().writeLog("myPlaylistActivity: needHideInputWindow 键盘以前未显示");
        }
        return needHideInputWindow;
    }

    /**
     * Binds searchItems when isResult is true, otherwise allItems, recomputes count from that list
     * and rebinds the adapter to listView.
     */
    public final void setSearchData(boolean isResult) {
        AppLogger.getInstance().writeLog("MyPlaylistActivity setSearchData isSearchResult=" + isResult);
        hideKeyboard();
        topRightLayout.setVisibility(View.VISIBLE);
        listViewLayout.setVisibility(View.VISIBLE);
        // Reset first so a null list leaves count at zero.
        count = 0;
        if (isResult) {
            if (adapter != null) {
                adapter.setData(searchItems);
            }
            if (searchItems != null) {
                count = searchItems.size();
            }

        } else {
            if (adapter != null) {
                adapter.setData(allItems);
            }
            if (allItems != null) {
                count = allItems.size();
            }
            // The clear-all and play-all bar only returns for the full list, and only when it has
            // entries.
            if (count > 0) {
                oneClearAndPlayAllLayout.setVisibility(View.VISIBLE);
            }
        }
        listView.setAdapter(adapter);
        queryEdit.setVisibility(View.VISIBLE);
        playAllLayout.setVisibility(View.VISIBLE);
        listViewMaskLayout.setVisibility(View.GONE);
    }

    /**
     * Asks for confirmation, then on confirm deletes the flagged records from RecentPlayStore and
     * drops them from memory via deleteSelected; without clearAll, an empty selection only shows a
     * toast.
     */
    public final void confirmDelete() {
        int delCount = this.countSelected();
        if (!clearAll) {
            if (delCount == 0) {
                String selectToDel = AppUtils.getStringById(R.string.my_please_sel_content);
                Toaster.showError(HeroApplication.instance, selectToDel);
                return;
            }
        }
        // Reads searching, clearAll and the lists when the user confirms, not when the dialog is
        // built.
        PromptDialog.PromptListener promptListener = new PromptDialog.PromptListener() {
            @Override
            public void onCancel(boolean needLogin) {
                promptDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                promptDialog.dismiss();
                // Clear-all works over the full list: it leaves search mode and flags every loaded
                // item so the loop below and deleteSelected handle all of them.
                if (clearAll) {
                    searching = false;
                    if (allItems != null && allItems.size() > 0) {
                        for (int i = allItems.size() - 1; i >= 0; i--) {
                            allItems.get(i).isRecorded = true;
                        }
                    }
                }
                // Store deletions run before deleteSelected, and the store call results are not
                // checked here.
                if (searching) {
                    if (searchItems != null && searchItems.size() > 0) {
                        for (int i = searchItems.size() - 1; i >= 0; i--) {
                            if (searchItems.get(i).isRecorded) {
                                RecentPlayStore.getInstance().deleteRecentPlay(userId,
                                        searchItems.get(i).encodedRecId);
                            }
                        }
                    }
                } else {
                    if (allItems != null && allItems.size() > 0) {
                        for (int i = allItems.size() - 1; i >= 0; i--) {
                            if (allItems.get(i).isRecorded) {
                                RecentPlayStore.getInstance().deleteRecentPlay(userId,
                                        allItems.get(i).encodedRecId);
                            }
                        }
                    }
                }
                deleteSelected();
            }

            @Override
            public void onOption(int value, boolean checked) {
            }
        };
        // The dialog is built on first use and reused; its button and tip texts are set again on
        // every call.
        if (promptDialog == null) {
            promptDialog = new PromptDialog(this, promptListener, 1);
        }
        if (promptDialog != null) {
            String dialogConfirm = AppUtils.getStringById(R.string.dia_ok_str);
            promptDialog.setConfirmText(dialogConfirm);
            AppLogger.getInstance().writeLog("MyPlaylistActivity isOneClearAll =" + clearAll);
            String delDesc;
            if (clearAll) {
                delDesc = AppUtils.getStringById(R.string.confirm_clear_record);
                promptDialog.setTipText(delDesc);
            } else {
                delDesc = AppUtils.getStringById(R.string.my_confirm_delete_selected_production);
                promptDialog.setTipText(delDesc);
            }
            promptDialog.setConfirmTextColor(Color.BLACK);
            promptDialog.show();
        }
    }

    /**
     * Handles the footer more text, play-all, clear-all and the top-right edit toggle; other views
     * reaching here do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping more queues the next page unless one is loading, then swaps the text for the
        // moreLayout row, which also enables scroll paging.
        if (moreTxt == v && moreTxt.getVisibility() == View.VISIBLE) {
            if (!loadingMore) {
                loadingMore = true;
                addAsyncTask(new MyPlaylistPageLoadTask(this));
            }
            moreLayout.setVisibility(View.VISIBLE);
            moreTxt.setVisibility(View.GONE);
        } else if (v == playAllLayout) {
            // Plays the active list after dropping every song OverseasManager.checkOverseas
            // rejects.
            ArrayList<SongUploadInfo> target = this.searching ? this.searchItems : this.allItems;
            if (target != null && !target.isEmpty()) {
                ArrayList<SongUploadInfo> playlist = new ArrayList<SongUploadInfo>();
                int total = target.size();
                for (int i = 0; i < target.size(); i++) {
                    SongUploadInfo song = target.get(i);
                    // The activity is passed only for the final item, and only if nothing was kept
                    // so far: with three songs where the first two are rejected, the third call
                    // gets this; if any song was kept, every call gets null.
                    boolean isLast = (i == total - 1) && playlist.isEmpty();
                    if (!OverseasManager.checkOverseas(song, isLast ? this : null)) {
                        playlist.add(song);
                    }
                }
                // Called even when every song was rejected, in which case the list passed is
                // empty.
                OnlinePlayerManager.getInstance().setPlayList(this, playlist);
            }
        } else if (v == clearText) {
            AppLogger.getInstance().writeLog("MyPlaylistActivity isOneClearAll = true");
            clearAll = true;
            confirmDelete();
        } else if (id == R.id.topRightLayout) {
            if (allItems != null && allItems.size() > 0) {
                editMode = !editMode;
                allSelected = false;

                if (searching) {
                    if (searchItems != null && searchItems.size() > 0) {
                        for (int i = searchItems.size() - 1; i >= 0; i--) {
                            searchItems.get(i).isRecorded = false;
                        }
                    }
                    if (adapter != null) {
                        adapter.setData(searchItems);
                    }
                } else {
                    if (allItems != null && allItems.size() > 0) {
                        for (int i = allItems.size() - 1; i >= 0; i--) {
                            allItems.get(i).isRecorded = false;
                        }
                    }
                    if (adapter != null) {
                        adapter.setData(allItems);
                    }
                }
                // The adapter keeps its own editMode copy, so it must be synced before the rows
                // are redrawn.
                if (adapter != null) {
                    adapter.editMode = editMode;
                }
                this.updateEditMode();
                updateSelectAllState();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Pauses the adapter's image loader while the list moves and resumes it for the visible rows
     * when scrolling stops; then, until data is fully loaded, reaching the last row while
     * moreLayout is visible queues the next page.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adapter != null) {
            switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (adapter.imageLoader != null) {
                    adapter.imageLoader.state = 1;
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // The last visible position can fall on the footer row: with 10 data items and the
                // footer showing it is 10, clamped to 9.
                int start = adapter.listView.getFirstVisiblePosition();
                int end = adapter.listView.getLastVisiblePosition();
                end = end >= adapter.getCount() ? adapter.getCount() - 1 : end;
                if (adapter.imageLoader != null) {
                    adapter.imageLoader.setVisibleRange(start, end);
                    adapter.imageLoader.resume();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (adapter.imageLoader != null) {
                    adapter.imageLoader.state = 1;
                }
                break;
            default:
                break;
            }
        }

        if (this.dataLoaded) {
            return;
        }
        // getCount includes the footer, so this fires when the footer row comes into view.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            if (moreLayout.getVisibility() == View.VISIBLE && !loadingMore) {
                loadingMore = true;
                addAsyncTask(new MyPlaylistPageLoadTask(this));
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Outside edit mode a tap opens the player for that record; in edit mode it flips the record's
     * selection flag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!editMode) {
            ArrayList<SongUploadInfo> list = searching ? searchItems : allItems;
            // Positions past the data, such as the footer row, are ignored.
            if (list != null && !list.isEmpty() && position >= 0 && position < list.size()) {
                SongUploadInfo songUploadInfo = list.get(position);
                PlayerLauncher.startPlayer(this, null,
                        songUploadInfo.encodedRecId, 0, songUploadInfo);
            }
        } else {
            // Edit-mode toggles ignore positions outside the active list, such as the footer row.
            ArrayList<SongUploadInfo> list = searching ? searchItems : allItems;
            if (list == null || position < 0 || position >= list.size()) {
                return;
            }
            list.get(position).isRecorded = !list.get(position).isRecorded;
            updateSelectAllState();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes items whose encodedRecId appears in the returned "RESULT_DATA" list and reduces
     * count by the number removed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> remoArr = data.getStringArrayListExtra("RESULT_DATA");
            int count = 0;
            if (remoArr != null && remoArr.size() > 0) {
                if (allItems != null && allItems.size() > 0) {
                    // Walks backwards so removing index i does not shift the entries still to be
                    // checked.
                    for (int i = allItems.size() - 1; i >= 0; i--) {
                        for (int j = 0; j < remoArr.size(); j++) {
                            if (remoArr.get(j) != null && remoArr.get(j).equals(allItems.get(i).encodedRecId)) {
                                count++;
                                allItems.remove(i);
                                break;
                            }
                        }
                    }
                }
                // With count 5 and 2 items removed, count becomes 3; a result below zero is raised
                // to 0.
                this.count = this.count - count;
                if (this.count < 0) {
                    this.count = 0;
                }
                // An emptied list switches to the no-records state.
                if (allItems.size() <= 0) {
                    showEmpty();
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}

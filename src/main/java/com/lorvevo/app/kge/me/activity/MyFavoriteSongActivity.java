/*
 * Shows the logged-in user's favorite songs as a paged list, with a local text search over the
 * loaded songs, a play-all action and an edit mode for selecting and deleting songs. onCreate
 * wires the views and listeners and queues the first load task. Results and errors arrive as
 * Message codes that dispatchMessage turns into list, count and visibility changes, either through
 * messageHandler or called directly. The favoriteSongs and searchResults lists and the searchMode
 * and editMode flags are shared by every handler: searchMode picks which list a tap, selection
 * count, play-all or delete works on. DeleteSongsTask sends its server reply back to
 * dispatchMessage as code 6 or 7.
 */
package com.lorvevo.app.kge.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppLogger;
import app.util.EnterKeyBinder;
import app.util.AppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.CustomEditText;

import app.audio3.Toaster;

import app.chorus.OverseasManager;

import app.account.AccountBindingManager;
import app.account.AttentionService;

import app.ads.PageApiClient;

import app.ui.handlers.MyFavoriteSongTouchListener;
import app.ui.handlers.MyFavoriteSongMaskClickListener;
import app.ui.handlers.MyFavoriteSongRefreshListener;
import app.ui.handlers.MyFavoriteSongKeyboardLayoutListener;
import app.ui.handlers.MyFavoriteSongLoadTask;
import app.ui.handlers.MyFavoriteSongLoadMoreTask;
import app.ui.handlers.SelectAllClickListener;
import app.ui.handlers.DeleteSelectedClickListener;
import app.ui.handlers.QueryEditClickListener;
import app.ui.handlers.SongListUpdateListener;

import album.ui.FavoriteListAdapter;

import app.ui3.BaseActivity;
import app.ui3.SwipeBackActivity;

import app.dialog3.LoadingDialog;
import app.dialog3.PromptDialog;

import app.song.SongUploadInfo;

import app.online.OnlinePlayerManager;

import app.download.SongCacheManager;

import app.gift.PlayerLauncher;

import app.song.FavoriteSong;

import stats.SearchStats;

import app.playback.CacheCallback;

import java.util.ArrayList;

/**
 * 我的收藏歌曲列表Activity.
 */
public class MyFavoriteSongActivity extends SwipeBackActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, CacheCallback {

    /**
     * Passed as the int argument to PlayerLauncher.startPlayer when a song row is tapped outside
     * edit mode.
     */
    public static final int defaultZero = 0;
    /**
     * Starts at 1 and grows by one on each code-3 message that carries a list, even an empty one.
     * After two appended pages it is 3.
     */
    public int pageIndex = 1;
    /**
     * Set to this in onCreate; hideInputMethod gets the input method service through it.
     */
    public BaseActivity hostActivity = null;
    public String userId = null;
    /**
     * Set to true before a load-more task is queued from scrolling or a footer tap. While it is
     * true, both paths skip queuing another task.
     */
    public boolean loadingMore = false;
    /**
     * Taken from hasMore on the first song of the latest page. When true, scrolling no longer
     * triggers loads and the footer is hidden.
     */
    public boolean noMoreData = false;
    /**
     * When true, taps, selection counts, play-all and deletion use searchResults instead of
     * favoriteSongs.
     */
    public boolean searchMode = false;
    /**
     * Replaced on every search by a new list, or by null when nothing matches, so every reader
     * null-checks it.
     */
    public ArrayList<FavoriteSong> searchResults = null;
    /**
     * The loaded favorites; code 3 appends each further page and deletions remove entries in
     * place.
     */
    public ArrayList<FavoriteSong> favoriteSongs = null;

    /**
     * Its api field is cast to AttentionService to send the delete request.
     */
    public PageApiClient deleteHelper = null;
    /**
     * Created once, on the first code-0 message with data; its items field is pointed at whichever
     * list is active.
     */
    public FavoriteListAdapter songAdapter = null;
    public ImageView topLeftIcon = null;
    public TextView selectAllTv = null;

    public RelativeLayout queryLayout = null;
    public RelativeLayout listViewLayout = null;
    public RelativeLayout chooseAndPlayAllLayout = null;
    public LinearLayout playAllRootLayout = null;
    public RelativeLayout listViewMaskLayout = null;
    public LinearLayout progressLayout = null;
    public ListView listView = null;

    public TextView errorTv = null;
    public TextView footerTv = null;
    public LinearLayout footerLayout = null;
    public RelativeLayout playAllLayout = null;
    public CustomEditText queryEdit = null;
    public View footerView = null;
    /**
     * While true, a row tap toggles that song's selected flag instead of starting playback.
     */
    public boolean editMode = false;
    public PromptDialog unusedHolder = null;
    public View topRightLayout = null;
    public TextView topRightTv = null;

    public RelativeLayout batchEditLayout = null;  // 批量编辑模式的布局
    public TextView deleteTv = null;
    public TextView deleteNumTv = null;
    /**
     * Recomputed by updateSelectAllState and reset to false whenever edit mode is toggled.
     */
    public boolean allSelected = false;

    public TextView favoriteNumTv = null;  // 收藏数

    /**
     * Read from totalCount of the first song of the first page, so it can exceed the number of
     * loaded songs. It is lowered on deletion and clamped at 0.
     */
    public int favoriteCount = 0;  // 收藏总数
    /**
     * Set to the size of searchResults when they are shown, and lowered by deletions made during a
     * search.
     */
    public int searchCount = 0;  // 搜索的歌曲数

    /**
     * Bottom of the visible display frame, recorded once in onCreate. The global layout listener
     * registered there receives this activity.
     */
    public int screenBottom = 0;
    public View rootContent = null;

    /**
     * Order matters here: views are looked up and listeners attached before the first load task is
     * queued, so the task's result finds every field set. The footer is added to the list before
     * any adapter is set; older Android versions require that order.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局
        setContentView(R.layout.me_myfavorite_layout);

        // 相关初始化操作
        this.hostActivity = this;
        // The helper whose api object performs the delete request in DeleteSongsTask.
        this.deleteHelper = new PageApiClient(1);
        // The login id is sent with each delete request.
        this.userId = AccountBindingManager.getInstance().getLoginId();

        ((TextView) this.findViewById(R.id.titleTV)).setText(R.string.favorite_song);

        // The top-left area shows an icon outside edit mode and the select-all text inside it;
        // updateEditMode swaps the two.
        View topLeftLayout = this.findViewById(R.id.topLeftLayout);
        topLeftLayout.setVisibility(View.VISIBLE);
        topLeftLayout.setOnClickListener(new SelectAllClickListener(this));

        // The edit toggle stays hidden until a code-0 message with data or showSongList reveals
        // it.
        this.topRightLayout = this.findViewById(R.id.topRightLayout);
        this.topRightLayout.setVisibility(View.GONE);
        this.topRightTv = (TextView) this.findViewById(R.id.topRightTV);
        this.topRightTv.setVisibility(View.VISIBLE);
        this.topRightTv.setText(R.string.edit_info);
        this.topRightLayout.setOnClickListener(this);

        this.topLeftIcon = (ImageView)this.findViewById(R.id.topLeftIView);
        this.selectAllTv = (TextView)this.findViewById(R.id.topLeftTV);
        this.topLeftIcon.setVisibility(View.VISIBLE);
        this.selectAllTv.setVisibility(View.GONE);

        // Inflated without a parent so it can be attached as the list footer. footerLayout is the
        // loading row, and footerTv is the retry text whose tap triggers a load.
        this.footerView = LayoutInflater.from(this).inflate(R.layout.footer_more_view, null);
        this.footerLayout = (LinearLayout) this.footerView.findViewById(R.id.moreLayout);
        this.footerLayout.setVisibility(View.VISIBLE);
        this.footerTv = (TextView) this.footerView.findViewById(R.id.moreTxt);
        this.footerTv.setOnClickListener(this);

        this.listView = (ListView) this.findViewById(R.id.lvContent);
        this.errorTv = (TextView) this.findViewById(R.id.tvError);
        this.queryLayout = (RelativeLayout) this.findViewById(R.id.queryLayout);
        this.listViewLayout = (RelativeLayout) this.findViewById(R.id.listView_Layout);
        this.chooseAndPlayAllLayout = (RelativeLayout) this.findViewById(R.id.choose_and_playall_Layout);
        this.playAllRootLayout = (LinearLayout) this.findViewById(R.id.play_all_root_layout);
        this.listViewMaskLayout = (RelativeLayout) this.findViewById(R.id.listView_Mask_Layout);
        this.progressLayout = (LinearLayout) this.findViewById(R.id.progress);
        this.playAllLayout = (RelativeLayout) this.findViewById(R.id.relPlayAll);
        this.favoriteNumTv = (TextView) this.findViewById(R.id.favorite_num_tv);
        // Shows a count of 0 until the first page supplies totalCount.
        this.favoriteNumTv.setText(String.format(AppUtils.getStringById(R.string.space_song_count), this.favoriteCount));

        this.batchEditLayout = (RelativeLayout) this.findViewById(R.id.batch_edit_layout);
        this.batchEditLayout.setVisibility(View.GONE);
        this.deleteTv = (TextView) this.findViewById(R.id.delete_tv);
        this.deleteNumTv = (TextView) this.findViewById(R.id.delete_num_tv);
        // The selected-song counter starts at 0; updateSelectAllState rewrites it.
        this.deleteNumTv.setText("0");
        this.batchEditLayout.setOnClickListener(new DeleteSelectedClickListener(this));

        this.queryEdit = (CustomEditText) this.findViewById(R.id.queryEdit);

        // The footer becomes the last row, so the list's item count is the song count plus one.
        this.listView.addFooterView(this.footerView);
        this.listView.setOnScrollListener(this);
        this.listView.setOnItemClickListener(this);
        this.playAllLayout.setOnClickListener(this);

        // 初始化视图状态
        this.listViewMaskLayout = (RelativeLayout) this.findViewById(R.id.listView_Mask_Layout);
        this.listViewMaskLayout.setVisibility(View.GONE);

        // Starts empty rather than null, so the text watcher and the selection code have a list
        // before any search runs.
        this.searchResults = new ArrayList<FavoriteSong>();
        this.queryEdit = (CustomEditText)this.findViewById(R.id.queryEdit);
        // Clearing the query box leaves search mode through queryTextWatcher.
        this.queryEdit.addTextChangedListener(this.queryTextWatcher);
        this.queryEdit.setOnClickListener(new QueryEditClickListener(this));
        this.queryEdit.setDrawableClickListener(new SongListUpdateListener(this));
        this.queryEdit.setOnTouchListener(new MyFavoriteSongTouchListener(this));

        this.listViewMaskLayout.setOnClickListener(new MyFavoriteSongMaskClickListener(this));
        // A single-line text field whose keyboard shows a search action key.
        this.queryEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        this.queryEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // 设置回车键监听器
        EnterKeyBinder.setEnterListener(this.queryEdit, new MyFavoriteSongRefreshListener(this));
        // The content view's visible frame and global layouts are watched so that keyboard-driven
        // size changes reach the registered listener.
        rootContent = getWindow().getDecorView().findViewById(android.R.id.content);
        Rect r = new Rect();
        rootContent.getWindowVisibleDisplayFrame(r);
        screenBottom = r.bottom;
        ViewTreeObserver viewTreeObserver = rootContent.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new MyFavoriteSongKeyboardLayoutListener(this));

        // 直接加载数据
        addAsyncTask(new MyFavoriteSongLoadTask(this));
    }

    /**
     * Registers this activity as the player's secondary listener and the cache listener each time
     * it comes to the front, and clears the player's primary listener.
     */
    public void onResume() {
        super.onResume();

        OnlinePlayerManager playerManager = OnlinePlayerManager.getInstance();
        playerManager.secondaryListener = this;
        SongCacheManager.getInstance().listener = this;
        playerManager.playerListener = null;
    }

    /**
     * Releases the view tree first, then unregisters this activity from the player and cache. Each
     * listener is cleared only if it still points here, so a screen that registered later keeps
     * its registration.
     */
    public void onDestroy() {
        super.onDestroy();

        AppUtils.releaseViewAndGc(this.findViewById(R.id.rootLayout));

        OnlinePlayerManager playerManager = OnlinePlayerManager.getInstance();
        if (playerManager.secondaryListener == this) {
            playerManager.secondaryListener = null;
        }
        if (SongCacheManager.getInstance().listener == this) {
            SongCacheManager.getInstance().listener = null;
        }

        if (this.songAdapter != null) {
            this.songAdapter = null;
        }
        System.gc();
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    /**
     * Loads the next page when scrolling stops on the footer row. The footer progress must be
     * visible and no load may be running. Example: with 20 songs plus the footer, getCount is 21,
     * so a last visible position of 20 triggers the load.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.noMoreData) {
            return;
        }

        if (view.getLastVisiblePosition() == view.getCount() - 1 &&
                this.footerLayout.getVisibility() == View.VISIBLE &&
                !this.loadingMore) {
            this.loadingMore = true;
            addAsyncTask(new MyFavoriteSongLoadMoreTask(this));
        }
    }

    /**
     * Outside edit mode a tap plays the tapped song from the active list. In edit mode it flips
     * that song's selection and refreshes the counter and the rows.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FavoriteSong song = null;

        if (!this.editMode) {
            // 正常模式
            if (this.searchMode) {
                // Positions index the active list directly. The footer row's position equals the
                // list size, so the bound check ignores it.
                if (this.searchResults != null && position < this.searchResults.size()) {
                    song = this.searchResults.get(position);
                }
            } else {
                if (this.favoriteSongs != null && position < this.favoriteSongs.size()) {
                    song = this.favoriteSongs.get(position);
                }
            }

            if (song != null) {
                PlayerLauncher.startPlayer(this, null, song.songId, defaultZero, song);
            }
        } else {
            // 编辑模式
            if (this.searchMode) {
                // In edit mode a tap toggles the row's selection. A tap on the footer row, whose
                // position equals the list size, is skipped as it is in normal mode.
                if (this.searchResults != null && position < this.searchResults.size()) {
                    this.searchResults.get(position).selected = !this.searchResults.get(position).selected;
                }
            } else {
                if (this.favoriteSongs != null && position < this.favoriteSongs.size()) {
                    this.favoriteSongs.get(position).selected = !this.favoriteSongs.get(position).selected;
                }
            }

            this.updateSelectAllState();

            if (this.songAdapter != null) {
                this.songAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles three views: the footer retry text, the play-all row and the edit toggle.
     */
    public void onClick(View view) {
        int viewId = view.getId();

        // A retry tap queues a load unless one is running, then shows the progress row in place of
        // the retry text.
        if (footerTv == view && this.footerTv.getVisibility() == View.VISIBLE) {
            // 加载
            if (!this.loadingMore) {
                this.loadingMore = true;
                this.addAsyncTask(new MyFavoriteSongLoadMoreTask(this));
            }

            // 设置更多栏的状态为可见
            this.footerLayout.setVisibility(View.VISIBLE);
            this.footerTv.setVisibility(View.GONE);
        } else if (view == this.playAllLayout) {
            // 播放全部
            ArrayList<SongUploadInfo> items = new ArrayList<SongUploadInfo>();
            // Play-all queues the active list, so during a search only the matching songs are
            // played.
            ArrayList<FavoriteSong> songs = this.searchMode ? this.searchResults : this.favoriteSongs;
            if (songs != null && !songs.isEmpty()) {
                int size = songs.size();
                for (int i = 0; i < size; i++) {
                    FavoriteSong song = songs.get(i);
                    // A song for which checkOverseas returns true is left out. The activity is
                    // passed only for the last song, and only when no earlier song was accepted;
                    // every other call gets null. Example: if all three of three songs are
                    // rejected, only the call for index 2 gets this.
                    if (!OverseasManager.checkOverseas(song, (i == size - 1 && items.isEmpty()) ? this : null)) {
                        items.add(song.toUploadInfo());
                    }
                }
            }
            // Called even when no song was collected, in which case the list passed is empty.
            OnlinePlayerManager.getInstance().setPlayList(this, items);
        } else if (viewId == R.id.topRightLayout) {
            // Edit mode can only be toggled while favorites are loaded. Each toggle clears every
            // selection in the active list and points the adapter at that list, so no selection
            // survives entering or leaving edit mode.
            if (this.favoriteSongs != null && this.favoriteSongs.size() > 0) {
                // 取反，切换模式
                this.editMode = !this.editMode;
                // 编辑模式开关时选中全为false
                this.allSelected = false;

                if (this.searchMode) {
                    // 清空所有选择状态
                    if (this.searchResults != null && this.searchResults.size() > 0) {
                        for (int i = this.searchResults.size() - 1; i >= 0; i--) {
                            this.searchResults.get(i).selected = false;
                        }
                    }

                    if (this.songAdapter != null) {
                        this.songAdapter.items = this.searchResults;
                    }
                } else {
                    // 清空所有选择状态
                    if (this.favoriteSongs != null && this.favoriteSongs.size() > 0) {
                        for (int i = this.favoriteSongs.size() - 1; i >= 0; i--) {
                            this.favoriteSongs.get(i).selected = false;
                        }
                    }

                    if (this.songAdapter != null) {
                        this.songAdapter.items = this.favoriteSongs;
                    }
                }

                if (this.songAdapter != null) {
                    this.songAdapter.editMode = this.editMode;
                }

                this.updateEditMode();
                this.updateSelectAllState();

                if (this.songAdapter != null) {
                    this.songAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Removes the favorites whose ids come back in the RESULT_DATA extra and lowers the count by
     * the number removed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> rids = data.getStringArrayListExtra("RESULT_DATA");

            if (rids != null && rids.size() > 0) {
                int delSongNums = 0;
                if (this.favoriteSongs != null && this.favoriteSongs.size() > 0) {
                    // The walk goes backward so that remove(i) does not shift entries still to be
                    // visited. The break counts each favorite once, even if its id appears twice
                    // in the reply. Example: 10 favorites and 3 matching ids make favoriteCount go
                    // from 10 to 7.
                    for (int i = this.favoriteSongs.size() - 1; i >= 0; i--) {
                        for (int j = 0; j < rids.size(); j++) {
                            if (rids.get(j) != null && rids.get(j).equals(this.favoriteSongs.get(i).songId)) {
                                delSongNums += 1;
                                this.favoriteSongs.remove(i);
                                break;
                            }
                        }
                    }
                }
                this.favoriteCount -= delSongNums;
                if (this.favoriteCount < 0) {
                    this.favoriteCount = 0;
                }

                this.favoriteNumTv.setText(String.format(AppUtils.getStringById(R.string.space_song_count), this.favoriteCount));

                if (this.favoriteSongs == null || this.favoriteSongs.size() <= 0) {
                    this.showEmptyFavorites();
                }
            }
            this.songAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps the footer progress for the retry text. Code 5 shows a load-failed text with an error
     * toast, and code 4 shows a network-error text with a failure toast. Any other code only swaps
     * visibility.
     */
    public final void showLoadError(int error) {
        this.footerLayout.setVisibility(View.GONE);
        this.footerTv.setVisibility(View.VISIBLE);

        if (error == 5) {
            footerTv.setText(AppUtils.getStringById(R.string.load_data_fail_again_try));
            Toaster.showError(HeroApplication.instance, AppUtils.getStringById(R.string.loading_fail_str));
        } else if (error == 4) {
            footerTv.setText(AppUtils.getStringById(R.string.net_error_str));
            Toaster.showFailure(HeroApplication.instance, AppUtils.getStringById(R.string.net_error));
        }
    }

    /**
     * Hides the soft keyboard and the list mask. It returns the input method manager's answer,
     * which is true when a shown keyboard was hidden, and logs which case happened.
     */
    public final boolean hideInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager)hostActivity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        boolean needHideInputWindow = inputMethodManager.hideSoftInputFromWindow(this.queryEdit.getWindowToken(), 0);
        if (this.listViewMaskLayout != null) {
            this.listViewMaskLayout.setVisibility(View.GONE);
        }

        if (needHideInputWindow) {
            AppLogger.getInstance().writeLog("myPlaylistActivity: needHideInputWindow 键盘以前是显示状态，需要先隐藏");
        } else {
            AppLogger.getInstance().writeLog("myPlaylistActivity: needHideInputWindow 键盘以前未显示");
        }
        return needHideInputWindow;
    }

    /**
     * Leaves search mode only when the raw text becomes empty, so a query of spaces keeps the
     * current results. showSongList then restores the full list if an adapter exists.
     */
    public TextWatcher queryTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String newText = s.toString().trim();
            if (newText == null || s.length() == 0) {
                searchMode = false;
                showSongList(false);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Created while the activity is being built, so it handles messages on that thread's looper.
     * Each message is forwarded to dispatchMessage; search posts code 300 through it.
     */
    public Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            MyFavoriteSongActivity.dispatchMessage(MyFavoriteSongActivity.this, msg);
        }
    };

    /**
     * Does nothing until an adapter exists. It hides the keyboard, then shows either the search
     * results with their count or the full favorites with favoriteCount.
     */
    public final void showSongList(boolean isSearch) {
        if (this.songAdapter == null) {
            return;
        }

        // 需要先隐藏软键盘
        hideInputMethod();

        this.topRightLayout.setVisibility(View.VISIBLE);
        this.chooseAndPlayAllLayout.setVisibility(View.VISIBLE);
        this.playAllRootLayout.setVisibility(View.VISIBLE);
        this.listViewLayout.setVisibility(View.VISIBLE);

        // Search results are a filter over songs already loaded, so the load-more footer is hidden
        // for them.
        if (isSearch) {
            this.songAdapter.items = this.searchResults;
            if (this.searchResults != null) {
                this.searchCount = this.searchResults.size();
            }
            this.footerLayout.setVisibility(View.GONE);
        } else {
            // 收藏是空的，那么展示空收藏页，不展示收藏列表
            if (this.favoriteSongs == null || this.favoriteSongs.isEmpty()) {
                this.showEmptyFavorites();
                return;
            }
            this.songAdapter.items = this.favoriteSongs;
            // The footer progress comes back only while more pages remain.
            if (!this.noMoreData) {
                this.footerLayout.setVisibility(View.VISIBLE);
            }
        }

        this.listView.setAdapter(this.songAdapter);
        this.queryEdit.setVisibility(View.VISIBLE);

        this.playAllLayout.setVisibility(View.VISIBLE);
        this.listViewMaskLayout.setVisibility(View.GONE);
        this.favoriteNumTv.setText(String.format(AppUtils.getStringById(R.string.space_song_count),
                isSearch ? this.searchCount : this.favoriteCount));
    }

    /**
     * Hides the query bar and the edit toggle along with the list, because there is nothing to
     * search or edit.
     */
    public final void showEmptyFavorites() {
        this.chooseAndPlayAllLayout.setVisibility(View.VISIBLE);
        this.queryLayout.setVisibility(View.GONE);
        this.playAllRootLayout.setVisibility(View.GONE);
        this.listViewLayout.setVisibility(View.GONE);
        this.listViewMaskLayout.setVisibility(View.GONE);
        this.topRightLayout.setVisibility(View.GONE);
        this.errorTv.setVisibility(View.VISIBLE);
        this.errorTv.setText(AppUtils.getStringById(R.string.find_good_song_favorite));
    }

    /**
     * Unlike the empty-favorites page, this leaves the query bar unchanged and the edit toggle
     * visible, so the user can search again.
     */
    public final void showNoSearchResult() {
        this.chooseAndPlayAllLayout.setVisibility(View.VISIBLE);
        this.playAllRootLayout.setVisibility(View.GONE);
        this.listViewLayout.setVisibility(View.GONE);
        this.listViewMaskLayout.setVisibility(View.GONE);
        this.topRightLayout.setVisibility(View.VISIBLE);
        this.errorTv.setVisibility(View.VISIBLE);
        this.errorTv.setText(AppUtils.getStringById(R.string.no_find_related_song));
    }

    public static void search(MyFavoriteSongActivity activity) {
        // Counted on every call, including calls that end with the empty-query toast.
        SearchStats.getInstance().searchCount++;

        String query = activity.queryEdit.getText().toString();

        activity.hideInputMethod();

        if (activity.searchResults != null) {
            // The previous results list is emptied in place, so an adapter still holding it shows
            // no rows.
            activity.searchResults.clear();
        }
        activity.chooseAndPlayAllLayout.setVisibility(View.VISIBLE);

        if (query != null && query.trim().length() > 0) {
            ArrayList<FavoriteSong> songs = activity.favoriteSongs;
            ArrayList<FavoriteSong> result = null;

            if (songs != null && songs.size() > 0) {
                for (int i = 0; i < songs.size(); i++) {
                    FavoriteSong song = songs.get(i);
                    String songName = song.songName;
                    if (songName != null) {
                        if (songName.indexOf(query) != -1) {
                            if (result == null) {
                                result = new ArrayList<FavoriteSong>();
                            }

                            result.add(songs.get(i));
                        }
                    }
                }
            }

            // Null when nothing matched; the no-result page is then shown at once.
            activity.searchResults = result;
            activity.searchMode = true;

            // A match is shown later, through messageHandler code 300, which calls
            // showSongList(true).
            if (result != null && result.size() > 0) {
                // 显示搜索结果列表
                activity.messageHandler.sendEmptyMessage(300);
            } else {
                activity.showNoSearchResult();
            }
        } else {
            String message = AppUtils.getStringById(R.string.please_enter_search_content);
            Toaster.showFailure(HeroApplication.instance, message);

            // An empty query leaves searchResults empty and returns to the full-list mode without
            // redrawing the list.
            activity.searchMode = false;
        }
    }

    /**
     * Counts the selected songs in the active list and writes that number to the delete counter.
     * allSelected becomes true only when every song is selected and at least one is. Example: 3 of
     * 3 selected gives true and the cancel-all label; an empty list gives false. A null list
     * leaves allSelected unchanged.
     */
    public final void updateSelectAllState() {
        // 更新全选文字和选中数量
        int selectNum = 0;
        try{
            if (this.searchMode) {
                // 查询数据列表不为空
                if (this.searchResults != null) {
                    for (int i = 0; i < this.searchResults.size(); i++) {
                        if (this.searchResults.get(i).selected) {
                            selectNum = selectNum + 1;
                        }
                    }

                    if (selectNum == this.searchResults.size() && selectNum != 0) {
                        this.allSelected = true;
                    } else {
                        this.allSelected = false;
                    }
                }
            } else  {
                // 默认数据列表不为空
                if (this.favoriteSongs != null) {
                    for (int i = 0; i < this.favoriteSongs.size(); i++) {
                        if (this.favoriteSongs.get(i).selected) {
                            selectNum = selectNum + 1;
                        }
                    }

                    if (selectNum == this.favoriteSongs.size() && selectNum != 0) {
                        this.allSelected = true;
                    } else {
                        this.allSelected = false;
                    }
                }
            }
        }catch (Exception e) {
        }

        if (this.allSelected) {
            this.selectAllTv.setText(R.string.my_cancel_sel_all);
        } else {
            this.selectAllTv.setText(R.string.my_sel_all);
        }

        this.deleteNumTv.setText(selectNum + "");
    }

    /**
     * 更新编辑模式
     */
    public final void updateEditMode() {
        // Leaving edit mode restores the edit label, hides the batch bar, hides the keyboard and
        // always shows the query bar. Entering edit mode keeps the query bar only during a search,
        // points the adapter at the active list and resets the select-all text.
        if (!this.editMode) {
            this.topRightTv.setText(R.string.edit_info);
            this.batchEditLayout.setVisibility(View.GONE);
            this.topLeftIcon.setVisibility(View.VISIBLE);
            this.selectAllTv.setVisibility(View.GONE);

            // 将软键盘隐藏掉
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.queryEdit.getWindowToken(), 0);

            if (this.searchMode) {
                this.queryLayout.setVisibility(View.VISIBLE);
            } else {
                this.queryLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.searchMode) {
                this.queryLayout.setVisibility(View.VISIBLE);
                if (this.songAdapter != null) {
                    this.songAdapter.items = this.searchResults;
                }
            } else  {
                this.queryLayout.setVisibility(View.GONE);
                if (this.songAdapter != null) {
                    this.songAdapter.items = this.favoriteSongs;
                }
            }

            this.topRightTv.setText(R.string.dia_cancel_str);
            this.batchEditLayout.setVisibility(View.VISIBLE);
            this.topLeftIcon.setVisibility(View.GONE);
            this.selectAllTv.setVisibility(View.VISIBLE);
            this.selectAllTv.setText(R.string.my_sel_all);
        }
    }

    /**
     * Applies one coded result to the screen: 0 is the first page, 3 an appended page, 300 showing
     * search results, 6 and 7 the delete reply, and 1, 2, 4, 5 and 25 errors. Unknown codes and a
     * null message do nothing.
     */
    public static void dispatchMessage(MyFavoriteSongActivity activity, Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 0:
                    // The first page sets the adapter's list and takes the total count and hasMore
                    // from its first song. Example: 20 songs whose first has totalCount 57 show a
                    // count of 57 and keep the footer while hasMore is true.
                    if (activity.favoriteSongs != null && activity.favoriteSongs.size() > 0) {
                        // 有数据
                        // 获取所有的数据过程完成之后，显示chooseAndPlayAllLayout和listView_Layout
                        activity.topRightLayout.setVisibility(View.VISIBLE);
                        activity.chooseAndPlayAllLayout.setVisibility(View.VISIBLE);
                        activity.listViewLayout.setVisibility(View.VISIBLE);
                        if (activity.songAdapter == null) {
                            activity.songAdapter = new FavoriteListAdapter(activity);
                        }
                        activity.songAdapter.items = activity.favoriteSongs;
                        activity.listView.setAdapter(activity.songAdapter);
                        activity.queryEdit.setVisibility(View.VISIBLE);
                        activity.playAllLayout.setVisibility(View.VISIBLE);
                        activity.listViewMaskLayout.setVisibility(View.GONE);  // 界面初始化时，listViewMask_Layout要不可见
                        activity.favoriteCount = activity.favoriteSongs.get(0).totalCount;
                        activity.favoriteNumTv.setText(String.format(AppUtils.getStringById(R.string.space_song_count),
                                activity.favoriteCount));
                        if (activity.favoriteSongs.get(0).hasMore) {
                            activity.noMoreData = false;
                        } else {
                            activity.noMoreData = true;
                        }
                    } else {
                        // 没数据
                        activity.showEmptyFavorites();
                    }

                    // With no pages left, both the progress row and the retry text are hidden.
                    if (activity.noMoreData) {
                        activity.footerLayout.setVisibility(View.GONE);
                        activity.footerTv.setVisibility(View.GONE);
                    }
                    break;

                case 1:
                    activity.errorTv.setVisibility(View.VISIBLE);
                    activity.errorTv.setText(AppUtils.getStringById(R.string.get_data_fail));
                    break;

                case 300:
                    activity.showSongList(true);
                    break;

                case 2:
                    activity.errorTv.setVisibility(View.VISIBLE);
                    activity.errorTv.setText(AppUtils.getStringById(R.string.net_error));
                    break;

                case 3:
                    // msg.obj must be an ArrayList of FavoriteSong. A non-empty page needs
                    // favoriteSongs and the adapter to exist, and hasMore is read from its first
                    // song.
                    if (msg.obj != null) {
                        ArrayList<FavoriteSong> datas = (ArrayList<FavoriteSong>) msg.obj;
                        if (datas.size() > 0) {
                            if (datas.get(0).hasMore) {
                                activity.noMoreData = false;
                            } else {
                                activity.noMoreData = true;
                            }

                            activity.favoriteSongs.addAll(datas);
                            activity.songAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page ends paging.
                            activity.noMoreData = true;
                        }

                        activity.pageIndex++;
                    }

                    if (activity.noMoreData) {
                        activity.footerLayout.setVisibility(View.GONE);
                        activity.footerTv.setVisibility(View.GONE);
                    }
                    break;

                case 5:
                    activity.showLoadError(5);
                    break;

                case 4:
                    activity.showLoadError(4);
                    break;

                case 6: {
                    // 收藏取消成功
                    int delSongsNum = 0;
                    // In search mode each selected result is also removed from favoriteSongs by an
                    // id match. Both lists are walked backward so that removals do not skip
                    // entries. An exception for one entry is swallowed and the walk continues.
                    if (activity.searchMode) {
                        if (activity.searchResults != null) {
                            for (int i = activity.searchResults.size() - 1;i >= 0; i--) {
                                try {
                                    if (activity.searchResults.get(i).selected) {
                                        delSongsNum += 1;
                                        for (int j = activity.favoriteSongs.size() - 1; j >= 0; j--) {
                                            if (activity.searchResults.get(i).songId.compareTo(activity.favoriteSongs.get(j).songId) == 0) {
                                                activity.favoriteSongs.remove(j);
                                                break;
                                            }
                                        }
                                        activity.searchResults.remove(i);
                                    }
                                } catch (Exception e) {
                                }
                            }

                            // The count shown during a search is searchCount, but the removed
                            // songs also leave the full list, so both counts drop here. A count
                            // below zero is clamped to 0.
                            activity.searchCount -= delSongsNum;
                            if (activity.searchCount < 0) {
                                activity.searchCount = 0;
                            }
                            activity.favoriteCount -= delSongsNum;
                            if (activity.favoriteCount < 0) {
                                activity.favoriteCount = 0;
                            }

                            // The label shows searchCount. Example: 5 results with 2 selected
                            // leave searchCount 3 and lower favoriteCount from 40 to 38.
                            activity.favoriteNumTv.setText(String.format(AppUtils.getStringById(R.string.space_song_count),
                                    activity.searchCount));

                            // Edit mode ends only when the list has become empty; otherwise it
                            // stays on with no song selected.
                            if (activity.searchResults == null || activity.searchResults.size() <= 0) {
                                activity.editMode = false;
                                activity.showNoSearchResult();
                            }
                        }
                    } else {
                        if (activity.favoriteSongs != null) {
                            for (int i = activity.favoriteSongs.size() - 1; i >= 0; i--) {
                                try {
                                    if (activity.favoriteSongs.get(i).selected) {
                                        delSongsNum += 1;
                                        activity.favoriteSongs.remove(i);
                                    }
                                } catch (Exception e) {
                                }
                            }

                            activity.favoriteCount -= delSongsNum;
                            if (activity.favoriteCount < 0) {
                                activity.favoriteCount = 0;
                            }
                            activity.favoriteNumTv.setText(String.format(AppUtils.getStringById(R.string.space_song_count),
                                    activity.favoriteCount));

                            if (activity.favoriteSongs == null || activity.favoriteSongs.size() <= 0) {
                                activity.editMode = false;
                                activity.showEmptyFavorites();
                            }
                        }
                    }

                    // 更新编辑模式
                    activity.updateEditMode();

                    // 更新全选状态
                    activity.updateSelectAllState();

                    if (activity.songAdapter != null) {
                        activity.songAdapter.notifyDataSetChanged();
                    }

                    String message = AppUtils.getStringById(R.string.del_succ);
                    Toaster.showSuccess(HeroApplication.instance, message);
                    break;
                }

                case 7:
                    String message = activity.getResources().getString(R.string.del_fail);
                    Toaster.showError(HeroApplication.instance, message);
                    break;

                case 25: {
                    String netError = activity.getResources().getString(R.string.net_error);
                    Toaster.showFailure(HeroApplication.instance, netError);
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * 删除收藏歌曲的异步任务.
     */
    public class DeleteSongsTask extends AsyncTask {
        /**
         * Sent unchanged as the id argument of the delete request.
         */
        public String songIds = null;

        public DeleteSongsTask(String songIds) {
            this.songIds = songIds;
        }

        /**
         * Shows a loading dialog; cancelling the dialog cancels this task with interruption.
         */
        public void onPreExecute() {
            super.onPreExecute();

            showLoading(new LoadingDialog.CancelListener() {
                public void onCancel() {
                    DeleteSongsTask.this.cancel(true);
                }
            });
        }

        /**
         * Runs off the main thread and only builds a Message. A reply of 0 becomes code 6, and a
         * reply of 1 or an unreadable reply becomes code 7. Any other integer keeps -1000, which
         * dispatchMessage ignores. Example: the reply "2" produces no change and no toast.
         */
        public Object doInBackground(Object[] params) {
            Message message = Message.obtain();
            message.what = -1000;

            // The server reply must be an integer string. A reply that cannot be read as one is
            // reported as a failure.
            int result;
            try {
                result = Integer.parseInt(((AttentionService) deleteHelper.api).deleteFavorites(userId, this.songIds).trim());
            } catch (Exception e) {
                result = 1;
            }
            switch (result) {
                case 0:
                    // 成功
                    message.what = 6;
                    break;
                case 1:
                    // 失败
                    message.what = 7;
                    break;
                default:
                    break;
            }
            return message;
        }

        /**
         * Runs on the main thread. If the activity is already destroyed, it skips both the dialog
         * and the dispatch; otherwise it passes the message straight to dispatchMessage without
         * going through messageHandler.
         */
        public void onPostExecute(Object result) {
            super.onPostExecute(result);

            if (destroyed) {
                return;
            }

            dismissLoading();
            Message message = (Message) result;
            MyFavoriteSongActivity.dispatchMessage(MyFavoriteSongActivity.this, message);
        }
    }
}

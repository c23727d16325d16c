/*
 * Searches users by keyword, pages through the results and opens a chat with the user that is
 * tapped. startSearch resets the paging state and starts a search thread. loadMore fetches later
 * pages of 25 on a plain thread and posts the outcome to handler2. handleResult, on the main
 * thread, turns each message code into view updates, toasts or a chat launch. Tapping a user runs
 * OpenChatTask, which looks up the chat relation in the background and passes its message through
 * the same handleResult. The ChatManager singleton holds this activity as its refresh listener and
 * share callback from onResume, and onDestroy clears the share callback.
 */
package com.lorvevo.app.kge.chat.activity;

import app.account.AccountBindingManager;

import findfriends.FriendListAdapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.PositionCallback;
import app.callback.ResultCallback;

import app.chat2.ChatManager;
import app.chat2.PushServiceClient;

import com.daldatia.page.message.msg.MsgContentActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.BottomNavigationBar;
import com.lorvevo.app.kge.custom.CustomEditText;

import app.util4.CommonToast;

import app.dialog3.LoadingDialog;

import app.exception.DataException;
import app.exception.NetworkException;

import app.chat.ui.FindFriendCallback;
import app.chat.ui.FindFriendCloseListener;
import app.chat.ui.FindFriendSearchThread;

import app.friend.FriendInfo;

import java.util.ArrayList;
import java.util.Objects;

import friendlist.FriendRequestListener;

import app.chatmodel.ChatRelation;

import service.RecommendService;

import app.audio3.Toaster;

import app.ui3.SwipeBackListActivity;

import app.util.AppUtils;
import app.util.EnterKeyBinder;

public class ChatFindFriendActivity extends SwipeBackListActivity implements View.OnClickListener, AbsListView.OnScrollListener, PositionCallback, FriendRequestListener, ChatManager.RefreshListener, ResultCallback {
    public static final int INITIAL_PAGE = 0;
    /**
     * Carries results from the worker threads to handleResult, so that views are only touched on
     * the handler's thread.
     */
    public Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message message) {
            ChatFindFriendActivity.handleResult(ChatFindFriendActivity.this, message);
        }
    };
    public LinearLayout listViewLayout = null;
    public LinearLayout loadMoreLayout;
    /**
     * Guards loadMore against overlapping requests. It is cleared both in the worker's finally
     * block and again by handleResult.
     */
    public boolean loading = false;
    public View view = null;
    public CustomEditText queryEdit = null;
    public FriendListAdapter resultAdapter = null;
    public ArrayList<FriendInfo> results = null;
    public RecommendService searchApi = null;
    /**
     * Text shown in the empty-result view. Worker failures replace it, and a non-blank keyword
     * turns it into a "not found" message.
     */
    public String emptyTip = AppUtils.getStringById(R.string.net_error);
    public boolean destroyed2 = false;
    public PushServiceClient friendApi = null;
    public int liveType = 0;
    public boolean noMoreData = false;
    public TextView moreText;
    public LinearLayout noSongLayout = null;
    /**
     * Set to 1 by startSearch. fetchNextPage asks for pageNumber + 1, and each page result (code
     * 2) adds one.
     */
    public int pageNumber = 1;
    public LinearLayout progressLayout = null;
    public String keyword = null;
    /**
     * Read from the launch intent. While true, code 9 does not open a chat; a successful onResult
     * sets it back to false.
     */
    public boolean shareSong = false;
    public String selfUserId = null;

    /**
     * Does nothing once the activity's destroyed flag is set or the message is null. Codes 2, 3
     * and 4 come from loadMore, codes 7, 8 and 9 come from OpenChatTask, and any other code is
     * ignored.
     */
    public static void handleResult(ChatFindFriendActivity activity, Message message) {
        if (!activity.destroyed && message != null) {
            switch (message.what) {
                // Code 1 resets the loading flag and the footer state, then redraws the current
                // results without adding any.
                case 1:
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.loading = false;
                    activity.moreText.setVisibility(View.GONE);
                    activity.loadMoreLayout.setVisibility(View.VISIBLE);
                    if (activity.noMoreData) {
                        activity.moreText.setVisibility(View.GONE);
                        activity.loadMoreLayout.setVisibility(View.INVISIBLE);
                    }

                    activity.progressLayout.setVisibility(View.GONE);
                    activity.showResults();
                    return;
                case 2: {
                    ArrayList list = (ArrayList) message.obj;
                    if (list != null) {
                        int size = list.size();
                        boolean testServer = AppUtils.useTestServer;
                        // A page shorter than the requested 25 is taken as the last one. Example:
                        // 25 items leave paging open, 10 items set noMoreData. A null list also
                        // ends paging.
                        if (size < 25) {
                            activity.noMoreData = true;
                        }
                    } else {
                        activity.noMoreData = true;
                    }

                    if (activity.keyword != null && activity.keyword.trim().length() > 0) {
                        // Replaces the placeholder "str" in the resource text with the typed
                        // keyword.
                        activity.emptyTip = AppUtils.getStringById(R.string.no_find_search_people).replace("str", activity.keyword);
                    }

                    if (list != null && list.size() > 0) {
                        activity.results.addAll(list);
                    }

                    // Advances the page counter even when the list is null or empty, so the next
                    // loadMore asks for the following page.
                    ++activity.pageNumber;
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.loading = false;
                    activity.moreText.setVisibility(View.GONE);
                    activity.loadMoreLayout.setVisibility(View.VISIBLE);
                    // When paging has ended the footer is made INVISIBLE, not GONE.
                    // onScrollStateChanged needs it VISIBLE to load, so it then never triggers
                    // another fetch.
                    if (activity.noMoreData) {
                        activity.moreText.setVisibility(View.GONE);
                        activity.loadMoreLayout.setVisibility(View.INVISIBLE);
                    }

                    activity.showResults();
                    return;
                }
                // Codes 3 and 4 come after a network error, a data error or a null list. They only
                // hide the progress view and redraw, so the emptyTip set by the worker shows if
                // there are no results.
                case 3:
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.showResults();
                    return;
                case 4:
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.showResults();
                    return;
                case 5:
                    if (activity.progressLayout != null) {
                        activity.progressLayout.setVisibility(View.GONE);
                    }
                    break;
                case 7: {
                    String failText = activity.getResources().getString(R.string.get_data_fail);
                    Toaster.showError(HeroApplication.instance, failText);
                    return;
                }
                case 8: {
                    String errorText = activity.getResources().getString(R.string.net_error);
                    Toaster.showFailure(HeroApplication.instance, errorText);
                    return;
                }
                case 9: {
                    ChatRelation relation = (ChatRelation) message.obj;
                    // The relation is marked as a chat type with zeroed unread and notice counts
                    // before it is passed to the message screen.
                    relation.setChatType(2);
                    relation.setUnreadCount(0);
                    relation.setNoticeCount(0);
                    if (activity.shareSong) {
                        return;
                    }

                    // Opening a chat with oneself is refused with a toast. onItemClick already
                    // filters the same case against the login id.
                    if (!relation.getUserId().equals(activity.selfUserId)) {
                        int liveType = activity.liveType;
                        Number resType = 4;
                        Number liveTypeExtra = liveType;
                        Intent intent = new Intent(activity, MsgContentActivity.class);
                        intent.putExtra("INTENT_RELATION_INFO", relation);
                        if (resType != null) {
                            intent.putExtra("INTENT_RES_TYPE", resType.intValue());
                        }
                        if (liveTypeExtra != null) {
                            intent.putExtra("live_type", liveTypeExtra.intValue());
                        }
                        // Adds an intent flag before launching the message screen.
                        intent.addFlags(131072);
                        activity.startActivity(intent);
                    } else {
                        String selfText = AppUtils.getStringById(R.string.msg_no_of_self);
                        Toaster.showError(HeroApplication.instance, selfText);
                    }
                    break;
                }
                default:
                    return;
            }

        }
    }

    /**
     * Requests the page after pageNumber, 25 entries at a time, using the keyword stored by
     * startSearch. It throws the service's network and data exceptions to the caller.
     */
    public static ArrayList fetchNextPage(ChatFindFriendActivity activity) throws NetworkException, DataException {
        RecommendService service = activity.searchApi;
        String keyword = activity.keyword;
        int page = activity.pageNumber + 1;
        boolean testServer = AppUtils.useTestServer;
        return service.searchFriends(keyword, page, 25);
    }

    public final void loadMore() {
        // Does nothing while a fetch is running or after the last page. Otherwise it hides the
        // empty view and fetches on a new thread.
        if (!this.noMoreData && !this.loading) {
            LinearLayout layout = this.noSongLayout;
            if (layout != null && layout.getVisibility() == View.VISIBLE) {
                this.noSongLayout.setVisibility(View.GONE);
            }

            this.loading = true;
            (new Thread() {
                @Override
                public void run() {
                    try {
                        ArrayList list = ChatFindFriendActivity.fetchNextPage(ChatFindFriendActivity.this);
                        // A result that arrives after destruction is dropped. The catch blocks
                        // still post their messages, and handleResult then checks the flag.
                        if (!ChatFindFriendActivity.this.destroyed) {
                            if (list == null) {
                                ChatFindFriendActivity.this.handler2.sendEmptyMessage(4);
                            } else {
                                Message resultMessage = Message.obtain();
                                resultMessage.what = 2;
                                resultMessage.obj = list;
                                ChatFindFriendActivity.this.handler2.sendMessage(resultMessage);
                            }
                        }
                    } catch (NetworkException e) {
                        // emptyTip is written on the worker thread before the message is posted,
                        // so handleResult reads the new text when it redraws.
                        ChatFindFriendActivity.this.emptyTip = AppUtils.getStringById(R.string.net_error);
                        ChatFindFriendActivity.this.handler2.sendEmptyMessage(3);
                    } catch (DataException e) {
                        ChatFindFriendActivity.this.emptyTip = AppUtils.getStringById(R.string.get_data_fail);
                        ChatFindFriendActivity.this.handler2.sendEmptyMessage(4);
                    } finally {
                        ChatFindFriendActivity.this.loading = false;
                    }
                }
            }).start();
        }

    }

    /**
     * Looks up the list and empty-view layouts on first use. The first non-empty result creates
     * the adapter and later calls reuse it. If results is empty, the list is hidden and emptyTip
     * is shown.
     */
    public final void showResults() {
        ((LinearLayout) this.findViewById(R.id.tipLayout)).setVisibility(View.VISIBLE);
        ((TextView) this.findViewById(R.id.searchTip)).setText(AppUtils.getStringById(R.string.search_result));
        ArrayList<FriendInfo> list = this.results;
        if (list != null && list.size() > 0) {
            if (this.listViewLayout == null) {
                this.listViewLayout = (LinearLayout) this.findViewById(R.id.listViewLayout);
            }

            if (this.noSongLayout == null) {
                this.noSongLayout = (LinearLayout) this.findViewById(R.id.no_song);
            }

            this.listViewLayout.setVisibility(View.VISIBLE);
            this.noSongLayout.setVisibility(View.GONE);
            if (this.resultAdapter == null) {
                list = this.results;
                this.ensureListView();
                this.resultAdapter = new FriendListAdapter(this, list, this.listView, this);
                this.setListAdapter(this.resultAdapter);
            } else {
                // The adapter is pointed at the same results list that handleResult appends to,
                // then told to redraw.
                this.resultAdapter.items = this.results;
                this.resultAdapter.notifyDataSetChanged();
                if (!this.noMoreData) {
                    this.loadMoreLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (this.listViewLayout == null) {
                this.listViewLayout = (LinearLayout) this.findViewById(R.id.listViewLayout);
            }

            if (this.noSongLayout == null) {
                this.noSongLayout = (LinearLayout) this.findViewById(R.id.no_song);
            }

            this.listViewLayout.setVisibility(View.GONE);
            this.noSongLayout.setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.searchResultTip)).setText(this.emptyTip);
        }

    }

    public final void startSearch() {
        // A blank or whitespace-only query shows a toast and starts nothing.
        this.keyword = this.queryEdit.getText().toString();
        if (this.keyword != null && this.keyword.trim().length() > 0) {
            ((InputMethodManager) this.getSystemService("input_method")).hideSoftInputFromWindow(this.queryEdit.getWindowToken(), 0);
            // Resets the paging state so that the first loadMore after this search asks for page
            // 2.
            this.noMoreData = false;
            this.pageNumber = 1;
            this.progressLayout.setVisibility(View.VISIBLE);
            LinearLayout layout = this.listViewLayout;
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }

            layout = this.noSongLayout;
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }

            ArrayList<FriendInfo> list = this.results;
            if (list != null) {
                // Cleared in place rather than replaced, because the adapter may hold this same
                // list object.
                list.clear();
            }

            this.progressLayout.setVisibility(View.VISIBLE);
            (new FindFriendSearchThread(this)).start();
        } else {
            String emptyText = AppUtils.getStringById(R.string.please_enter_search_content);
            Toaster.showFailure(HeroApplication.instance, emptyText);
        }

    }

    @Override
    public void onPosition(PositionCallback.Position position) {
        // Only the right-hand icon of the query field starts a search; other positions are
        // ignored.
        switch (position) {
            case RIGHT:
                this.startSearch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(String userId, String nickName, String userImg) {
        if (userId != null && userId.equals(AccountBindingManager.getInstance().getLoginId())) {
            String selfText = AppUtils.getStringById(R.string.msg_no_of_self);
            Toaster.showFailure(HeroApplication.instance, selfText);
        } else {
            (new OpenChatTask(userId, nickName, userImg)).execute();
        }

    }

    @Override
    public void onClick(View clickedView) {
        // The footer's "more" text loads the next page manually when it is visible.
        if (this.moreText == clickedView && this.moreText.getVisibility() == View.VISIBLE) {
            this.moreText.setVisibility(View.GONE);
            this.loadMoreLayout.setVisibility(View.VISIBLE);
            this.loadMore();
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.talent_findfriend_layout);
        Intent intent = this.getIntent();
        intent.getIntExtra("INTENT_KEY_MSG_TYPE", 2);
        this.shareSong = intent.getBooleanExtra("shareSong", false);
        this.liveType = intent.getIntExtra("live_type", 0);
        this.selfUserId = AccountBindingManager.getInstance().getLoginId();
        ((TextView) this.findViewById(R.id.titleTV)).setText(R.string.pick_chat_friend);
        View topLeftLayout = this.findViewById(R.id.topLeftLayout);
        topLeftLayout.setVisibility(View.VISIBLE);
        topLeftLayout.setOnClickListener(new FindFriendCloseListener(this));
        // The footer is added as a non-selectable list row. Its load-more layout starts INVISIBLE,
        // so scrolling cannot trigger loadMore before a search has filled the list.
        this.view = LayoutInflater.from(this).inflate(R.layout.footer_more_view, null);
        this.loadMoreLayout = (LinearLayout) this.view.findViewById(R.id.moreLayout);
        this.loadMoreLayout.setVisibility(View.INVISIBLE);
        this.moreText = (TextView) this.view.findViewById(R.id.moreTxt);
        this.moreText.setOnClickListener(this);
        this.ensureListView();
        this.listView.addFooterView(this.view, null, false);
        this.results = new ArrayList<>();
        this.searchApi = new RecommendService();
        this.progressLayout = (LinearLayout) this.findViewById(R.id.progressLayout);
        ((LinearLayout) this.findViewById(R.id.tipLayout)).setVisibility(View.GONE);
        this.noMoreData = false;
        this.ensureListView();
        this.listView.setOnScrollListener(this);
        this.queryEdit = (CustomEditText) this.findViewById(R.id.queryEdit);
        this.queryEdit.setDrawableClickListener(this);
        this.queryEdit.setLongClickable(false);
        // Sets the query field's input type and IME action; pressing enter is routed through
        // EnterKeyBinder to the search callback.
        this.queryEdit.setInputType(1);
        this.queryEdit.setImeOptions(3);
        EnterKeyBinder.setEnterListener(this.queryEdit, new FindFriendCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only destroyed2 is set here; handleResult and the worker threads check the destroyed
        // field instead.
        this.destroyed2 = true;
        AppUtils.releaseViewAndGc(this.findViewById(R.id.rootLayout));
        ChatManager.getInstance().shareCallback = null;
        RecommendService service = this.searchApi;
        if (service != null) {
            // Sets the service's cancelled flag so that the service can see a search is no longer
            // wanted, then drops the reference.
            service.cancelled = true;
            this.searchApi = null;
        }

        if (this.resultAdapter != null) {
            this.resultAdapter = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps this activity registered as ChatManager's refresh listener, as onResume also does,
        // while paused.
        ChatManager.getInstance().refreshListener = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatManager.getInstance().refreshListener = this;
        ChatManager.getInstance().shareCallback = this;
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        FriendListAdapter adapter = this.resultAdapter;
        if (adapter != null) {
            Objects.requireNonNull(adapter);
        }

        // Triggers when the last row, which is the footer, becomes visible. Example: 25 results
        // plus the footer give count 26, and last position 25 triggers. It only loads if the
        // footer is shown, that is, while more pages may exist.
        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
            LinearLayout layout = this.loadMoreLayout;
            if (layout != null && layout.getVisibility() == View.VISIBLE) {
                this.loadMore();
            }
        }

    }

    @Override
    public void onIconClick(String text) {
        Toaster.showToast(this, text);
    }

    @Override
    public void onRefresh() {
        BottomNavigationBar.showMessageTag();
    }

    /**
     * Called through ChatManager's share callback. Success ends share mode so that later taps open
     * chats; failure shows the server's message.
     */
    @Override
    public void onResult(ChatRelation relation, boolean success, String errorMessage) {
        if (success) {
            this.shareSong = false;
        } else {
            Toaster.showError(HeroApplication.instance, errorMessage);
        }

    }

    /**
     * Fetches the chat relation for the tapped user in the background. A loading dialog is shown
     * meanwhile, and cancelling the dialog cancels the task.
     */
    public class OpenChatTask extends AsyncTask {
        public String nickName;
        public String targetId;
        public String userImg;

        public OpenChatTask(String targetId, String nickName, String userImg) {
            this.targetId = targetId;
            this.nickName = nickName;
            this.userImg = userImg;
        }

        @Override
        public Object doInBackground(Object[] params) {
            Message message = Message.obtain();
            // Starts with a code that handleResult ignores; every path below replaces it with 7, 8
            // or 9.
            message.what = -1000;
            if (ChatFindFriendActivity.this.friendApi == null) {
                ChatFindFriendActivity.this.friendApi = new PushServiceClient();
            }

            try {
                // Asks for the relation between the logged-in user and the target. If a relation
                // comes back, it is filled with the tapped user's id, name and image so the
                // message screen can show them.
                ChatRelation relation = ChatFindFriendActivity.this.friendApi.fetchUserSettings(AccountBindingManager.getInstance().getLoginId(), this.targetId);
                if (relation != null) {
                    relation.setUserId(this.targetId);
                    relation.setNickName(this.nickName);
                    relation.setUserImg(this.userImg);
                }

                // No relation (the server refused or sent nothing) is a data error.
                message.what = relation != null ? 9 : 7;
                message.obj = relation;
            } catch (Exception e) {
                // fetchUserSettings throws its DataException and NetworkException undeclared.
                if (e instanceof DataException) {
                    e.printStackTrace();
                    message.what = 7;
                } else if (e instanceof NetworkException) {
                    e.printStackTrace();
                    message.what = 8;
                } else {
                    // Exceptions other than data or network errors are rethrown, so they are not
                    // turned into a toast.
                    throw e;
                }
            }
            return message;
        }

        @Override
        public void onPostExecute(Object result) {
            Message message = (Message) result;
            super.onPostExecute(message);
            // After a cancel AsyncTask calls onCancelled instead of this method, so a cancelled
            // lookup neither dismisses the dialog here nor opens a chat.
            if (!ChatFindFriendActivity.this.destroyed) {
                ChatFindFriendActivity.this.dismissLoading();
                ChatFindFriendActivity.handleResult(ChatFindFriendActivity.this, message);
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ChatFindFriendActivity activity = ChatFindFriendActivity.this;
            LoadingDialog.CancelListener cancelListener = new LoadingDialog.CancelListener() {
                @Override
                public void onCancel() {
                    OpenChatTask.this.cancel(true);
                }
            };
            // Any dialog that is already showing is dismissed first, so repeated taps leave only
            // one dialog in progressDialog.
            activity.dismissLoading();
            LoadingDialog dialog = new LoadingDialog(activity);
            activity.progressDialog = dialog;
            dialog.cancelListener = cancelListener;
            dialog.show();
        }
    }
}

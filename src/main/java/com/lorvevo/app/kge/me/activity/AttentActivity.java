/*
 * Shows a paged list of the users followed by the account whose id comes in the "user_id" extra,
 * and when that id equals the logged-in id it lets the user unfollow entries, one at a time from a
 * long-press action sheet or in batch from an edit mode with per-row check states. Loading and
 * deleting run as asynchronous tasks, and the static dispatchMessage turns their result codes into
 * view updates: it renders the list, appends a page, shows errors, or removes deleted rows.
 * attentList and selectedList are parallel lists that share indices, and the adapter holds
 * references to both, so they must stay the same length before notifyDataSetChanged is called.
 * isLoading and isLastPage decide whether scrolling or tapping the footer may queue another page
 * request.
 */
package com.lorvevo.app.kge.me.activity;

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

import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.util4.CommonToast;

import app.audio3.Toaster;

import java.util.ArrayList;
import java.util.Iterator;

import app.ads.PageApiClient;

import app.account.AccountBindingManager;

import app.ui.handlers.AttentCloseListener;
import app.ui.handlers.AttentEditModeClickListener;
import app.ui.handlers.AttentFirstPageTask;
import app.ui.handlers.AttentNextPageTask;
import app.ui.handlers.AttentItemSelectCallback;

import album.ui.AttentListAdapter;

import app.ui3.SwipeBackActivity;

import app.friend.FriendInfo;

import app.data.ItemSpec;
import app.data.TextEntry;

import app.dialog3.ActionSheet;
import app.dialog3.LoadingDialog;
import app.dialog3.PromptDialog;

public class AttentActivity extends SwipeBackActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Count shown on the delete button when nothing is selected; the static block below sets it to
     * 0.
     */
    public static final int DEFAULT_VALUE;

    public LinearLayout loadMoreLayout;

    public TextView loadMoreText;

    /**
     * Starts at 1; dispatchMessage increments it after each non-null appended-page result, even
     * when that page is empty.
     */
    public int pageIndex = 1;

    /**
     * Owner of the list being shown; editing and unfollowing are offered only when it equals
     * currentUserId.
     */
    public String userId = null;

    /**
     * Set to true before a next-page task is queued; while it is true, neither scrolling nor
     * tapping the footer queues another.
     */
    public boolean isLoading = false;

    /**
     * Set once attentService reports no more pages; it stops scroll-triggered loading and keeps
     * the footer hidden.
     */
    public boolean isLastPage = false;

    /**
     * Entries in display order; row i of the list view is attentList.get(i), and the footer
     * follows the last entry.
     */
    public ArrayList<FriendInfo> attentList = null;

    /**
     * One check state per entry in attentList, rebuilt as all FALSE whenever the list is rendered
     * or extended.
     */
    public ArrayList<Boolean> selectedList = null;

    /**
     * Paging client; its hasMore flag decides isLastPage, and updateAttention performs the
     * unfollow requests.
     */
    public PageApiClient attentService = null;

    public AttentListAdapter adapter = null;

    public LinearLayout progressLayout = null;

    public ListView listView = null;

    public LinearLayout listViewLayout = null;

    public TextView errorText = null;
    /**
     * Footer row added to the list view; its position equals attentList.size(), so any position at
     * or past that count is the footer.
     */
    public View footerView = null;

    /**
     * Logged-in account id, compared with userId and sent as the acting user on unfollow requests.
     */
    public String currentUserId = null;

    public View topRightLayout = null;

    public TextView topRightText = null;

    /**
     * While true, row taps toggle check states instead of opening the user's page, and long-press
     * does nothing.
     */
    public boolean isEditMode = false;

    /**
     * Mirrors whether every row is checked; it picks the select-all button label and what the next
     * select-all tap does.
     */
    public boolean isAllSelected = false;

    public LinearLayout batchEditLayout = null;

    public Button deleteButton = null;

    public Button selectAllButton = null;

    /**
     * Built once on first use and reused for every later confirmation.
     */
    public PromptDialog deleteDialog = null;

    public PromptDialog.PromptListener dialogListener = null;

    /** True when the pending delete targets pendingUserId / pendingUserName only. */
    public boolean isSingleDelete = false;

    /**
     * Target of a single unfollow, filled by onItemLongClick before the action sheet is shown.
     */
    public String pendingUserId = null;

    public String pendingUserName = null;

    /**
     * Row saved by the latest showDeleteConfirm call; onCancel unchecks it when a single delete is
     * cancelled.
     */
    private int pendingPosition = 0;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Static handler that takes the activity explicitly; a null message is ignored, what 25 shows
     * a network warning toast, and codes 0 to 7 are handled in the switch, so any other code does
     * nothing.
     */
    public static void dispatchMessage(AttentActivity activity, Message message) {
        if (message != null) {
            int what = message.what;
            if (what != 25) {
                switch (what) {
                    // Code 0 renders the whole list: an empty list shows the empty view, otherwise
                    // the edit entry is shown and the adapter is bound to fresh check states.
                    case 0: {
                        ArrayList<FriendInfo> list = activity.attentList;
                        if (list != null && list.size() <= 0) {
                            activity.showEmptyView();
                        } else {
                            View view = activity.topRightLayout;
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                            // Rebuilds the check states so there is one FALSE per entry, e.g. 3
                            // entries give [FALSE, FALSE, FALSE], which keeps both lists
                            // index-aligned.
                            ArrayList<Boolean> states = activity.selectedList;
                            if (states != null) {
                                states.clear();
                            }
                            for (int i = 0; i < activity.attentList.size(); i++) {
                                activity.selectedList.add(Boolean.FALSE);
                            }
                            // The adapter is created once and then receives references to the
                            // activity's lists, not copies, so later edits to them show up through
                            // it.
                            if (activity.adapter == null) {
                                activity.adapter = new AttentListAdapter(activity, activity.listView);
                            }
                            AttentListAdapter listAdapter = activity.adapter;
                            listAdapter.checkedStates = activity.selectedList;
                            listAdapter.items = activity.attentList;
                            activity.listView.setAdapter(listAdapter);
                            activity.listViewLayout.setVisibility(View.VISIBLE);
                        }
                        // With no further pages, the footer's spinner and retry text are both
                        // hidden.
                        if (activity.isLastPage) {
                            activity.loadMoreLayout.setVisibility(View.GONE);
                            activity.loadMoreText.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 1:
                        activity.errorText.setVisibility(View.VISIBLE);
                        activity.errorText.setText(KuroAppUtils.getStringById(R.string.get_data_fail));
                        break;
                    case 2:
                        activity.errorText.setVisibility(View.VISIBLE);
                        activity.errorText.setText(KuroAppUtils.getStringById(R.string.net_error));
                        break;
                    // Code 3 appends a loaded page carried in message.obj; a null obj leaves the
                    // page index and the views unchanged.
                    case 3: {
                        Object obj = message.obj;
                        if (obj != null) {
                            ArrayList list = (ArrayList) obj;
                            if (!activity.attentService.hasMore) {
                                activity.isLastPage = true;
                            }
                            if (activity.isLastPage) {
                                activity.loadMoreLayout.setVisibility(View.GONE);
                                activity.loadMoreText.setVisibility(View.GONE);
                            }
                            // Appending resets every check, e.g. 20 loaded entries with 2 checked
                            // plus 10 new ones give 30 FALSE states, so a selection does not
                            // survive a page load.
                            if (list.size() > 0) {
                                activity.attentList.addAll(list);
                                ArrayList<Boolean> states = activity.selectedList;
                                if (states != null) {
                                    states.clear();
                                }
                                for (int i = 0; i < activity.attentList.size(); i++) {
                                    activity.selectedList.add(Boolean.FALSE);
                                }
                                AttentListAdapter listAdapter = activity.adapter;
                                // The adapter is pointed again at the rebuilt selectedList before
                                // it is refreshed.
                                if (listAdapter.checkedStates != null) {
                                    listAdapter.checkedStates = null;
                                }
                                listAdapter.checkedStates = activity.selectedList;
                                listAdapter.notifyDataSetChanged();
                            }
                            activity.pageIndex++;
                        }
                        break;
                    }
                    // Codes 4 and 5 are next-page failures, told apart inside showLoadMoreFailed.
                    case 4:
                        activity.showLoadMoreFailed(4);
                        break;
                    case 5:
                        activity.showLoadMoreFailed(5);
                        break;
                    // Code 6 means the unfollow succeeded: checked rows are dropped from
                    // attentList from the last index down so lower indices stay valid, e.g. states
                    // [F,T,T] remove index 2 and then index 1.
                    case 6: {
                        ArrayList<Boolean> states = activity.adapter.checkedStates;
                        if (states != null && states.size() > 0) {
                            for (int i = activity.adapter.checkedStates.size() - 1; i >= 0; i--) {
                                if (activity.adapter.checkedStates.get(i).booleanValue()) {
                                    ArrayList<FriendInfo> list = activity.attentList;
                                    list.remove(list.get(i));
                                }
                            }
                            // The checked flags are then removed from the state list itself, so
                            // both lists shrink by the same count and stay aligned.
                            ArrayList<Boolean> remaining = activity.adapter.checkedStates;
                            if (remaining != null) {
                                Iterator<Boolean> iterator = remaining.iterator();
                                while (iterator.hasNext()) {
                                    if (iterator.next().booleanValue()) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        // When nothing is left, the empty view replaces the list and the
                        // batch-edit bar is hidden.
                        if (activity.attentList.size() <= 0) {
                            activity.showEmptyView();
                            activity.batchEditLayout.setVisibility(View.GONE);
                        }
                        activity.adapter.notifyDataSetChanged();
                        String tipStr = KuroAppUtils.getStringById(R.string.cancel_attent_succ);
                        Toaster.showSuccess(HeroApplication.instance, tipStr);
                        // Any states that are left are cleared, and the delete button count is
                        // reset to 0 to match.
                        ArrayList<Boolean> current = activity.adapter.checkedStates;
                        if (current != null && current.size() > 0) {
                            for (int i = 0; i < activity.adapter.checkedStates.size(); i++) {
                                activity.adapter.checkedStates.set(i, Boolean.FALSE);
                            }
                        }
                        activity.deleteButton.setText(String.format(KuroAppUtils.getStringById(R.string.download_del_num), Integer.valueOf(0)));
                        break;
                    }
                    // Code 7 is an unfollow failure; the server text is shown, or the generic
                    // delete-failure string when the text is null or blank.
                    case 7: {
                        String obj = (String) message.obj;
                        String tipStr = obj == null || obj.trim().length() == 0 ? KuroAppUtils.getStringById(R.string.del_fail) : obj;
                        Toaster.showError(HeroApplication.instance, tipStr);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                // Code 25 only warns about the network and changes no list state.
                String tipStr = activity.getResources().getString(R.string.net_error);
                Toaster.showWarning(HeroApplication.instance, tipStr);
            }
        }
    }

    /**
     * Swaps the footer spinner for the loadMoreText row, which onClick treats as tap-to-retry; 5
     * reports a data failure with an error toast, 4 reports a network problem with a warning
     * toast, and any other value only swaps the visibility.
     */
    public final void showLoadMoreFailed(int type) {
        loadMoreLayout.setVisibility(View.GONE);
        loadMoreText.setVisibility(View.VISIBLE);
        if (type == 5) {
            loadMoreText.setText(KuroAppUtils.getStringById(R.string.load_data_fail_again_try));
            String tipStr = KuroAppUtils.getStringById(R.string.loading_fail_str);
            Toaster.showError(HeroApplication.instance, tipStr);
        } else if (type == 4) {
            loadMoreText.setText(KuroAppUtils.getStringById(R.string.net_error_str));
            String tipStr = KuroAppUtils.getStringById(R.string.net_error);
            Toaster.showWarning(HeroApplication.instance, tipStr);
        }
    }

    /**
     * The listener is created on the first call only, and its onCancel reads the position saved by
     * the latest call. Later calls reuse both the listener and the dialog.
     */
    public final void showDeleteConfirm(int position) {
        // Stored before the listener is created so that onCancel reads the row from this call.
        pendingPosition = position;
        if (dialogListener == null) {
            dialogListener = new PromptDialog.PromptListener() {
                @Override
                public void onCancel(boolean checked) {
                    AttentActivity.this.deleteDialog.dismiss();
                    AttentActivity activity = AttentActivity.this;
                    // Only a single delete checks a row outside edit mode, so only that case
                    // unchecks pendingPosition; the flag is then cleared in both cases.
                    if (activity.isSingleDelete) {
                        activity.adapter.checkedStates.set(activity.pendingPosition, Boolean.FALSE);
                    }
                    AttentActivity.this.isSingleDelete = false;
                }

                @Override
                public void onConfirm() {
                    AttentActivity.this.deleteDialog.dismiss();
                    AttentActivity activity = AttentActivity.this;
                    // A batch delete sends every checked entry; a single delete sends only the
                    // long-pressed user.
                    if (!activity.isSingleDelete) {
                        // Join the checked entries into "|"-separated id and name lists
                        StringBuffer idBuffer = new StringBuffer();
                        StringBuffer nameBuffer = new StringBuffer();
                        for (int i = 0; i < activity.adapter.checkedStates.size(); i++) {
                            if (activity.adapter.checkedStates.get(i).booleanValue()) {
                                ArrayList<FriendInfo> list = activity.attentList;
                                // Entries are collected only while attentList and the check states
                                // have the same length, so a mismatch sends no ids at all.
                                if (list != null && list.size() == activity.adapter.checkedStates.size()) {
                                    FriendInfo friendInfo = activity.attentList.get(i);
                                    idBuffer.append(friendInfo.userId + "|");
                                    nameBuffer.append(friendInfo.nickname + "|");
                                }
                            }
                        }
                        // Strips the trailing separator, e.g. "12|34|" becomes "12|34"; when
                        // nothing was appended the blank check yields null instead.
                        String ids = idBuffer.toString() != null && !idBuffer.toString().trim().equals("")
                                ? idBuffer.toString().substring(0, idBuffer.toString().length() - 1) : null;
                        String names = nameBuffer.toString() != null && !nameBuffer.toString().trim().equals("")
                                ? nameBuffer.toString().substring(0, nameBuffer.toString().length() - 1) : null;
                        new DeleteAttentTask(ids, names).execute();
                    } else {
                        // The flag is cleared before the request, so a later batch confirm is not
                        // taken as a single delete.
                        activity.isSingleDelete = false;
                        new DeleteAttentTask(activity.pendingUserId, activity.pendingUserName).execute();
                    }
                }

                @Override
                public void onOption(int index, boolean checked) {}
            };
        }
        // The dialog keeps the first listener; the confirm and tip texts are set again on every
        // show.
        if (deleteDialog == null) {
            deleteDialog = new PromptDialog(this, dialogListener, 1);
        }
        deleteDialog.setConfirmText(KuroAppUtils.getStringById(R.string.dia_ok_str));
        deleteDialog.setTipText(KuroAppUtils.getStringById(R.string.confirm_delete_attention));
        deleteDialog.show();
    }

    /**
     * Reuses errorText for the empty-list message and hides the edit entry, since there is nothing
     * to edit.
     */
    public final void showEmptyView() {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(KuroAppUtils.getStringById(R.string.attent_her));
        listViewLayout.setVisibility(View.GONE);
        View view = topRightLayout;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With no further pages, scrolling never triggers a load.
        if (isLastPage) {
            return;
        }
        // getCount includes the footer, so with 20 entries the count is 21 and loading starts once
        // position 20, the footer, is visible; after a failure loadMoreLayout is hidden, so only a
        // tap on loadMoreText retries.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && loadMoreLayout.getVisibility() == View.VISIBLE && !isLoading) {
            isLoading = true;
            addAsyncTask(new AttentNextPageTask(this));
        }
    }

    @Override
    public void onClick(View v) {
        // A retry tap queues a page request unless one is already running, and the footer switches
        // back to the spinner either way.
        if (loadMoreText == v && loadMoreText.getVisibility() == View.VISIBLE) {
            if (!isLoading) {
                isLoading = true;
                addAsyncTask(new AttentNextPageTask(this));
            }
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreText.setVisibility(View.GONE);
        } else if (v.getId() == R.id.select_all_btn) {
            // Select-all flips isAllSelected and writes that value into every state; the delete
            // count shows the full size or 0 to match.
            if (adapter.checkedStates != null && adapter.checkedStates.size() > 0) {
                if (!isAllSelected) {
                    isAllSelected = true;
                    selectAllButton.setText(R.string.download_sel_invert);
                    deleteButton.setText(String.format(KuroAppUtils.getStringById(R.string.download_del_num), adapter.checkedStates.size()));
                } else {
                    isAllSelected = false;
                    selectAllButton.setText(R.string.download_sel_all);
                    deleteButton.setText(String.format(KuroAppUtils.getStringById(R.string.download_del_num), DEFAULT_VALUE));
                }
                for (int i = 0; i < adapter.checkedStates.size(); i++) {
                    adapter.checkedStates.set(i, isAllSelected);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.delete_btn) {
            // Counts the checked rows first; with none checked a toast asks for a selection,
            // otherwise the batch confirmation opens and its position argument is ignored because
            // isSingleDelete is false.
            if (adapter.checkedStates != null && adapter.checkedStates.size() > 0) {
                int selectedNum = 0;
                for (int i = 0; i < adapter.checkedStates.size(); i++) {
                    if (adapter.checkedStates.get(i)) {
                        selectedNum++;
                    }
                }
                if (selectedNum == 0) {
                    String tipStr = KuroAppUtils.getStringById(R.string.select_user_to_delete);
                    Toaster.showError(HeroApplication.instance, tipStr);
                } else {
                    showDeleteConfirm(0);
                }
            }
        } else if (v.getId() == R.id.finish_btn) {
            // Leaving edit mode makes the top-right entry clickable again, restores its opaque
            // white text, and clears every check.
            isEditMode = false;
            isAllSelected = false;
            selectAllButton.setText(R.string.download_sel_all);
            topRightLayout.setClickable(true);
            topRightText.setTextColor(0xFFFFFFFF);
            adapter.editMode = false;
            adapter.notifyDataSetChanged();

            batchEditLayout.setVisibility(View.GONE);
            deleteButton.setText(String.format(KuroAppUtils.getStringById(R.string.download_del_num), DEFAULT_VALUE));

            if (adapter.checkedStates != null && adapter.checkedStates.size() > 0) {
                for (int i = 0; i < adapter.checkedStates.size(); i++) {
                    adapter.checkedStates.set(i, false);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_attention_layout);
        // The selection list and the paging client must exist before the first-page task queued at
        // the end of this method delivers its result.
        selectedList = new ArrayList<Boolean>();
        attentService = new PageApiClient(1);
        userId = getIntent().getStringExtra("user_id");
        currentUserId = AccountBindingManager.getInstance().getLoginId();
        TextView titleTextView = (TextView) findViewById(R.id.titleTV);
        titleTextView.setText(R.string.attent_name_str);

        View topLeftLayout = findViewById(R.id.topLeftLayout);
        topLeftLayout.setVisibility(View.VISIBLE);
        topLeftLayout.setOnClickListener(new AttentCloseListener(this));

        // The edit entry exists only for the user's own list, and it stays hidden until code 0
        // shows it with loaded data.
        if (userId != null && userId.equals(currentUserId)) {
            topRightText = ((TextView) findViewById(R.id.topRightTV));
            topRightText.setVisibility(View.VISIBLE);
            topRightText.setText(R.string.edit_info);
            topRightLayout = findViewById(R.id.topRightLayout);
            topRightLayout.setVisibility(View.GONE);
            topRightLayout.setOnClickListener(new AttentEditModeClickListener(this));
        }

        // The footer starts with its spinner visible; onScrollStateChanged requires that before it
        // loads more.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_more_view, null);
        loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.moreLayout);
        loadMoreLayout.setVisibility(View.VISIBLE);
        loadMoreText = (TextView) footerView.findViewById(R.id.moreTxt);
        loadMoreText.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.lvContent);
        errorText = (TextView) findViewById(R.id.tvError);
        batchEditLayout = ((LinearLayout) findViewById(R.id.batch_edit_layout));
        progressLayout = ((LinearLayout) findViewById(R.id.progress));
        listViewLayout = ((LinearLayout) findViewById(R.id.listViewLayout));
        // The footer is added here, before dispatchMessage sets the adapter.
        listView.addFooterView(footerView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        selectAllButton = ((Button) findViewById(R.id.select_all_btn));
        deleteButton = ((Button) findViewById(R.id.delete_btn));
        Button finishButton = ((Button) findViewById(R.id.finish_btn));
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        addAsyncTask(new AttentFirstPageTask(this));

    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        if (!isEditMode) {
            // Outside edit mode a tap opens the tapped user's page; taps on the footer position
            // are ignored.
            if (attentList != null && position < attentList.size()) {
                CommonToast.openUserPage(this, attentList.get(position).userId);
            }
        } else {
            int selectedNum = 0;
            // The footer row has no entry in checkedStates.
            if (position >= adapter.checkedStates.size()) {
                return;
            }
            // Toggles the tapped row, then recounts every state, e.g. 3 rows with all 3 checked
            // set isAllSelected and show the invert label.
            if (adapter.checkedStates.get(position) == false) {
                adapter.checkedStates.set(position, true);
            } else {
                adapter.checkedStates.set(position, false);
            }
            adapter.notifyDataSetChanged();

            for (int i = 0; i < adapter.checkedStates.size(); i++) {
                if (adapter.checkedStates.get(i)) {
                    selectedNum++;
                }
            }

            if (selectedNum == adapter.checkedStates.size()) {
                isAllSelected = true;
                selectAllButton.setText(R.string.download_sel_invert);
            } else {
                isAllSelected = false;
                selectAllButton.setText(R.string.download_sel_all);
            }

            deleteButton.setText(String.format(KuroAppUtils.getStringById(R.string.download_del_num), selectedNum));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!isEditMode) {
            // Unfollow from the action sheet is offered only on the user's own list and only for
            // entry rows, not the footer.
            if (userId != null) {
                // The footer row has no entry in attentList
                if (userId.equals(currentUserId) && attentList != null && position < attentList.size()) {
                    FriendInfo mFriendInfo = attentList.get(position);
                    pendingUserId = mFriendInfo.userId;
                    pendingUserName = mFriendInfo.nickname;
                    // The action sheet has one item, index 0, and its callback receives the row
                    // position.
                    AttentItemSelectCallback callbackAdapter = new AttentItemSelectCallback(this, position);
                    ActionSheet actionSheet = new ActionSheet(AttentActivity.this, callbackAdapter);
                    ArrayList<ItemSpec> strings = new ArrayList<>();
                    strings.add(new ItemSpec(0, KuroAppUtils.getStringById(R.string.remove_attention)));
                    actionSheet.setItems(strings);
                    actionSheet.dialog.show();
                    // Returning true consumes the long-press, so no item click follows it.
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the root view tree and drops the adapter reference once the activity is
        // destroyed.
        KuroAppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
        if (adapter != null) {
            adapter = null;
        }
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends one unfollow request for a single id or a "|"-joined id list, then hands the outcome
     * to dispatchMessage as code 6 or 7.
     */
    public class DeleteAttentTask extends AsyncTask {
        public String userIds = null;
        public String userNames = null;

        public DeleteAttentTask(String userId, String userName) {
            userIds = userId;
            userNames = userName;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Cancelling the loading dialog cancels this task, and a cancelled AsyncTask does not
            // run onPostExecute.
            AttentActivity.this.showLoading(new LoadingDialog.CancelListener() {

                @Override
                public void onCancel() {
                    DeleteAttentTask.this.cancel(true);
                }

            });
        }

        @Override
        public Object doInBackground(Object[] params) {
            Message msg = Message.obtain();
            msg.what = -1000;
            // A result with index 0 means success and gives code 6; any other index gives code 7
            // with the server text; a null result gives code 7 with no text, so the generic
            // failure string is shown.
            TextEntry result = attentService.updateAttention(currentUserId, 1, userIds, userNames);
            if (result != null) {
                if (result.index == 0) {
                    msg.what = 6;
                } else {
                    msg.what = 7;
                    msg.obj = result.text;
                }
            } else {
                msg.what = 7;
            }
            return msg;
        }

        @Override
        public void onPostExecute(Object result) {
            Message msg = (Message) result;
            super.onPostExecute(msg);
            // The result is applied on the main thread and skipped once the activity is destroyed.
            if (!destroyed) {
                dismissLoading();
                dispatchMessage(AttentActivity.this, msg);
            }
        }

    }

}

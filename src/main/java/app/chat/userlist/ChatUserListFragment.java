/*
 * Shows the list of chat targets for a share page in one of two modes set by chatType: 0 lists the
 * local chat sessions kept by ChatManager, while 1 and 2 page through followers or fans fetched in
 * AsyncTasks. Results reach the screen through dispatchMessage, either via uiHandler or from
 * onPostExecute. It toggles the empty, list, error and progress layouts and creates or refreshes
 * the adapter. When shareType is 105, markShareState flags rows already in the host activity's
 * selection, and the observers registered in bindViewModel keep later selections in step. Views
 * are bound in onContentViewCreated, which must run before any load result is applied.
 */
package app.chat.userlist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.PageApiClient;
import app.account.AccountBindingManager;
import app.account.AttentionService;
import app.audio3.Logger2;
import app.audio3.Toaster;
import app.callback.UiCallback;
import app.chat.adapter.ChatUserListAdapter;
import app.chat2.ChatManager;
import app.chat2.MessageTimeComparator;
import app.util.GamePrefs;
import app.util.KuroAppUtils;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.chat.userlist.ChatUserListInterface;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.ChatFriendPickAcitivity;
import com.lorvevo.app.kge.chat.activity.ChatUserListActivity;

import app.exception.DataException;
import app.exception.NetworkException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.chatmodel.ChatRelation;

import app.friend.FriendInfo;

public class ChatUserListFragment extends BaseMvpFragment implements UiCallback, ChatManager.ChatListener,
        ChatUserListAdapter.ChatListListener, ChatManager.MessageListener, View.OnClickListener
        , ChatUserListInterface.View2 {

    /**
     * 0 shows local chat sessions, 1 loads followers through AttentionService, and 2 loads fans
     * through PageApiClient.
     */
    public int chatType = 0;
    public String userId = null;
    public ChatUserListAdapter adapter = null;
    /**
     * Next page to request in follower/fan mode. It starts at 1 and advances in onPostExecute only
     * while the repository reports more data.
     */
    public int pageIndex = 1;
    /**
     * Read from the launching intent. The value 105 turns on multi-select, where rows are matched
     * against the host activity's userList.
     */
    public int shareType = 0;
    public Object shareSong = null;
    /**
     * Id of the relation passed in the intent. applyLocalChatSessions drops one type-3 session
     * whose id differs from it.
     */
    public String selectedUserId = null;
    /**
     * Default message type, replaced by the intent's INTENT_KEY_MSG_TYPE extra when that extra is
     * present.
     */
    public int msgType = 2;


    //聊天数据
    public ArrayList<ChatRelation> chatSessions = null;
    //朋友聊天记录
    public ArrayList<FriendInfo> friendInfos = null;

    public View rootView3 = null;

    public LinearLayoutManager layoutManager = null;
    public RelativeLayout noneChatLayout = null;
    public RelativeLayout haveChatLayout = null;
    public LinearLayout loadErrLayout = null;
    public TextView errInfoView = null;
    public LinearLayout loadProgressLayout = null;
    public RecyclerView chatRecyclerView = null;
    public TextView noneChatTextView = null;
    /**
     * True while a follower/fan page request is running, so scroll events cannot start a second
     * one.
     */
    public boolean loading = false;
    /**
     * Copied from the repository after each page. It gates both page advancing and
     * scroll-triggered loading.
     */
    public boolean hasMore = false;
    /**
     * Set once all data is present. onActivityCreated skips the first load when it is already
     * true.
     */
    public boolean loadedAll = false;
    public PageApiClient friendRepository = null;
    public AttentionService chatRepository = null;

    /**
     * Set at the start of onDestroy. dispatchMessage and onPostExecute check it so that no view is
     * touched after destruction.
     */
    public boolean destroyed3 = false;

    public int roomId = 0;
    // The shared room's cover, read from the launching intent the first time a room is shared.
    public String roomCover = null;

    public String tempText = null;

    /**
     * The default mode is local chat sessions, with paging reset to the first page.
     */
    public ChatUserListFragment() {
        super();

        this.chatType = 0;
        this.hasMore = false;
        this.loadedAll = false;
        this.pageIndex = 1;
    }

    /**
     * Lets the host create one fragment per list mode; see chatType for the values.
     */
    @SuppressLint("ValidFragment")
    public ChatUserListFragment(int chatType) {
        super();

        this.chatType = chatType;
        this.hasMore = false;
        this.loadedAll = false;
        this.pageIndex = 1;

    }


    /**
     * Created without a Looper argument, so it delivers on the looper of the thread that
     * constructs the fragment. Every message is forwarded to dispatchMessage together with this
     * fragment.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ChatUserListFragment.dispatchMessage(ChatUserListFragment.this, msg);
        }
    };

    /**
     * Every started page task is kept here so that onDestroy can cancel the ones still running.
     */
    public List<AsyncTask<?, ?, ?>> loadTasks = null;

    // 1: 本地会话；4/10: 关注/粉丝列表已加载；3/6/12: 加载失败；8/14: 网络错误
    public static void dispatchMessage(ChatUserListFragment fragment, Message msg) {
        if (fragment.destroyed3) {
            return;
        }

        if (msg == null) {
            return;
        }

        switch (msg.what) {
            case 1: {
                fragment.applyLocalChatSessions();
                break;
            }



            case 3:
            case 6:
            case 12: {
                fragment.showErrorState(1);
                break;
            }
            case 8:
            case 14: {
                fragment.showErrorState(2);
                break;
            }
            // By the time this runs, onPostExecute has already merged the page into friendInfos.
            // This case only picks the layout and hands the list to the adapter.
            case 4:
            case 10: {

                // A missing or empty list shows the empty-state layout and returns before any
                // adapter work.
                if (fragment.friendInfos == null || fragment.friendInfos != null && fragment.friendInfos.size() <= 0) {

                    fragment.noneChatLayout.setVisibility(View.VISIBLE);
                    fragment.haveChatLayout.setVisibility(View.GONE);
                    fragment.loadErrLayout.setVisibility(View.GONE);
                    return;
                }


                fragment.noneChatLayout.setVisibility(View.GONE);
                fragment.haveChatLayout.setVisibility(View.VISIBLE);
                fragment.loadErrLayout.setVisibility(View.GONE);

                // If no adapter exists yet, one is created with the follower/fan constructor.
                // Otherwise only its rooms list is swapped before the refresh below.
                if (fragment.adapter == null) {

                    fragment.adapter = new ChatUserListAdapter(fragment.getActivity(), fragment.chatType, fragment.shareSong, fragment.friendInfos, fragment, fragment);

                    fragment.adapter.pageType = fragment.shareType;
                    fragment.chatRecyclerView.setAdapter(fragment.adapter);
                } else {

                    fragment.adapter.rooms = fragment.friendInfos;
                }

                fragment.adapter.notifyDataSetChanged();
                break;
            }
        }


    }

    /**
     * Builds a new list from ChatManager.relations, skipping null entries. The sorting and
     * removals below therefore reorder only this copy of the list, not the manager's own list.
     */
    public final void applyLocalChatSessions() {
        ChatManager manager = ChatManager.getInstance();
        ArrayList<ChatRelation> sessions = null;
        if (manager.relations != null && manager.relations.size() > 0) {
            sessions = new ArrayList<>();
            for (int index = 0; index < manager.relations.size(); index++) {
                ChatRelation relation = manager.relations.get(index);
                if (relation == null) {
                    continue;
                }
                sessions.add(relation);
            }
        }

        // Total unread messages across sessions, stored as "<loginId>|<count>". For example,
        // unread counts 2 and 5 for login id abc give the value "abc|7".
        int unreadCount = 0;
        if (sessions != null && sessions.size() > 0 && sessions.size() > 0) {
            for (int index = 0; index < sessions.size(); index++) {
                ChatRelation next = sessions.get(index);
                if (next == null) {
                    continue;
                }

                unreadCount += next.getUnreadCount();
            }
        }

        GamePrefs.putString2("KURO_OK_PUSH_CHAT_COUNT", AccountBindingManager.getInstance().getLoginId() + "|" + unreadCount);


        // Sorted with a MessageTimeComparator built on the manager, before the type-3 handling, so
        // that step works on the sorted order.
        if (sessions != null && sessions.size() > 0) {

            Collections.sort(sessions, new MessageTimeComparator(manager));
        }

        chatSessions = sessions;

        if (chatSessions != null && chatSessions.size() > 0) {

            //移除一个不属于所选用户的类型 3 会话
            try {
                // At most one type-3 session is removed: the first whose id differs from
                // selectedUserId, and none at all when selectedUserId is null. The loop breaks
                // right after the removal, so the shifted indices are never read.
                // ChatManager.deleteGroupChat is also called with the login id and that session's
                // id.
                for (int index = 0; index < chatSessions.size(); index++) {
                    ChatRelation next = chatSessions.get(index);
                    if (next.getType() == 3) {
                        if(selectedUserId!= null && !selectedUserId.equals(next.getId())){
                            chatSessions.remove(index);
                            ChatManager.getInstance().deleteGroupChat(userId,next.getId());
                            break;
                        }

                    }
                }
            }catch (Exception e){

            }

        }

        //类型 3 会话置顶
        if (chatSessions != null && chatSessions.size() > 0) {

            try {
                // Moves the first remaining type-3 session to the front; for example, [A, B, T, C]
                // becomes [T, A, B, C]. An exception in this step or the previous one is caught
                // and leaves the list as it stood at that point.
                for (int index = 0; index < chatSessions.size(); index++) {
                    ChatRelation next = chatSessions.get(index);
                    if (next.getType() == 3) {
                        chatSessions.remove(index);
                        chatSessions.add(0, next);
                        break;
                    }
                }
            }catch (Exception e){

            }

        }

        // Resets the share flags and stores each row's index before the adapter sees the list.
        markShareState(chatSessions, null);

        if (chatSessions != null && chatSessions.size() > 0) {

            noneChatLayout.setVisibility(View.GONE);
            haveChatLayout.setVisibility(View.VISIBLE);
            loadErrLayout.setVisibility(View.GONE);

            // If an adapter already exists, only its friends list is replaced before notifying.
            if (adapter == null) {

                adapter = new ChatUserListAdapter(getActivity(), shareSong, chatSessions, this, this);
                adapter.pageType = shareType;
                chatRecyclerView.setAdapter(adapter);

            } else {
                adapter.friends = chatSessions;
            }
            adapter.notifyDataSetChanged();

        } else {

            noneChatLayout.setVisibility(View.VISIBLE);
            haveChatLayout.setVisibility(View.GONE);
            loadErrLayout.setVisibility(View.GONE);
        }
    }

    public final void fetchChatSessions() {
        ChatManager manager = ChatManager.getInstance();
        // When the manager has already loaded, sessions are shown synchronously; otherwise
        // initRelations runs on a new thread and the results are expected to arrive through the
        // chatListener callback.
        if (manager.loadFinished) {
            applyLocalChatSessions();
            // loadedAll is set only on this synchronous path; the threaded path below leaves it
            // false.
            loadedAll = true;
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Runs off the main thread and touches no views.
                ChatManager.getInstance().initRelations(userId);
            }
        }.start();
    }

    /**
     * Marks the data as complete and posts message 1, so applyLocalChatSessions runs on the
     * handler's thread rather than the caller's.
     */
    public void refresh() {

        loadedAll = true;
        uiHandler.sendEmptyMessage(1);
    }

    /**
     * Handles ChatManager message results. Codes 1000 and 1002 show an error toast, falling back
     * to a default string when the text is blank; 1001 confirms a share.
     */
    @Override
    public void onMessage(Message msg) {
        if (msg == null) {
            return;
        }

        switch (msg.what) {
            case 1000: {
                String string = (String) msg.obj;
                if (string == null || string.trim().length() == 0) {
                    string = KuroAppUtils.getStringById(R.string.net_error);
                }
                Toaster.showError(getContext(), string);
                break;
            }
            case 1002: {
                String string = (String) msg.obj;
                if (string == null || string.trim().length() == 0) {
                    string = KuroAppUtils.getStringById(R.string.send_fail);
                }
                Toaster.showError(getContext(), string);
                break;
            }
            case 1001: {
                Toaster.showSuccess(getContext(), R.string.share_to_chat_ok);

                // arg1 carries the row position. Positions at or beyond the end of friendInfos are
                // ignored.
                int position = msg.arg1;
                if (friendInfos != null && friendInfos.size() > 0) {

                    if (position >= friendInfos.size()) {
                        return;
                    }

                    if (adapter != null) {
                        adapter.markShared(position);
                    }
                }
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chatuserlist;
    }

    /**
     * Resets and recomputes bShareToChat for the list that matches chatType. The selection is read
     * from the host activity only when shareType is 105; otherwise every flag ends up false. The
     * parameters shadow the fields, so callers pass the list to update explicitly.
     */
    public final void markShareState(ArrayList<ChatRelation> chatSessions, ArrayList<FriendInfo> friendInfos) {

        if (this.chatType == 0) {
            if (chatSessions == null) {
                return;
            }

            List<ChatRelation> selectList = null;
            if (shareType == 105) {
                FragmentActivity hostActivity = getActivity();
                if (hostActivity instanceof ChatUserListActivity) {
                    ChatUserListActivity activity = (ChatUserListActivity) hostActivity;
                    selectList = activity.userList;
                }
            }

            for (int i = 0, len = chatSessions.size(); i < len; i++) {
                ChatRelation next = chatSessions.get(i);
                if (next == null) {
                    continue;
                }
                next.bShareToChat = false;
                // payload keeps the row's position in the sorted list. For example, with a
                // selection holding id "7" and sessions ["3", "7"], the flags become false, true
                // and the payloads 0, 1.
                next.payload = i;

                for (int j = 0, size = (selectList != null ? selectList.size() : 0); j < size; j++) {
                    if (Objects.equals(selectList.get(j).getId(), next.getId())) {
                        next.bShareToChat = true;
                        break;
                    }
                }

            }
        } else {

            // In the follower/fan branch, selection ids are matched against FriendInfo.userId.
            // This branch is called from doInBackground with the freshly fetched page.
            if (friendInfos == null) {
                return;
            }

            List<ChatRelation> selectList = null;
            if (shareType == 105) {
                FragmentActivity hostActivity = getActivity();
                if (hostActivity instanceof ChatUserListActivity) {
                    ChatUserListActivity activity = (ChatUserListActivity) hostActivity;
                    selectList = activity.userList;
                }
            }

            for (int i = 0, len = friendInfos.size(); i < len; i++) {
                FriendInfo next = friendInfos.get(i);
                if (next == null) {
                    continue;
                }
                next.bShareToChat = false;

                for (int j = 0, size = (selectList != null ? selectList.size() : 0); j < size; j++) {
                    if (Objects.equals(selectList.get(j).getId(), next.userId)) {
                        next.bShareToChat = true;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {

        super.onActivityCreated(bundle);
        // Starts from the current pageIndex unless all data has already arrived.
        if (!loadedAll) {
            loadPage(pageIndex);
        }

    }

    /**
     * Mode 0 registers this fragment as the ChatManager chat listener, fetches local sessions and
     * returns. Paging and the loading flag apply only to follower/fan modes.
     */
    public final void loadPage(final int page) {

        if (this.chatType == 0) {
            ChatManager.getInstance().chatListener = this;
            fetchChatSessions();
            return;
        }



        if(loading){
            return;
        }
        loading = true;

        AsyncTask<Object, Void, Message> asyncTask = new AsyncTask<Object, Void, Message>() {

            @Override
            protected Message doInBackground(Object... objects) {

                // what starts at -1000, which no case in dispatchMessage handles; it keeps that
                // value only when chatType is neither 1 nor 2. arg1 records the requested page.
                Message msg = Message.obtain();
                msg.what = -1000;
                msg.arg1 = page;

                try {


                    List<FriendInfo> list = null;
                    // Each page asks for 25 entries. The repository is created lazily and reused,
                    // so its hasMore reflects the last call.
                    if (chatType == 1) {
                        if (chatRepository == null) {
                            chatRepository = new AttentionService();
                        }
                        list = chatRepository.fetchFollowers(userId, page, 25);
                        // hasMore is written from the background thread; friendInfos is updated in
                        // onPostExecute.
                        hasMore = chatRepository.hasMore;
                    } else if (chatType == 2) {
                        if (friendRepository == null) {
                            friendRepository = new PageApiClient(1);
                        }
                        list = friendRepository.getFans(userId, page, 25);
                        hasMore = friendRepository.hasMore;
                    }
                    if (list != null) {
                        list.size();
                    }
                    // Flags are set on the page before it is merged, so rows already selected
                    // appear shared as soon as they are shown.
                    if (list != null) {
                        markShareState(null, (ArrayList<FriendInfo>)list);

                        msg.obj = list;
                    }
                    // Success codes are 4 for followers and 10 for fans. Network failures map to
                    // 8/14 and data failures to 6/12, and dispatchMessage picks up each of them.
                    if (chatType == 1) {
                        msg.what = 4;
                    } else if (chatType == 2) {
                        msg.what = 10;
                    }
                } catch (NetworkException e) {
                    if (chatType == 1) {
                        msg.what = 8;
                    } else if (chatType == 2) {
                        msg.what = 14;
                    }
                    e.printStackTrace();
                } catch (DataException e) {
                    if (chatType == 1) {
                        msg.what = 6;
                    } else if (chatType == 2) {
                        msg.what = 12;
                    }
                    e.printStackTrace();
                }


                return msg;
            }



            @Override
            protected void onPostExecute(Message msg) {

                super.onPostExecute(msg);
                if (!ChatUserListFragment.this.destroyed3) {
                    // A non-null list is appended to friendInfos. Page 1 clears the list first, so
                    // a fresh load replaces the data rather than duplicating it.
                    if (msg.obj != null) {
                        @SuppressWarnings("unchecked")
                        List<FriendInfo> list = (List<FriendInfo>) msg.obj;
                        msg.obj = null;
                        if (friendInfos == null) {
                            friendInfos = new ArrayList<>();
                        }
                        if (page == 1) {
                            friendInfos.clear();
                        }

                        friendInfos.addAll(list);

                        // With more data, the next page number is prepared; otherwise loadedAll
                        // stops further loading.
                        if (hasMore) {
                            pageIndex++;
                        } else {
                            loadedAll = true;
                        }
                    }
                    // Page 1 hides the spinner and shows the empty layout as a default.
                    // dispatchMessage then switches to the list or error layout as the result
                    // requires.
                    if (page == 1) {
                        loadProgressLayout.setVisibility(View.GONE);
                        noneChatLayout.setVisibility(View.VISIBLE);
                    }

                    // The flag is cleared before dispatching, whatever the result, so a failed
                    // page can be requested again.
                    loading = false;
                    dispatchMessage(ChatUserListFragment.this, msg);
                }


            }

            @Override
            protected void onPreExecute() {
                // Only the first page replaces the whole screen with the progress layout; later
                // pages load behind the visible list.
                if (page == 1) {
                    noneChatLayout.setVisibility(View.GONE);
                    haveChatLayout.setVisibility(View.GONE);
                    loadErrLayout.setVisibility(View.GONE);
                    loadProgressLayout.setVisibility(View.VISIBLE);
                }

                super.onPreExecute();
            }
        };
        if (loadTasks == null) {
            loadTasks = new ArrayList<>();
        }
        // execute() returns the task itself, and that task is what gets stored for cancellation.
        loadTasks.add(asyncTask.execute());

    }

    @Override
    public void onContentViewCreated() {

        // Reads the login id and the launching intent's extras before binding views, so shareType
        // and selectedUserId are known when the adapter is built below.
        rootView3 = viewDelegate.getItemView();

        this.userId = AccountBindingManager.getInstance().getLoginId();

        Intent intent = null;
        if (getActivity() != null) {
            intent = getActivity().getIntent();
        }
        if (intent != null) {
            roomId = intent.getIntExtra("roomId", 0);
            msgType = intent.getIntExtra("INTENT_KEY_MSG_TYPE", msgType);
            intent.getBooleanExtra("shareSong", false);
            shareType = intent.getIntExtra("shareType", 0);
            this.shareSong = intent.getSerializableExtra("songInfo");
            intent.getIntExtra("familyMemberNum", 0);
            // A relation passed in the intent is saved to ChatManager under the login id, and its
            // id becomes selectedUserId.
            ChatRelation relation = (ChatRelation) intent.getSerializableExtra("userRelInfo");
            if (relation != null) {

                this.selectedUserId = relation.getId();
                ChatManager.getInstance().saveUserRelation(userId, relation.getId(), relation);
            }
        }

        chatRecyclerView = rootView3.findViewById(R.id.chatUserList);
        noneChatLayout = rootView3.findViewById(R.id.noneChatUserList_RL);
        haveChatLayout = rootView3.findViewById(R.id.haveChatUserList_RL);
        noneChatTextView = rootView3.findViewById(R.id.noneChatUserList_TV);
        loadErrLayout = rootView3.findViewById(R.id.loadErr_LL);
        errInfoView = rootView3.findViewById(R.id.errInfo);
        loadProgressLayout = rootView3.findViewById(R.id.load_progress_LL);


        // The empty-state text depends on the mode; mode 0 shows none.
        if (chatType == 1) {
            noneChatTextView.setText(R.string.share_chat_no_attention);
        } else if (chatType == 2) {
            noneChatTextView.setText(R.string.share_chat_no_fans);
        } else {
            noneChatTextView.setText("");
        }


        // Skipped when an adapter already exists. Otherwise the adapter starts with whatever list
        // is loaded so far, possibly null, and later load results fill it.
        if (adapter == null) {

            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(getActivity());
            }
            // The value 1 is LinearLayoutManager.VERTICAL.
            layoutManager.setOrientation(1);
            chatRecyclerView.setLayoutManager(layoutManager);

            if (this.chatType == 0) {
                adapter = new ChatUserListAdapter(getActivity(), shareSong, chatSessions, this, this);
            } else {
                adapter = new ChatUserListAdapter(getActivity(), chatType, shareSong, friendInfos, this, this);
            }


            adapter.pageType = shareType;
            chatRecyclerView.setAdapter(adapter);

            // Only follower/fan lists page on scroll; local sessions are loaded in one go.
            if (this.chatType != 0) {
                chatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                        // Upward scrolls never trigger loading.
                        if (dy < 0) {
                            return;
                        }

                        // The end is reached when the first visible position plus the visible
                        // child count covers the item count. For example, 20 + 5 >= 25 requests
                        // page pageIndex, which loadPage ignores while a request is already
                        // running.
                        int firstPos = layoutManager.findFirstVisibleItemPosition();
                        int total = layoutManager.getItemCount();
                        int countInScreen = layoutManager.getChildCount();

                        // 还有更多数据且已滑到末尾附近时加载下一页
                        if (hasMore && countInScreen + firstPos >= total) {
                            Logger2.logDebug("ChatUserListAdapter", "loadMoreData page=" + pageIndex);

                            loadPage(pageIndex);

                        }
                    }
                });
            }

            Button startButton = rootView3.findViewById(R.id.startChat_btn);

            // The start button routes to onClick, which opens the friend picker.
            startButton.setOnClickListener(this);
        }

        // Follower/fan modes listen for ChatManager message results so that onMessage can report
        // share outcomes. onResume and onPause keep this listener in step with visibility.
        if (this.chatType != 0) {
            ChatManager.getInstance().messageListener = this;
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.startChat_btn) {

            boolean shareSong1 = ChatFriendPickAcitivity.shareSong;

            // Opens the friend picker with message type 2 and request code 401.
            Intent intent1 = new Intent(this.getContext(), ChatFriendPickAcitivity.class);
            intent1.putExtra("INTENT_KEY_MSG_TYPE", 2);
            startActivityForResult(intent1, 401);

        } else if (id == R.id.errInfo) {
            // Retry from the error text clears the paging state and the current list, then reloads
            // in the current mode. The layout switch below runs right after the request starts,
            // before any result arrives.
            hasMore = false;
            pageIndex = 0;
            if (chatType == 0) {
                if (chatSessions != null) {
                    chatSessions.clear() ;
                }
                ChatManager.getInstance().chatListener = ChatUserListFragment.this;
                fetchChatSessions();
            } else {
                if (friendInfos != null) {
                    friendInfos.clear();
                }
                loadPage(pageIndex);
            }

            noneChatLayout.setVisibility(View.GONE);
            haveChatLayout.setVisibility(View.VISIBLE);
            loadErrLayout.setVisibility(View.GONE);


        }
    }


    @Override
    public void onDestroy() {
        // Set before anything else, so pending handler messages and finishing tasks see the
        // fragment as gone.
        destroyed3 = true;
        super.onDestroy();

        // The chat listener is cleared only if it still points at this fragment, so another
        // instance that registered later keeps its listener.
        if (ChatManager.getInstance().chatListener == this) {
            ChatManager.getInstance().chatListener = null;
        }

        if (loadTasks != null) {
            for (AsyncTask<?, ?, ?> task : loadTasks) {
                // Tasks already cancelled are skipped. cancel(true) also interrupts a background
                // call that is still running.
                if (task == null || task.isCancelled()) {
                    continue;
                }
                task.cancel(true);
            }
            loadTasks.clear();
        }
    }

    /**
     * Type 1 is a data failure and type 2 a network failure; both make the error text a retry
     * button. Any other value shows the error layout with its previous text and no click handler.
     */
    public final void showErrorState(int type) {

        noneChatLayout.setVisibility(View.GONE);
        haveChatLayout.setVisibility(View.GONE);

        errInfoView.setOnClickListener(null);

        if (type == 1) {
            errInfoView.setText(R.string.load_data_fail_again_try);
            errInfoView.setOnClickListener(this);
        } else if (type == 2) {
            errInfoView.setText(R.string.net_error_str);
            errInfoView.setOnClickListener(this);
        }

        loadErrLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPause() {

        super.onPause();
        if (this.chatType != 0) {
            // Detaches the message listener when the page hides, matching its reattachment in
            // onResume.
            ChatManager.getInstance().messageListener = null;
        }

    }

    @Override
    public void onResume() {

        super.onResume();
        if (this.chatType != 0) {
            ChatManager.getInstance().messageListener = this;
        }

    }

    /**
     * Only multi-select sharing (shareType 105) registers observers, and both are bound to this
     * fragment's lifecycle. shareType comes from the intent in onContentViewCreated, so if this
     * runs earlier nothing is observed.
     */
    @Override
    public void bindViewModel(MvpInterface.MvpAttacher mvpAttacher) {
        ChatUserListInterface.Presenter presenter = (ChatUserListInterface.Presenter) mvpAttacher;
        if (shareType==105) {
            ((ChatUserListInterface.Presenter)getPresenter2()).getUserListLiveData().observe(this, new ChatSelectionObserver(this));

            FragmentActivity hostActivity = getActivity();
            if (hostActivity instanceof ChatUserListActivity) {
                ChatUserListActivity activity = (ChatUserListActivity) hostActivity;

                // The sync observer marks adapter rows whenever the activity's selection list is
                // republished, including when ChatSelectionObserver republishes it.
                ChatSelectionSyncObserver observer = new ChatSelectionSyncObserver(this);

                // The activity's LiveData is created lazily, so whichever side touches it first
                // sets it up.
                if (activity.userListLiveData == null) {
                    activity.userListLiveData = new androidx.lifecycle.MutableLiveData<>();
                }
                activity.userListLiveData.observe(this, observer);
            }
        }
    }
}

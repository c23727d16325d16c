package app.chat.adapter;

import app.callback.ResultCallback;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.UiCallback;
import app.dialog3.IosAlertBuilder;
import app.friend.FriendInfo;
import image.ImageOptions;
import app.chatmodel.ChatRelation;
import app.audio3.ImageLoader;
import app.audio3.Toaster;
import app.chat.userlist.ChatUserListFragment;
import app.util.AppUtils;
import app.util.GamePrefs;

import com.daldatia.page.chat.userlist.ChatUserListInterface;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.ChatUserListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds either a list of chat sessions (listType 0, backed by friends) or a list of FriendInfo
 * entries (any other listType, backed by rooms). Only the list matching listType is ever read; the
 * other stays null.
 */
public class ChatUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ResultCallback {
    public Activity activity = null;
    public Object host = null;
    public ArrayList<ChatRelation> friends = null;
    public ArrayList<FriendInfo> rooms = null;
    public UiCallback dataSource = null;
    public ChatListListener listener = null;
    public ImageLoader.Builder imageLoader = null;
    public int listType = 0;
    public ImageOptions defaultAvatar = null;
    public int pageType;



    /**
     * Session-list constructor: listType is fixed at 0 and rooms is left null, so getItemCount and
     * bind read only friends.
     */
    public ChatUserListAdapter(Activity context, Object obj, ArrayList<ChatRelation> friends, UiCallback adapterDataSource, ChatListListener chatListListener) {
        this.activity = context;
        this.listType = 0;
        this.host = obj;
        this.friends = friends;
        this.rooms = null;
        this.dataSource = adapterDataSource;
        this.listener = chatListListener;
        this.defaultAvatar = ImageLoader.getDefaultOptions();
        int defaultMode = ImageLoader.ZERO;
        this.imageLoader = new ImageLoader.Builder(this.activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        ChatUserViewHolder holder;
        // Only view type -2 gets a holder. getItemViewType returns -2 for every in-range position,
        // so null is returned only for a type this adapter never produces.
        if (type != -2) {
            holder = null;
        } else {
            View view = LayoutInflater.from(this.activity).inflate(R.layout.chatuserlist_item, parent, false);
            holder = new ChatUserViewHolder(view);
        }
        return holder;
    }

    /**
     * Room-list constructor: any nonzero i selects rooms. Passing 0 here would make getItemCount
     * read the null friends list and report 0 items.
     */
    public ChatUserListAdapter(Activity context, int i, Object obj, ArrayList<FriendInfo> rooms, UiCallback adapterDataSource, ChatListListener chatListListener) {
        this.activity = context;
        this.listType = i;
        this.host = obj;
        this.friends = null;
        this.rooms = rooms;
        this.dataSource = adapterDataSource;
        this.listener = chatListListener;
        this.defaultAvatar = ImageLoader.getDefaultOptions();
        int defaultMode = ImageLoader.ZERO;
        this.imageLoader = new ImageLoader.Builder(this.activity);
    }

    @Override
    public int getItemViewType(int i) {
        // Positions outside 0..getItemCount()-1 map to type 0, which onCreateViewHolder does not
        // inflate.
        return (i < 0 || i >= getItemCount()) ? 0 : -2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The full-bind path passes null payloads. bind calls payLoads.isEmpty() without a null
        // check, so this path reaches bind with a null list.
        if (i >= 0 && i < getItemCount() && (holder instanceof ChatUserViewHolder)) {
            ((ChatUserViewHolder) holder).bind(i, null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // RecyclerView passes an empty payload list for a full rebind, or the 256 marker sent by
        // markShared for a send-button-only refresh.
        if (position >= 0 && position < getItemCount() && (holder instanceof ChatUserViewHolder)) {
            ((ChatUserViewHolder) holder).bind(position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        // The count depends only on the list selected by listType. A null list counts as empty.
        if (this.listType == 0) {
            if (this.friends != null) {
                return this.friends.size();
            }
        } else if (this.rooms != null) {
            return this.rooms.size();
        }
        return 0;
    }


    @Override
    public void onResult(ChatRelation session, boolean z, String str) {
        if (z) {
            final int index;
            if (session != null) {
                index = session.payload;
            } else {
                index = -1;
            }
            // A missing session or a negative payload means there is no row to update, so nothing
            // happens.
            if (index >= 0) {
                int shareType;
                ChatUserListFragment chatUserListFragment2 = (ChatUserListFragment) ChatUserListAdapter.this.listener;
                if (chatUserListFragment2.chatType == 0) {
                    ArrayList<ChatRelation> chatSessions = chatUserListFragment2.chatSessions;
                    // The index is checked against the fragment's own list for its chatType.
                    // Without this check, markShared could mark a row that the fragment no longer
                    // holds.
                    if (chatSessions == null || chatSessions.size() <= 0 || index >= chatUserListFragment2.chatSessions.size()) {
                        return;
                    }
                } else {
                    ArrayList<FriendInfo> friendInfos = chatUserListFragment2.friendInfos;
                    if (friendInfos == null || friendInfos.size() <= 0 || index >= chatUserListFragment2.friendInfos.size()) {
                        return;
                    }
                }
                shareType = chatUserListFragment2.shareType;
                // Share types 102, 104 and 105 skip the success toast. Type 105 shares
                // immediately; 102 and 104 only collect the session in the activity's userList.
                if (102 == shareType || 104 == shareType || 105 == shareType) {
                    final Activity activity3 = chatUserListFragment2.getActivity();
                    if (105 == chatUserListFragment2.shareType) {
                        int count = 0;
                        if (activity3 instanceof ChatUserListActivity) {
                            List<ChatRelation> list = ((ChatUserListActivity) activity3).userList;
                            // Once the activity's userList holds 5 or more sessions, a 105 share
                            // is refused and an alert is shown instead. Example: with 5 picked
                            // sessions, count becomes 5 and the method returns before sharing.
                            if (list != null && 5 <= list.size()) {
                                count = 5;
                            }
                        }
                        if (count > 0) {
                            final IosAlertBuilder iosAlertBuilder = new IosAlertBuilder(chatUserListFragment2.requireContext(), null);
                            iosAlertBuilder.setTitleStyle(null, 1);
                            iosAlertBuilder.setTitle(chatUserListFragment2.getString(R.string.app_k_room_97_5));
                            iosAlertBuilder.setButtons(chatUserListFragment2.getString(R.string.app_action_title_auth_info), null);
                            iosAlertBuilder.show();
                            return;
                        }
                        // The cover is read lazily from the launching intent's "roomCover" extra
                        // and cached on the fragment, so later shares reuse it.
                        if (chatUserListFragment2.roomCover == null && activity3 != null) {
                            Intent intent = activity3.getIntent();
                            if (intent != null) {
                                chatUserListFragment2.roomCover = intent.getStringExtra("roomCover");
                            }
                        }
                        // The room share to a chat (the user is invited, then the room share message goes out) is the presenter's loadUserList.
                        ((ChatUserListInterface.Presenter) chatUserListFragment2.getPresenter2()).loadUserList(chatUserListFragment2.roomId, chatUserListFragment2.roomCover, session);
                        return;
                    }
                    // For 102/104 the session is appended without a duplicate check. Sharing the
                    // same session twice adds it twice.
                    if (activity3 instanceof ChatUserListActivity) {
                        ChatUserListActivity chatUserListActivity = (ChatUserListActivity) activity3;
                        if (chatUserListActivity.userList == null) {
                            chatUserListActivity.userList = new ArrayList<>();
                        }
                        chatUserListActivity.userList.add(session);
                    }
                } else {
                    Toaster.showSuccess(chatUserListFragment2.getContext(), R.string.share_to_chat_ok);
                }
                // The row is marked through the fragment's adapter, which may be a different
                // instance from this callback's owner.
                final ChatUserListAdapter chatUserListAdapter = chatUserListFragment2.adapter;
                if (chatUserListAdapter != null) {
                    chatUserListAdapter.markShared(index);
                    return;
                }
                return;
            }
            return;
        }
        ChatListListener chatListListener = ChatUserListAdapter.this.listener;
        if (chatListListener != null) {
            ChatUserListFragment chatUserListFragment = (ChatUserListFragment) chatListListener;
            // A null or empty server message falls back to a generic string, so the error toast
            // never shows blank text.
            if (str == null || str.isEmpty()) {
                str = chatUserListFragment.getString(R.string.server_exception);
            }
            Toaster.showError(chatUserListFragment.getContext(), str);
        }
    }

    /**
     * Flags row i as shared and refreshes only its send button, using payload 256. Indices past
     * the end are ignored; a negative i is not checked.
     */
    public void markShared(int i) {
        if (this.listType == 0) {
            ArrayList<ChatRelation> arrayList = this.friends;
            if (arrayList != null && i < arrayList.size()) {
                ChatRelation DirectChatVO = this.friends.get(i);
                if (DirectChatVO == null) {
                    return;
                }
                DirectChatVO.bShareToChat = true;
                // Payload 256 tells bind to redraw just the send button and return early, which
                // avoids reloading the avatar.
                notifyItemRangeChanged(i, 1, 256);
                return;
            }
            return;
        }
        ArrayList<FriendInfo> arrayList2 = this.rooms;
        if (arrayList2 != null && i < arrayList2.size()) {
            FriendInfo roomInfoVO = this.rooms.get(i);
            if (roomInfoVO == null) {
                return;
            }
            roomInfoVO.bShareToChat = true;
            notifyItemRangeChanged(i, 1, 256);
        }
    }

    /**
     * Cached view lookups stored in the item view's tag, so findViewById runs once per inflated
     * row.
     */
    public class ItemTag {
        public ImageView headImage = null;
        public ImageView roundHeadImage = null;
        public ImageView newNumImage = null;
        public ImageView newNumImage1 = null;

        public TextView nameText = null;
        public TextView contentText = null;

        //发送按钮或者图片
        public TextView sendText = null;

    }

    public interface ChatListListener {
    }

    public class ChatUserViewHolder extends RecyclerView.ViewHolder {
        public ChatUserViewHolder(View view) {
            super(view);
        }

        /**
         * Binds one row. An empty payload list means a full bind; a first payload equal to 256
         * means only the send button is refreshed.
         */
        public void bind(final int position, final List payLoads) {
            if (this.itemView == null) {
                return;
            }
            ItemTag itemTag = (ItemTag) this.itemView.getTag();
            if (itemTag == null) {
                itemTag = new ItemTag();
                itemTag.newNumImage = itemView.findViewById(R.id.tvNewNum);
                itemTag.newNumImage1 = itemView.findViewById(R.id.tvNewNum1);
                itemTag.nameText = itemView.findViewById(R.id.tvName);
                itemTag.sendText = itemView.findViewById(R.id.send_tv);
                itemTag.headImage = itemView.findViewById(R.id.ivHead);
                itemTag.roundHeadImage = itemView.findViewById(R.id.ivRoundHead);
                itemTag.contentText = itemView.findViewById(R.id.tvContent);
                itemView.setTag(itemTag);
            }

            String profileImg = null;
            String nickName = null;
            int unReadMsgNum = 0;
            String contentMsg = null;
            int gender = 0;
            boolean bShareToChat = false;

            ChatRelation item = null;
            if (listType == 0) {
                // An empty or null source list, or a null entry, leaves the row showing whatever
                // its last bind drew.
                if (friends == null || friends.size() <= 0) {
                    return;
                }
                item = friends.get(position);
                if (item == null) {
                    return;
                }
                profileImg = item.getProfileImg();
                nickName = item.getNickName();
                unReadMsgNum = item.getUnreadMsgNum();
                contentMsg = item.getContentMsg();
                bShareToChat = item.bShareToChat;
                gender = item.getGender();
            } else {
                if (rooms == null || rooms.size() <= 0) {
                    return;
                }
                FriendInfo friendInfo = rooms.get(position);
                if (friendInfo == null) {
                    return;
                }
                profileImg = friendInfo.avatarUrl;
                nickName = friendInfo.nickname;
                contentMsg = friendInfo.footMark;
                bShareToChat = friendInfo.bShareToChat;
            }
            // A relative image path is prefixed with AppUtils.userHeadUrl. Example: "a.jpg"
            // becomes headUrlBase + "/a.jpg". Absolute http/https URLs are used as they are.
            if (profileImg != null && !profileImg.contains("http://") && !profileImg.contains("https://")) {
                profileImg = new StringBuilder().append(AppUtils.userHeadUrl).append("/").append(profileImg).toString();
            }
            // If the first payload is anything other than 256, this block is skipped and the row
            // falls through to a full bind.
            if (payLoads.isEmpty() || payLoads.get(0).equals(256)) {
                if (!bShareToChat) {
                    int pageTypeResId;
                    // Button label depends on pageType: 101, 102, 103 and 105 share one label, 104
                    // uses "add", and anything else uses "send".
                    if (pageType == 101 || pageType == 102 || pageType == 103 || pageType == 105) {
                        pageTypeResId = R.string.app_k_room_49;
                    } else if (pageType == 104) {
                        pageTypeResId = R.string.add_str;
                    } else {
                        pageTypeResId = R.string.send;
                    }
                    itemTag.sendText.setText(pageTypeResId);
                    itemTag.sendText.setBackgroundResource(R.drawable.shape_round_rectangle_red);
                    itemTag.sendText.setOnClickListener(new SendClickListener(ChatUserListAdapter.this, position));
                } else {
                    itemTag.sendText.setText("");
                    itemTag.sendText.setBackgroundResource(R.drawable.ic_send_ok);
                    itemTag.sendText.setOnClickListener(null);
                }
                // With payload 256, stop here so the avatar, name and content are not rebound.
                if (!payLoads.isEmpty()) {
                    return;
                }
            }
            // Gender 3 uses the round avatar view, yet the image is still loaded into headImage,
            // which is hidden in that case.
            if (gender == 3) {
                itemTag.headImage.setVisibility(View.GONE);
                itemTag.roundHeadImage.setVisibility(View.VISIBLE);
            } else {
                itemTag.headImage.setVisibility(View.VISIBLE);
                itemTag.roundHeadImage.setVisibility(View.GONE);
            }
            itemTag.headImage.setOnClickListener(new HeadClickListener(ChatUserListAdapter.this));

            if (profileImg != null && imageLoader != null) {
                // The single shared builder is reconfigured for each row, so its url and options
                // must be set before every into() call.
                imageLoader.urlPath = profileImg;
                imageLoader.requestOptions = defaultAvatar;
                imageLoader.into(itemTag.headImage);
            }
            if (unReadMsgNum > 0) {
                // The badge view chosen for an unread count follows the same gender-3 split as the
                // avatar.
                if (gender == 3) {
                    itemTag.newNumImage1.setVisibility(View.GONE);
                    itemTag.newNumImage.setVisibility(View.VISIBLE);
                } else {
                    itemTag.newNumImage.setVisibility(View.GONE);
                    itemTag.newNumImage1.setVisibility(View.VISIBLE);
                }
            } else {
                itemTag.newNumImage.setVisibility(View.GONE);
                itemTag.newNumImage1.setVisibility(View.GONE);
            }

            itemTag.nameText.setText(nickName);

            if (listType == 0) {
                if (contentMsg != null && contentMsg.trim().length() > 0) {
                    TextView contentText2 = itemTag.contentText;
                    if (!(item == null || contentText2 == null)) {
                        String content = item.getContentMsg();
                        int unReadNumInner = item.getUnreadMsgNum();
                        if (content != null && content.trim().length() > 0) {
                            boolean flag = false;
                            // A mention is detected when the content contains "@" + own nickname +
                            // a space. With an empty stored nickname, this matches any "@ " in the
                            // text.
                            if (content.contains("@" + GamePrefs.getString2(AppUtils.userNickNameKey, "") + " ")) {
                                if (unReadNumInner > 0) {
                                    flag = true;
                                }
                                if (flag) {
                                    SpannableString spannableString = new SpannableString("[有人@我]");
                                    // Colours the 6-character prefix "[有人@我]". The flag 17 is
                                    // Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                                    spannableString.setSpan(new ForegroundColorSpan(-8115671), 0, 6, 17);
                                    contentText2.setText(spannableString);
                                    contentText2.append(content);
                                } else {
                                    contentText2.setText("[有人@我]" + content);
                                }
                            } else if (unReadNumInner > 0) {
                                // The unread count is capped in the prefix text. Example: 150
                                // unread gives "[99+条] ", and 7 gives "[7条] ".
                                if (unReadNumInner > 99) {
                                    contentText2.setText("[99+条] " + content);
                                } else {
                                    contentText2.setText("[" + unReadNumInner + "条] " + content);
                                }
                            } else {
                                contentText2.setText(content);
                            }
                            contentText2.setVisibility(View.VISIBLE);
                            HashMap<Object, Object> ext_info = item.getExtInfo();
                            // The whole branch is skipped when ext_info lacks the key. A
                            // non-numeric value makes parseInt throw outside the try block.
                            if (ext_info.containsKey("lastMessageState")) {
                                // State 1 rewrites the text and drops any mention or unread prefix
                                // set above.
                                int state = Integer.parseInt(ext_info.get("lastMessageState").toString());
                                if (state == 1) {
                                    try {
                                        SpannableString spannableString2 = null;
                                        // The last 4 characters are compared with the voice, photo
                                        // and gift type labels. A match is re-appended in colour.
                                        // Text shorter than 4 characters is shown unchanged.
                                        String type = content.length() >= 4 ? content.substring(content.length() - 4) : null;
                                        if (type != null && (type.equals(AppUtils.getStringById(R.string.msg_type_voice)) || type.equals(AppUtils.getStringById(R.string.msg_type_photo)) || type.equals(AppUtils.getStringById(R.string.msg_type_gift)))) {
                                            spannableString2 = new SpannableString(type);
                                            spannableString2.setSpan(new ForegroundColorSpan(-8115671), 0, 4, 17);
                                            content = content.substring(0, content.length() - 4);
                                        }
                                        contentText2.setText(content);
                                        if (spannableString2 != null) {
                                            contentText2.append(spannableString2);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                    }
                } else {
                    itemTag.contentText.setVisibility(View.GONE);
                }
            } else if (contentMsg == null || contentMsg.trim().length() <= 0) {
                itemTag.contentText.setVisibility(View.GONE);
            } else {
                // For room rows the content view is never set back to VISIBLE here. A recycled
                // view hidden by an earlier bind stays hidden.
                itemTag.contentText.setText(contentMsg);
            }
        }
    }
}

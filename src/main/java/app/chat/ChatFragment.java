/*
 * Shows the chat conversation list in a BaseListFragment backed by a MessageChatAdapter, with a
 * search box that filters it. Once the presenter is ready, bindViewModel observes three LiveData
 * values from the view model, and the count value inserts new rows at the top through
 * ChatCountObserver. While resumed, the fragment is ChatManager's load listener, and each load
 * hands the adapter's item list and the loaded messages to the view model. Opening a conversation
 * (request 400) or the friend picker (request 401) first goes through the notification-permission
 * request, and onActivityResult patches, removes or reloads rows when those screens return.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.UiHelpers;

import app.account.AccountBindingManager;
import app.audio3.HomepageShareRepository;
import app.audio3.Toaster;
import app.chat2.ChatManager;
import app.chorus.UserProfile3;
import app.dialog2.PermissionRequester2;
import app.live.room.RoomObserver;
import app.message.main.BaseListFragment;

import app.chatmodel.ChatMessage;
import app.chorus.ListResponse;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.common.CommonInterface;
import com.daldatia.page.kuro.prepare2.content.songclip.SwitchObserver;
import com.daldatia.page.message.chat.ChatInterface;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.ChatFriendPickAcitivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One object serves as the adapter's avatar listener, as the click, editor-action, text and focus
 * listener for the search box, and as ChatManager's load listener, so all these callbacks work on
 * the same listController.
 */
public final class ChatFragment extends BaseListFragment<ChatInterface.ViewModel, ListResponse<ChatMessage>, ChatMessage, MessageChatAdapter> implements ChatInterface.View2, MessageChatAdapter.OnUserAvatarClickListener, View.OnClickListener, TextView.OnEditorActionListener, TextWatcher, View.OnFocusChangeListener, ChatManager.LoadListener {

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and cleared in onDestroyView, so ChatManager never calls back into
        // a destroyed view.
        ChatManager.getInstance().loadListener = this;
    }

    @Override
    public void onPresenterReady(ChatInterface.ViewModel presenter) {
        // Delegates to bindViewModel, which calls the base onPresenterReady before adding the
        // observers.
        bindViewModel(presenter);
    }

    @Override
    public final void onBindItemView(View view, ChatMessage obj, final int i) {
        ChatMessage chatMessage = (ChatMessage) obj;
        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(chatMessage, "t");
        String str = chatMessage.userId;
        // Only open a chat with a known user who is not the logged-in account
        if (!(str == null || StringsKt.isBlank(str)) && !Intrinsics.areEqual(chatMessage.userId, AccountBindingManager.getInstance().getLoginId())) {
            // ChatSendAction runs from the permission request's callback and carries the row
            // position i, which comes back with request code 400 so that onActivityResult can find
            // this row again.
            PermissionRequester2.PermissionHelper.requestNotificationPermission(this, new ChatSendAction(this, i, chatMessage));
        }
    }

    @Override
    public void onLoaded(ArrayList<ChatMessage> arrayList) {
        ChatInterface.ViewModel viewModel = (ChatInterface.ViewModel) getPresenter2();
        // The adapter's own item list is passed, not a new list, along with the freshly loaded
        // messages, so the view model works against exactly what the adapter shows.
        List<ChatMessage> data = listController.adapter.items;
        Intrinsics.checkNotNullExpressionValue(data, "listController.data");
        viewModel.submitMessages(data, arrayList);
    }

    @Override
    public View createHeaderView(PromptsView promptsView) {
        // Inflated without being attached to promptsView, and a null promptsView gives no header;
        // the new-chat button inside routes to onClick's message_new_chat_tv2 branch, which opens
        // the friend picker.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_message_new_chat, promptsView, false);
        if (inflate != null) {
            View findViewById = inflate.findViewById(R.id.message_new_chat_tv2);
            if (findViewById != null) {
                findViewById.setOnClickListener(this);
            }
        }
        return promptsView != null ? promptsView.showView(inflate) : null;
    }

    @Override
    public final void showItems(List<ChatMessage> list) {
        // Each full list shown is followed by snapshotItems on the adapter, as are the row inserts
        // in ChatCountObserver and the row removal in onActivityResult.
        super.showItems(list);
        ((MessageChatAdapter) listController.adapter).snapshotItems();
    }

    @Override
    public MessageChatAdapter createAdapter() {
        Context context = getContext();
        // Throws if the fragment has no context, so the adapter can only be created while the
        // fragment is attached.
        Intrinsics.checkNotNull(context);
        MessageChatAdapter messageChatAdapter = new MessageChatAdapter(context);
        // Avatar taps in any row come back to onUserAvatarClick.
        messageChatAdapter.listener = this;
        return messageChatAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_chat;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.message_chat_rv1;
    }

    @Override
    public void onUserAvatarClick(String userId) {
        // As the other message tabs hand on a tapped avatar's user id.
        Toaster.showToast(getContext(), userId);
    }

    @Override
    public int getTabIndex() {
        // The chat tab of the message page.
        return 2;
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    public final void showToast(String str) {
        Toaster.showToast(getContext(), str);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK; a cancelled or any other result leaves the list as it is.
        if (i2 != -1) {
            return;
        }
        // 400 is the request code that ChatSendAction opens a conversation with, and 401 the one
        // that onClick starts the friend picker with; other codes are ignored.
        if (i != 400) {
            if (i == 401) {
                if (intent == null || intent.getSerializableExtra("INTENT_LASTSELECT_FRIEND_INFO") == null) {
                    return;
                }
                // A picked friend reloads the whole list rather than adding one row; a missing
                // intent or missing friend info does nothing.
                listController.refresh();
            }
        } else if (intent != null) {
            // The row position that ChatSendAction sent along; -1 means it is missing, and then
            // nothing changes, not even the share refresh.
            int intExtra = intent.getIntExtra("INTENT_CHAT_POSITION", -1);
            boolean booleanExtra = intent.getBooleanExtra("INTENT_CHAT_ITEM_DELETE_FLAG", false);
            if (intExtra == -1) {
                return;
            }
            Serializable serializableExtra = intent.getSerializableExtra("INTENT_LASTCHAT_INFO");
            // A missing last message or a set delete flag removes the row: for position 2 in a
            // list of five, item 2 goes, rows 3 and 4 move up, and the adapter is told of one
            // removal at 2.
            if (serializableExtra == null || booleanExtra) {
                listController.adapter.removeItem(intExtra);
                ((MessageChatAdapter) listController.adapter).notifyItemRemoved(intExtra);
                ((MessageChatAdapter) listController.adapter).snapshotItems();
            } else if (serializableExtra instanceof ChatMessage) {
                // Otherwise the row object at the same position is edited in place, so the
                // position must still point at the conversation that was opened; an index beyond
                // the list would throw.
                ChatMessage row = (ChatMessage) listController.adapter.items.get(intExtra);
                row.content = ((ChatMessage) serializableExtra).content;
                row.time = ((ChatMessage) serializableExtra).time;
                row.unread = ((ChatMessage) serializableExtra).unread;
                row.kind = ((ChatMessage) serializableExtra).kind;
                row.status = ((ChatMessage) serializableExtra).status;
                row.setExtra(((ChatMessage) serializableExtra).extra);
                row.relationFlag = ((ChatMessage) serializableExtra).relationFlag;
                Serializable serializableExtra2 = intent.getSerializableExtra("INTENT_CHAT_ITEM_USER_INFO");
                // With returned user info, the name and avatar change too and the whole row is
                // rebound; without it, the change is sent with the payload_chat_info payload for a
                // partial rebind.
                if (serializableExtra2 instanceof UserProfile3) {
                    UserProfile3 userProfile3 = (UserProfile3) serializableExtra2;
                    row.nickName = userProfile3.nick_name;
                    row.headUrl = userProfile3.head_url;
                    ((MessageChatAdapter) listController.adapter).notifyItemChanged(intExtra);
                } else {
                    ((MessageChatAdapter) listController.adapter).notifyItemChanged(intExtra, "payload_chat_info");
                }
            }
            // Runs after every handled 400 result with a valid position, even when the extra was
            // neither missing nor a ChatMessage and no row changed.
            HomepageShareRepository.INSTANCE.refreshShare(false);
        }
    }

    /**
     * super.onPresenterReady runs first; then three observers are tied to this fragment as
     * lifecycle owner, so LiveData drops them once the fragment is destroyed.
     */
    public void bindViewModel(ChatInterface.ViewModel viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        super.onPresenterReady(viewModel);
        viewModel.getSelected().observe(this, new SwitchObserver(this, 2));
        viewModel.getUpdated().observe(this, new RoomObserver(this, 1));
        // Count values insert rows at the top of the list; see ChatCountObserver.
        viewModel.getCount().observe(this, new ChatCountObserver(this));
    }

    @Override
    public void onContentViewCreated() {
        super.onContentViewCreated();
        // The search field, clear icon, cancel text and cover view all report to onClick.
        viewDelegate.setOnClickListeners(this, R.id.message_chat_et1, R.id.message_chat_iv1, R.id.message_chat_tv1, R.id.message_chat_v1);
        EditText editText = (EditText) requireView(R.id.message_chat_et1);
        if (editText != null) {
            editText.setOnEditorActionListener(this);
        }
        if (editText != null) {
            editText.setOnFocusChangeListener(this);
        }
    }

    @Override
    public final void onClick(View view) {
        MessageChatAdapter.MessageFilter messageFilter;
        boolean z;
        Integer num;
        if (view != null) {
            // A null view leaves num null; that matches no id, and the method returns at the end
            // of the new-chat check without changing anything.
            num = Integer.valueOf(view.getId());
        } else {
            num = null;
        }
        int i = R.id.message_chat_et1;
        if (num != null && num.intValue() == i) {
            EditText editText = (EditText) requireView(R.id.message_chat_et1);
            if (editText != null) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                // Removing before adding keeps a single copy of this watcher however often the
                // field is tapped; the cancel branch removes it, so each tap has to add it again.
                editText.removeTextChangedListener(this);
                editText.addTextChangedListener(this);
                editText.requestFocus();
                UiHelpers.showKeyboard(editText, getContext());
                return;
            }
            return;
        }
        int i2 = R.id.message_chat_iv1;
        boolean z2 = true;
        if (num != null && num.intValue() == i2) {
            EditText editText2 = (EditText) requireView(R.id.message_chat_et1);
            if (editText2 != null) {
                // The field stays focused and the search stays open; with the watcher attached,
                // clearing the text also hides the clear icon through onTextChanged, and a new
                // MessageFilter then runs with a null query.
                editText2.setText("");
            }
            MessageChatAdapter chatAdapter = (MessageChatAdapter) listController.adapter;
            messageFilter = chatAdapter.new MessageFilter();
            messageFilter.filter((CharSequence) null);
            return;
        }
        int i3 = R.id.message_chat_v1;
        // z and z2 mark a tap on the cover view or on the cancel text; both fall through to the
        // cancel code below, and any other id goes on to the new-chat check.
        if (num == null || num.intValue() != i3) {
            z = false;
        } else {
            z = true;
        }
        if (!z) {
            int i4 = R.id.message_chat_tv1;
            if (num == null || num.intValue() != i4) {
                z2 = false;
            }
            if (!z2) {
                int i5 = R.id.message_new_chat_tv2;
                if (num != null && num.intValue() == i5) {
                    // Opens the friend picker to start a new chat
                    final class FriendPickAction extends Lambda implements Function1 {
                        FriendPickAction() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object o) {
                            ((Boolean) o).booleanValue();
                            Bundle arguments = ChatFragment.this.getArguments();
                            // live_type comes from the fragment arguments, or is 0 when there are
                            // none, and is passed on to the picker just as ChatSendAction passes
                            // it for a conversation.
                            int liveType = arguments != null ? arguments.getInt("live_type", 0) : 0;
                            Intent intent = new Intent(ChatFragment.this.getContext(), ChatFriendPickAcitivity.class);
                            intent.putExtra("INTENT_KEY_MSG_TYPE", 2);
                            intent.putExtra("live_type", liveType);
                            // Request code 401 brings the pick back to onActivityResult, which
                            // then reloads the list.
                            ChatFragment.this.startActivityForResult(intent, 401);
                            return Unit.INSTANCE;
                        }
                    }
                    // The picker opens only from the permission request's callback, and that
                    // callback ignores its Boolean argument.
                    PermissionRequester2.PermissionHelper.requestNotificationPermission(this, new FriendPickAction());
                    return;
                }
                return;
            }
        }
        EditText editText3 = (EditText) requireView(R.id.message_chat_et1);
        if (editText3 != null) {
            // Cancel undoes the field tap: focus is disallowed again, and the watcher is removed
            // before setText(""), so clearing skips onTextChanged and the clear icon has to be
            // hidden explicitly below.
            editText3.setFocusable(false);
            editText3.setFocusableInTouchMode(false);
            editText3.removeTextChangedListener(this);
            editText3.setText("");
            editText3.clearFocus();
            UiHelpers.hideKeyboard(editText3, getContext());
            MessageChatAdapter chatAdapter = (MessageChatAdapter) listController.adapter;
            messageFilter = chatAdapter.new MessageFilter();
            messageFilter.filter((CharSequence) null);
        }
        // The three search controls are hidden even when the field is not found.
        setViewVisible(R.id.message_chat_iv1, false);
        setViewVisible(R.id.message_chat_tv1, false);
        setViewVisible(R.id.message_chat_v1, false);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 3 is the IME search action
        if (i != 3) {
            // Other actions return false and are left to the default handling.
            return false;
        }
        EditText editText = (EditText) requireView(R.id.message_chat_et1);
        if (editText != null) {
            Editable text = editText.getText();
            CharSequence charSequence = null;
            if (text != null) {
                charSequence = text.toString();
            }
            // An empty query shows a failure toast and keeps the keyboard open; the action is
            // still reported as handled.
            if (charSequence == null || charSequence.length() == 0) {
                Toaster.showFailure(getContext(), R.string.enter_user_name);
            } else {
                editText.clearFocus();
                UiHelpers.hideKeyboard(editText, getContext());
                MessageChatAdapter chatAdapter = (MessageChatAdapter) listController.adapter;
                // A non-empty query closes the keyboard and filters the list with the typed text.
                chatAdapter.new MessageFilter().filter(charSequence);
            }
        }
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        // The cancel text and cover view show only while the field has focus; clearFocus in the
        // search path hides them again through this callback.
        setViewVisible(R.id.message_chat_tv1, z);
        setViewVisible(R.id.message_chat_v1, z);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The clear icon shows only while there is text, so deleting the last character hides it
        // again.
        setViewVisible(R.id.message_chat_iv1, !(charSequence == null || charSequence.length() == 0));
    }

    @Override
    public void afterTextChanged(Editable editable) {}

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView tears the view down.
        ChatManager.getInstance().loadListener = null;
        super.onDestroyView();
    }
}

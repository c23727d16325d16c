package com.daldatia.page.message.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.MvpActivity;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.PhotoImgsActivity;
import com.lorvevo.app.kge.chat.activity.UserChatPictureActivity;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;
import com.lorvevo.app.kge.me.activity.SetupChatBackgroundActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import app.callback.CountCallback;
import app.chatmodel.ChatMessage;
import app.chatmodel.ChatRelation;
import app.data.ItemSpec;
import app.dialog3.ActionSheet;
import app.gift.PlayerLauncher;
import app.dialog3.GoldLackDialog;
import app.emoji.EmojiInputController;
import app.util.Checksum;
import app.util4.CommonToast;
import app.guide.DispatchingObserver;
import app.live.room.PageObserver;
import chat.message.list.ActionDialogCallback;
import chat.message.list.MessageAdapter;
import chat.message.list.ScrollToEndObserver;
import chat.message.list.SendEditorListener;
import chat.message.list.VoiceToggleClickListener;
import chat.message.list.HoldToTalkListener;
import chat.message.list.VoiceTouchListener;
import gift2.GiftEventObserver;
import gift2.ObserverDispatcher;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The chat screen with one user or group: the message list, the text/voice input with its emoji
 * panel, and the screen's answers to its view model's numbered actions. Started with the relation
 * in "INTENT_RELATION_INFO", the caller's kind in "INTENT_RES_TYPE" and "live_type".
 */
public final class MsgContentActivity extends MvpActivity<MsgInterface.MsgPresenter> implements MsgInterface.MsgView, CountCallback, MessageAdapter.ChatItemListener {
    /** Markers of the class's first use, read by the split-out listeners; they carry no value. */
    public static final int INITIAL_INDEX = 0;
    public static final int DEFAULT_TYPE = 0;
    /** The request code of the picture button's pick. */
    static final int PICK_PICTURE = 10;

    /**
     * The gold-lack prompt (exchange diamonds for the gold a message costs), made on first use;
     * action 2010 sets the gold needed and shows it.
     */
    public final Lazy<GoldLackDialog> reward = LazyKt.lazy(() -> new GoldLackDialog(this, null));
    public final Lazy<EmojiInputController> inputBar = LazyKt.lazy(() -> new EmojiInputController(this));
    public final MessageAdapter adapter = new MessageAdapter();

    public static View getChildView(MsgContentActivity activity, int id) {
        return activity.findChildView(id);
    }

    public final View findCachedViewById(int id) {
        return findChildView(id);
    }

    public final EmojiInputController getInputBar() {
        return inputBar.getValue();
    }

    /** The activity that asks for permissions on the screen's behalf. */
    public final FragmentActivity getRequestHost() {
        return this;
    }

    public final MsgInterface.MsgPresenter getPresenter() {
        return getPresenter4();
    }

    @Override
    public int getExtraFlags() {
        return R.layout.activity_msg_content;
    }

    @Override
    public void onPresenterReady(MsgInterface.MsgPresenter presenter) {
        presenter.setIntent(getIntent());

        RecyclerView list = findChildView(R.id.msg_content);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter.setListener(this);
        list.setAdapter(adapter);
        list.setOnTouchListener(new VoiceTouchListener(this));

        EditText input = findChildView(R.id.msg_input);
        input.setOnEditorActionListener(new SendEditorListener(this));
        getInputBar().bindInput(input, findChildView(R.id.msg_emoji), findChildView(R.id.msg_emoji_input), null);

        ToggleButton voiceToggle = findChildView(R.id.msg_voice_toggle);
        voiceToggle.setOnClickListener(new VoiceToggleClickListener(voiceToggle, this));
        findChildView(R.id.btn_voice).setOnTouchListener(new HoldToTalkListener(this));
        // The picture button picks a phone picture (PhotoImgsActivity's "path" and "original").
        findChildView(R.id.msg_picture).setOnClickListener(v -> startActivityForResult(new Intent(this, PhotoImgsActivity.class), PICK_PICTURE));
        // The top bar's menu: shield, blacklist, delete the chat, chat background (onCount).
        getTopBar().setRightIcon(android.R.drawable.ic_menu_more).setListener(new MTopBar.LeftClickAdapter() {
            @Override
            public void onRightClick(View view) {
                getPresenter().showMenu();
            }
        });
        // Scrolled up to the first message, the older page is put in front of it.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy < 0 && !view.canScrollVertically(-1)) {
                    getPresenter().loadHistory();
                }
            }
        });

        ((LiveData) presenter.getMessageList()).observe(this, new ScrollToEndObserver(adapter, list));
        presenter.getAction().observe(this, new ObserverDispatcher(this, 2));
        presenter.getTitle().observe(this, new DispatchingObserver(this, 2));
        presenter.getChatBackground().observe(this, new PageObserver(this, 1));
        presenter.getLiveType().observe(this, new GiftEventObserver(voiceToggle, 2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked picture is sent under a new name in the chat's folder; a returned chat
        // background is shown at once.
        if (resultCode == RESULT_OK && requestCode == PICK_PICTURE && data != null) {
            String path = data.getStringExtra("path");
            getPresenter().sendPicture(path, Checksum.hash(new Date().toString() + path), data.getBooleanExtra("original", false));
        } else if (resultCode == RESULT_OK) {
            getPresenter().updateChatBackground();
        }
    }

    /**
     * The chat menu's choice (action 2009's sheet; the ids are MsgViewModel.buildMenuItems'): shield
     * or unshield the user's messages, blacklist or unblacklist them, delete the chat (the relation
     * is saved and the screen closes with the row removed, action 1001), pick a chat background,
     * or open the user's page.
     */
    @Override
    public void onCount(int id) {
        MsgInterface.MsgPresenter presenter = getPresenter();
        switch (id) {
            case 13:
            case 14:
                presenter.setShielded(13 == id);
                break;
            case 8:
            case 9:
                presenter.blackList(8 == id);
                break;
            case 15:
                presenter.syncRelation();
                break;
            case 26: {
                Intent intent = new Intent(this, SetupChatBackgroundActivity.class);
                presenter.fillBackgroundIntent(intent);
                startActivityForResult(intent, 26);
                break;
            }
            case 27: {
                ChatRelation relation = presenter.getRelationInfo().getValue();
                if (relation != null && relation.getTargetId() != null) {
                    CommonToast.openUserPage(this, relation.getTargetId());
                }
                break;
            }
            default:
                break;
        }
    }

    /** A row's avatar opens that user's page. */
    @Override
    public void onAvatarClick(String senderId) {
        CommonToast.openUserPage(this, senderId);
    }

    /** A failed message's mark offers to send it again (ActionDialogCallback's option 21). */
    @Override
    public void onResendClick(ChatMessage item) {
        ActionSheet sheet = new ActionSheet(this, new ActionDialogCallback(this, item));
        sheet.setItems(Collections.singletonList(new ItemSpec(21, getString(R.string.msg_resend))));
        sheet.dialog.show();
    }

    /** A voice message's bubble plays it; a picture opens full screen among the chat's pictures. */
    @Override
    public void onContentClick(View v, ChatMessage item) {
        if (item.msgType == 3) {
            getPresenter().playVoice(item);
        } else if (item.msgType == 4) {
            ArrayList<ChatMessage> images = new ArrayList<>();
            for (ChatMessage message : getPresenter().getMessageList().getValue()) {
                if (message.msgType == 4) {
                    images.add(message);
                }
            }
            Intent intent = new Intent(this, UserChatPictureActivity.class);
            intent.putExtra("images", images);
            intent.putExtra("position", images.indexOf(item));
            intent.putExtra("chatUserId", item.chatUserId);
            startActivity(intent);
        }
    }

    /** A shared recording (or a gift-thanks song) opens in the player. */
    @Override
    public void onVoiceClick(String url, int limitSongType) {
        if (url != null) {
            PlayerLauncher.startPlayer(this, null, url, 0, limitSongType);
        }
    }

    @Override
    public void onUrlClick(String url) {
        WebViewOfBrowseActivity.start(this, url, 0);
    }

    /** The adapter hands the message's file path (KuroAppUtils.getChatMessageFilePath). */
    @Override
    public boolean isFileCached(String url) {
        return url != null && new File(url).exists();
    }

    @Override
    public String getIconUrl(ChatMessage item) {
        return getPresenter().getAvatarUrl(item);
    }

    @Override
    public void onForwardClick(ChatMessage item) {
    }

    @Override
    public void onRecallClick(ChatMessage item) {
    }

    @Override
    public void onReplyClick(ChatMessage item) {
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, getPresenter().createJumpIntent(false));
        super.onBackPressed();
    }
}

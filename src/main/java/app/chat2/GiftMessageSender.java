/*
 * Callback for an input dialog that builds a gift thank-you chat message and sends it once the
 * user submits text. The constructor captures the sender, receiver, original body, type, signature
 * and result listener. onInputSubmitted puts a formatted thanks line in front of the typed text
 * and attaches an extra carrying the original content. It stores the message locally unless the
 * receiver id equals the receiver name, then runs a SendTask on the captured ChatManager.
 * Dismissing the dialog does nothing.
 */
package app.chat2;

import androidx.lifecycle.DateFormats;

import app.account.AccountBindingManager;
import app.chatmodel.ChatMessage;
import app.chatmodel.MessageExtra;
import app.song.SongPlayInfo;
import app.util.AppUtils;

import com.lorvevo.app.kge.R;

import app.download3.InputCallback;

import java.util.Date;
import java.util.Objects;

public class GiftMessageSender implements InputCallback {
    public final String senderName;

    public final String signature;

    public final String receiverId;

    public final String receiverName;

    public final String content;

    public final String extra;

    public final int msgType;

    public final SongPlayInfo listener;

    public final int requestCode;

    public final ChatManager service;

    public GiftMessageSender(
            ChatManager service,
            String senderName,
            String receiverId,
            String receiverName,
            String content,
            int msgType,
            String extra,
            String signature,
            SongPlayInfo listener,
            int requestCode) {
        this.service = service;
        this.senderName = senderName;
        this.receiverId = receiverId;
        this.receiverName = receiverName;
        this.content = content;
        this.msgType = msgType;
        this.extra = extra;
        this.signature = signature;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public void onInputSubmitted(CharSequence dialog) {
        // A null input is treated as empty, so the message is then just the thanks line.
        if (dialog == null) {
            dialog = "";
        }
        String senderNameTemp = senderName;
        if (senderNameTemp == null) {
            senderNameTemp = "";
        }

        // The receiver's bound account name is looked up by id; when there is none, an empty
        // string is used in both the text and the sender tag.
        String name = AccountBindingManager.getInstance().getAccountName(receiverId);
        if (name == null) {
            name = "";
        }

        // The template takes the sender name and the receiver's account name as its two arguments,
        // and the typed text is appended directly after the result.
        String giftTipMsg = String.format(AppUtils.getStringById(R.string.thanks_gift_msg_content), senderNameTemp, name);
        final String newContent = giftTipMsg + dialog;

        // The timestamp uses the yyyy-MM-dd HH:mm:ss pattern, the same one MessageTimeComparator
        // parses when it orders relations.
        ChatMessage msg = new ChatMessage(receiverId, 1, newContent, receiverName, true, DateFormats.format("yyyy-MM-dd HH:mm:ss", new Date(System.currentTimeMillis())), 2);
        MessageExtra extra = new MessageExtra();
        extra.setBody(content);
        extra.setSender(senderNameTemp + "-" + name);
        extra.setType(msgType);
        msg.extra = extra;
        // The hash is the hex form of the extra's string bytes, so it changes whenever any field
        // of the extra changes.
        msg.extraHash = app.util.ByteUtils.toHexString(extra.toString().getBytes());

        // The message is saved locally only when receiverId and receiverName differ, and the
        // returned row id is kept on the message before sending.
        if (!Objects.equals(receiverId, receiverName)) {
            int msgDBId = ChatManager.getInstance().saveMessage(receiverId, receiverName, this.extra, msg, signature);
            msg.dbId = msgDBId;
        }

        // SendTask is an inner class bound to the captured service instance, while the save above
        // goes through the ChatManager singleton.
        service.new SendTask(msg, this.listener, requestCode).execute();
    }

    @Override
    public void onInputDismissed(CharSequence dialog) {
    }

}

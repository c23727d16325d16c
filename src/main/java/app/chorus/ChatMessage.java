/*
 * Read-only chat message decoded by Gson from keys "b1" to "b14", exposed through getters. Each
 * field is final and starts as null, so values arrive only when Gson fills them reflectively;
 * there are no setters or constructor arguments. equals, hashCode and toString all cover the same
 * twelve fields, and they must be kept in step if a field is added.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMessage {
    @SerializedName("b1")
    private final String senderId = null;
    @SerializedName("b2")
    private final String senderIconUrl = null;
    @SerializedName("b3")
    private final String senderName = null;
    /**
     * The two type fields are boxed Integers so that a missing key stays null, which is distinct
     * from a sent 0.
     */
    @SerializedName("b4")
    private final Integer messageContentType = null;
    @SerializedName("b5")
    private final Integer messageType = null;
    @SerializedName("b6")
    private final String messageContent = null;
    /**
     * The send time is kept as the raw string and is never parsed here.
     */
    @SerializedName("b7")
    private final String sendTime = null;
    @SerializedName("b9")
    private final String messageId = null;
    @SerializedName("b10")
    private final String giftName = null;
    @SerializedName("b12")
    private final String familyId = null;
    @SerializedName("b13")
    private final Integer mvFlag = null;
    @SerializedName("b14")
    private final String giftThanks = null;

    // region GETTER
    public final String getFamilyId() {
        return familyId;
    }

    public final String getGiftName() {
        return giftName;
    }

    public final String getGiftThanks() {
        return giftThanks;
    }

    public final String getMessageContent() {
        return messageContent;
    }

    public final Integer getMessageContentType() {
        return messageContentType;
    }

    public final String getMessageId() {
        return messageId;
    }

    public final Integer getMessageType() {
        return messageType;
    }

    public final String getSendTime() {
        return sendTime;
    }

    public final String getSenderId() {
        return senderId;
    }

    public final String getSenderIconUrl() {
        return senderIconUrl;
    }

    public final String getSenderName() {
        return senderName;
    }
    // endregion

    // region HASH
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChatMessage)) return false;

        ChatMessage that = (ChatMessage) other;
        // Intrinsics.areEqual is a null-safe equals: two nulls are equal, and null against a value
        // is unequal.
        if (!Intrinsics.areEqual(this.senderId, that.senderId)) return false;
        if (!Intrinsics.areEqual(this.senderIconUrl, that.senderIconUrl)) return false;
        if (!Intrinsics.areEqual(this.senderName, that.senderName)) return false;
        if (!Intrinsics.areEqual(this.messageContentType, that.messageContentType)) return false;
        if (!Intrinsics.areEqual(this.messageType, that.messageType)) return false;
        if (!Intrinsics.areEqual(this.messageContent, that.messageContent)) return false;
        if (!Intrinsics.areEqual(this.sendTime, that.sendTime)) return false;
        if (!Intrinsics.areEqual(this.messageId, that.messageId)) return false;
        if (!Intrinsics.areEqual(this.giftName, that.giftName)) return false;
        if (!Intrinsics.areEqual(this.familyId, that.familyId)) return false;
        if (!Intrinsics.areEqual(this.mvFlag, that.mvFlag)) return false;
        if (!Intrinsics.areEqual(this.giftThanks, that.giftThanks)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with multiplier 31, and a null field contributes
        // 0. Example: if only senderId is set, to "a" (hash 97), the result is 97 multiplied by 31
        // eleven times, wrapping on int overflow.
        int result = senderId == null ? 0 : senderId.hashCode();
        result = result * 31 + (senderIconUrl == null ? 0 : senderIconUrl.hashCode());
        result = result * 31 + (senderName == null ? 0 : senderName.hashCode());
        result = result * 31 + (messageContentType == null ? 0 : messageContentType.hashCode());
        result = result * 31 + (messageType == null ? 0 : messageType.hashCode());
        result = result * 31 + (messageContent == null ? 0 : messageContent.hashCode());
        result = result * 31 + (sendTime == null ? 0 : sendTime.hashCode());
        result = result * 31 + (messageId == null ? 0 : messageId.hashCode());
        result = result * 31 + (giftName == null ? 0 : giftName.hashCode());
        result = result * 31 + (familyId == null ? 0 : familyId.hashCode());
        result = result * 31 + (mvFlag == null ? 0 : mvFlag.hashCode());
        return result * 31 + (giftThanks == null ? 0 : giftThanks.hashCode());
    }
    // endregion

    @Override
    public String toString() {
        // Some labels differ from the field names: senderIconUrl prints as senderUserIcon,
        // senderName as senderUserName, and mvFlag as isMV. Search logs by these labels.
        StringBuilder builder = new StringBuilder("ChatMessage(senderId=");
        builder.append(senderId).append(", ");
        builder.append("senderUserIcon=").append(senderIconUrl).append(", ");
        builder.append("senderUserName=").append(senderName).append(", ");
        builder.append("messageContentType=").append(messageContentType).append(", ");
        builder.append("messageType=").append(messageType).append(", ");
        builder.append("messageContent=").append(messageContent).append(", ");
        builder.append("sendTime=").append(sendTime).append(", ");
        builder.append("messageId=").append(messageId).append(", ");
        builder.append("giftName=").append(giftName).append(", ");
        builder.append("familyId=").append(familyId).append(", ");
        builder.append("isMV=").append(mvFlag).append(", ");
        StringBuilder tail = builder.append("giftThanks=");
        return tail.append(giftThanks).append(')').toString();
    }
}

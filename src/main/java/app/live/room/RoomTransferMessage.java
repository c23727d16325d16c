/*
 * Bundles the optional fields of a room notification payload: sing keys, room name, RedPacketId
 * and luckyPaoPaoId, manager changes, ban entries, record and share types. The full constructor
 * takes every field plus a mask whose bits null fields out. The no-argument constructor passes a
 * mask that clears them all. There are no setters, so a sender such as BanNotifyRunnable sets the
 * one field it needs at construction and leaves the rest null.
 */
package app.live.room;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 * Notification payload serialized to and from JSON through the SerializedName names; equals, hashCode
 * and toString cover all eleven fields.
 */
public final class RoomTransferMessage {
    /**
     * The SerializedName string, not the Java field name, is the JSON key. Renaming a field leaves
     * the JSON unchanged, while editing the annotation string changes the key.
     */
    @SerializedName("AddManager")
    private final String AddManager;
    /**
     * banMic travels under the key SetMeBanMic and banSay under SetMeBanSay; BanNotifyRunnable
     * fills exactly one of them per message.
     */
    @SerializedName("SetMeBanMic")
    private final RoomBanInfo banMic;
    @SerializedName("SetMeBanSay")
    private final RoomBanInfo banSay;
    /**
     * luckyPaoPaoId and RedPacketId use the same keys as the hand-built JSON strings in
     * SendGiftRunnable.
     */
    @SerializedName("luckyPaoPaoId")
    private final Integer luckyPaoPaoId;
    @SerializedName("RedPacketId")
    private final Integer RedPacketId;
    @SerializedName("RemoveManager")
    private final String RemoveManager;
    @SerializedName("RoomName")
    private final String RoomName;
    @SerializedName("roomUserRecordType")
    private final Integer roomUserRecordType;
    @SerializedName("roomYouTubeShareType")
    private final Integer roomYouTubeShareType;
    @SerializedName("SingModel_Key")
    private final Integer SingModel_Key;
    @SerializedName("SingPattern_Key")
    private final Integer SingPattern_Key;

    // each value is taken from the arguments unless its bit in the mask clears it
    public RoomTransferMessage(Integer singModelKey, Integer singPatternKey, String roomName, Integer redPacketId, String addManager, Integer luckyPaoPaoId, String removeManager, Integer roomUserRecordType, RoomBanInfo banSay, RoomBanInfo banMic, Integer roomYouTubeShareType, int i) {
        // Mask bits: 1 SingModel_Key, 2 SingPattern_Key, 4 RoomName, 8 RedPacketId, 16 AddManager,
        // 32 luckyPaoPaoId, 64 RemoveManager, 128 roomUserRecordType, 256 banSay, 512 banMic, 1024
        // roomYouTubeShareType. Mask 1791 therefore keeps only banSay from its arguments.
        RoomBanInfo roomBanInfo = (i & 256) != 0 ? null : banSay;
        RoomBanInfo roomBanInfo2 = (i & 512) != 0 ? null : banMic;
        this.SingModel_Key = (i & 1) != 0 ? null : singModelKey;
        this.SingPattern_Key = (i & 2) != 0 ? null : singPatternKey;
        this.RoomName = (i & 4) != 0 ? null : roomName;
        this.RedPacketId = (i & 8) != 0 ? null : redPacketId;
        this.AddManager = (i & 16) != 0 ? null : addManager;
        this.luckyPaoPaoId = (i & 32) != 0 ? null : luckyPaoPaoId;
        this.RemoveManager = (i & 64) != 0 ? null : removeManager;
        this.roomUserRecordType = (i & 128) != 0 ? null : roomUserRecordType;
        this.banSay = roomBanInfo;
        this.banMic = roomBanInfo2;
        this.roomYouTubeShareType = (i & 1024) != 0 ? null : roomYouTubeShareType;
    }

    public final String getAddManager() {
        return this.AddManager;
    }

    public final RoomBanInfo getBanMic() {
        return this.banMic;
    }

    public final RoomBanInfo getBanSay() {
        return this.banSay;
    }

    public final Integer getLuckyPaoPaoId() {
        return this.luckyPaoPaoId;
    }

    public final Integer getRedPacketId() {
        return this.RedPacketId;
    }

    public final String getRemoveManager() {
        return this.RemoveManager;
    }

    public final String getRoomName() {
        return this.RoomName;
    }

    public final Integer getRoomUserRecordType() {
        return this.roomUserRecordType;
    }

    public final Integer getRoomYouTubeShareType() {
        return this.roomYouTubeShareType;
    }

    public final Integer getSingModelKey() {
        return this.SingModel_Key;
    }

    public final Integer getSingPatternKey() {
        return this.SingPattern_Key;
    }

    public RoomTransferMessage() {
        // 2047 sets all eleven bits, 1 through 1024, so every field is null whatever arguments are
        // given.
        this((Integer) null, (Integer) null, (String) null, (Integer) null, (String) null, (Integer) null, (String) null, (Integer) null, (RoomBanInfo) null, (RoomBanInfo) null, (Integer) null, 2047);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoomTransferMessage)) {
            return false;
        }
        RoomTransferMessage roomTransferMessage = (RoomTransferMessage) obj;
        // Fields are compared one at a time with null-safe equality, returning at the first
        // mismatch. The two ban slots compare through RoomBanInfo's own equals.
        if (!Intrinsics.areEqual(this.SingModel_Key, roomTransferMessage.SingModel_Key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.SingPattern_Key, roomTransferMessage.SingPattern_Key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.RoomName, roomTransferMessage.RoomName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.RedPacketId, roomTransferMessage.RedPacketId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.AddManager, roomTransferMessage.AddManager)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.luckyPaoPaoId, roomTransferMessage.luckyPaoPaoId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.RemoveManager, roomTransferMessage.RemoveManager)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roomUserRecordType, roomTransferMessage.roomUserRecordType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.banSay, roomTransferMessage.banSay)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.banMic, roomTransferMessage.banMic)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roomYouTubeShareType, roomTransferMessage.roomYouTubeShareType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The eleven field hashes are folded in the same order equals checks them, with a
        // multiplier of 31 and 0 for a null field. Two messages built from the same mask and
        // arguments hash alike.
        Integer num = this.SingModel_Key;
        int i = 0;
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this.SingPattern_Key;
        int hashCode2 = (hashCode + (num2 == null ? 0 : num2.hashCode())) * 31;
        String str = this.RoomName;
        int hashCode3 = (hashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        Integer num3 = this.RedPacketId;
        int hashCode4 = (hashCode3 + (num3 == null ? 0 : num3.hashCode())) * 31;
        String str2 = this.AddManager;
        int hashCode5 = (hashCode4 + (str2 == null ? 0 : str2.hashCode())) * 31;
        Integer num4 = this.luckyPaoPaoId;
        int hashCode6 = (hashCode5 + (num4 == null ? 0 : num4.hashCode())) * 31;
        String str3 = this.RemoveManager;
        int hashCode7 = (hashCode6 + (str3 == null ? 0 : str3.hashCode())) * 31;
        Integer num5 = this.roomUserRecordType;
        int hashCode8 = (hashCode7 + (num5 == null ? 0 : num5.hashCode())) * 31;
        RoomBanInfo roomBanInfo = this.banSay;
        int hashCode9 = (hashCode8 + (roomBanInfo == null ? 0 : roomBanInfo.hashCode())) * 31;
        RoomBanInfo roomBanInfo2 = this.banMic;
        int hashCode10 = (hashCode9 + (roomBanInfo2 == null ? 0 : roomBanInfo2.hashCode())) * 31;
        Integer num6 = this.roomYouTubeShareType;
        if (num6 != null) {
            i = num6.hashCode();
        }
        return hashCode10 + i;
    }

    @Override
    public String toString() {
        // The labels use the Java field names, so banSay and banMic appear under those names and
        // not under their JSON keys.
        StringBuilder sb = new StringBuilder();
        sb.append("RoomTransferMessage(SingModel_Key=");
        sb.append(this.SingModel_Key);
        sb.append(", SingPattern_Key=");
        sb.append(this.SingPattern_Key);
        sb.append(", RoomName=");
        sb.append(this.RoomName);
        sb.append(", RedPacketId=");
        sb.append(this.RedPacketId);
        sb.append(", AddManager=");
        sb.append(this.AddManager);
        sb.append(", luckyPaoPaoId=");
        sb.append(this.luckyPaoPaoId);
        sb.append(", RemoveManager=");
        sb.append(this.RemoveManager);
        sb.append(", roomUserRecordType=");
        sb.append(this.roomUserRecordType);
        sb.append(", banSay=");
        sb.append(this.banSay);
        sb.append(", banMic=");
        sb.append(this.banMic);
        sb.append(", roomYouTubeShareType=");
        sb.append(this.roomYouTubeShareType);
        sb.append(')');
        return sb.toString();
    }
}

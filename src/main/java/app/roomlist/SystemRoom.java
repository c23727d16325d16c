/*
 * A Gson-mapped room entry whose 25 fields are read from the JSON keys "a1" to "a25". Every field
 * is an Integer, String or Date, so any missing key leaves null. Getters expose some fields, while
 * compere and viewMore are read only as flags through isCompere and isViewMore. equals, hashCode
 * and toString each cover all 25 fields in declaration order, giving value semantics in lists and
 * sets. It is Serializable, so it can also travel through Java serialization.
 */
package app.roomlist;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SystemRoom implements Serializable
{
    /**
     * Compared first in equals and the first term in hashCode, where it ends up multiplied by 31
     * twenty-four times.
     */
    @SerializedName("a1")
    private Integer id;

    @SerializedName("a2")
    private String roomName;

    /**
     * Has no getter. Only equals, hashCode and toString read it, and the same holds for notice,
     * status, encrypt, password, numLimit, feeType, theme and waitMic.
     */
    @SerializedName("a3")
    private Integer creator;

    @SerializedName("a4")
    private String roomImg;

    /**
     * getType hands this out as a nullable Integer, and unboxing a null from it throws
     * NullPointerException.
     */
    @SerializedName("a5")
    private Integer type;

    @SerializedName("a6")
    private String notice;

    @SerializedName("a7")
    private Integer status;

    @SerializedName("a8")
    private Integer encrypt;

    @SerializedName("a9")
    private String password;

    /**
     * Gson turns the "a10" value into a Date using the date handling of whichever Gson instance
     * parses it. equals then compares two Dates by their millisecond time.
     */
    @SerializedName("a10")
    private java.util.Date createTime;

    @SerializedName("a11")
    private Integer numLimit;

    @SerializedName("a12")
    private Integer feeType;

    /**
     * Like createTime, it has no getter and is read only in equals, hashCode and toString.
     */
    @SerializedName("a13")
    private java.util.Date expireTime;

    @SerializedName("a14")
    private String theme;

    @SerializedName("a15")
    private String songName;

    @SerializedName("a16")
    private Integer waitMic;

    @SerializedName("a17")
    private Integer personCount;

    @SerializedName("a18")
    private Integer displayType;

    @SerializedName("a19")
    private Integer recommend;

    @SerializedName("a20")
    private String rankImg;

    @SerializedName("a21")
    private Integer compere;

    /**
     * userIcon and userNickname are plain strings from "a22" and "a23"; nothing here checks their
     * format.
     */
    @SerializedName("a22")
    private String userIcon;

    @SerializedName("a23")
    private String userNickname;

    @SerializedName("a24")
    private Integer viewMore;

    @SerializedName("a25")
    private String attentionMembers;

    public final String getAttentionMembers()
    {
        return attentionMembers;
    }

    public final Integer getDisplayType()
    {
        return displayType;
    }

    /**
     * May return null. Compare ids with equals, not ==, because Integer identity differs outside
     * the small cached range.
     */
    public final Integer getId()
    {
        return id;
    }

    /**
     * Null when "a17" is absent, so callers must check before unboxing the count.
     */
    public final Integer getPersonCount()
    {
        return personCount;
    }

    public final String getRankImg()
    {
        return rankImg;
    }

    public final Integer getRecommend()
    {
        return recommend;
    }

    public final String getRoomImg()
    {
        return roomImg;
    }

    public final String getRoomName()
    {
        return roomName;
    }

    public final String getSongName()
    {
        return songName;
    }

    public final Integer getType()
    {
        return type;
    }

    public final String getUserIcon()
    {
        return userIcon;
    }

    public final String getUserNickname()
    {
        return userNickname;
    }

    /**
     * Only an exact 1 gives true; null, 0, 2 or any other value gives false, so a missing "a21"
     * reads as false.
     */
    public final boolean isCompere()
    {
        Integer compere = this.compere;
        return compere != null && compere == 1;
    }

    /**
     * Follows the same rule as isCompere, for "a24": only the value 1 is true.
     */
    public final boolean isViewMore()
    {
        Integer viewMore = this.viewMore;
        return viewMore != null && viewMore == 1;
    }

    @Override
    public boolean equals(Object other)
    {
        // Checks the fields in declaration order and returns false at the first pair that differs.
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so Integers
        // compare by value and Dates by time.
        if (this == other) {
            return true;
        } else if (!(other instanceof SystemRoom)) {
            return false;
        } else {
            SystemRoom room = (SystemRoom)other;
            if (!Intrinsics.areEqual(this.id, room.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.roomName, room.roomName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.creator, room.creator)) {
                return false;
            } else if (!Intrinsics.areEqual(this.roomImg, room.roomImg)) {
                return false;
            } else if (!Intrinsics.areEqual(this.type, room.type)) {
                return false;
            } else if (!Intrinsics.areEqual(this.notice, room.notice)) {
                return false;
            } else if (!Intrinsics.areEqual(this.status, room.status)) {
                return false;
            } else if (!Intrinsics.areEqual(this.encrypt, room.encrypt)) {
                return false;
            } else if (!Intrinsics.areEqual(this.password, room.password)) {
                return false;
            } else if (!Intrinsics.areEqual(this.createTime, room.createTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.numLimit, room.numLimit)) {
                return false;
            } else if (!Intrinsics.areEqual(this.feeType, room.feeType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.expireTime, room.expireTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.theme, room.theme)) {
                return false;
            } else if (!Intrinsics.areEqual(this.songName, room.songName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.waitMic, room.waitMic)) {
                return false;
            } else if (!Intrinsics.areEqual(this.personCount, room.personCount)) {
                return false;
            } else if (!Intrinsics.areEqual(this.displayType, room.displayType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.recommend, room.recommend)) {
                return false;
            } else if (!Intrinsics.areEqual(this.rankImg, room.rankImg)) {
                return false;
            } else if (!Intrinsics.areEqual(this.compere, room.compere)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userIcon, room.userIcon)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userNickname, room.userNickname)) {
                return false;
            } else if (!Intrinsics.areEqual(this.viewMore, room.viewMore)) {
                return false;
            } else {
                // Reached only when the first 24 fields all match.
                return Intrinsics.areEqual(this.attentionMembers, room.attentionMembers);
            }
        }
    }

    @Override
    public int hashCode()
    {
        // A 31-based polynomial over all 25 fields, where null counts as 0, consistent with
        // equals; int overflow simply wraps. Example: a room with only viewMore = 1 hashes to 1 ×
        // 31 = 31, because only attentionMembers follows, adding 0.
        Integer id = this.id;
        // id is multiplied by 31 here and again by each of the 23 later steps, 31^24 in total.
        int result = (id == null ? 0 : id.hashCode()) * 31;
        String roomName = this.roomName;
        result = (result + (roomName == null ? 0 : roomName.hashCode())) * 31;
        Integer creator = this.creator;
        result = (result + (creator == null ? 0 : creator.hashCode())) * 31;
        String roomImg = this.roomImg;
        result = (result + (roomImg == null ? 0 : roomImg.hashCode())) * 31;
        Integer type = this.type;
        result = (result + (type == null ? 0 : type.hashCode())) * 31;
        String notice = this.notice;
        result = (result + (notice == null ? 0 : notice.hashCode())) * 31;
        Integer status = this.status;
        result = (result + (status == null ? 0 : status.hashCode())) * 31;
        Integer encrypt = this.encrypt;
        result = (result + (encrypt == null ? 0 : encrypt.hashCode())) * 31;
        String password = this.password;
        result = (result + (password == null ? 0 : password.hashCode())) * 31;
        // createTime and expireTime are treated as nullable like the other fields
        java.util.Date createTime = this.createTime;
        result = (result + (createTime == null ? 0 : createTime.hashCode())) * 31;
        Integer numLimit = this.numLimit;
        result = (result + (numLimit == null ? 0 : numLimit.hashCode())) * 31;
        Integer feeType = this.feeType;
        result = (result + (feeType == null ? 0 : feeType.hashCode())) * 31;
        // expireTime contributes 0 when "a13" is missing.
        java.util.Date expireTime = this.expireTime;
        result = (result + (expireTime == null ? 0 : expireTime.hashCode())) * 31;
        String theme = this.theme;
        result = (result + (theme == null ? 0 : theme.hashCode())) * 31;
        String songName = this.songName;
        result = (result + (songName == null ? 0 : songName.hashCode())) * 31;
        Integer waitMic = this.waitMic;
        result = (result + (waitMic == null ? 0 : waitMic.hashCode())) * 31;
        Integer personCount = this.personCount;
        result = (result + (personCount == null ? 0 : personCount.hashCode())) * 31;
        Integer displayType = this.displayType;
        result = (result + (displayType == null ? 0 : displayType.hashCode())) * 31;
        Integer recommend = this.recommend;
        result = (result + (recommend == null ? 0 : recommend.hashCode())) * 31;
        String rankImg = this.rankImg;
        result = (result + (rankImg == null ? 0 : rankImg.hashCode())) * 31;
        Integer compere = this.compere;
        result = (result + (compere == null ? 0 : compere.hashCode())) * 31;
        String userIcon = this.userIcon;
        result = (result + (userIcon == null ? 0 : userIcon.hashCode())) * 31;
        String userNickname = this.userNickname;
        result = (result + (userNickname == null ? 0 : userNickname.hashCode())) * 31;
        Integer viewMore = this.viewMore;
        result = (result + (viewMore == null ? 0 : viewMore.hashCode())) * 31;
        String attentionMembers = this.attentionMembers;
        // The last field is added without a further multiply by 31, so a room with only
        // attentionMembers set hashes to that string's own hashCode.
        return result + (attentionMembers == null ? 0 : attentionMembers.hashCode());
    }

    @Override
    public String toString()
    {
        // Lists all 25 fields as name=value in declaration order inside "SystemRoom(...)", and
        // null fields print as the text null.
        StringBuilder builder = new StringBuilder();
        builder.append("SystemRoom(id=");
        builder.append(this.id);
        builder.append(", roomName=");
        builder.append(this.roomName);
        builder.append(", creator=");
        builder.append(this.creator);
        builder.append(", roomImg=");
        builder.append(this.roomImg);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", notice=");
        builder.append(this.notice);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", encrypt=");
        builder.append(this.encrypt);
        builder.append(", password=");
        builder.append(this.password);
        builder.append(", createTime=");
        builder.append(this.createTime);
        builder.append(", numLimit=");
        builder.append(this.numLimit);
        builder.append(", feeType=");
        builder.append(this.feeType);
        builder.append(", expireTime=");
        builder.append(this.expireTime);
        builder.append(", theme=");
        builder.append(this.theme);
        builder.append(", songName=");
        builder.append(this.songName);
        builder.append(", waitMic=");
        builder.append(this.waitMic);
        builder.append(", personCount=");
        builder.append(this.personCount);
        builder.append(", displayType=");
        builder.append(this.displayType);
        builder.append(", recommend=");
        builder.append(this.recommend);
        builder.append(", rankImg=");
        builder.append(this.rankImg);
        builder.append(", compere=");
        builder.append(this.compere);
        builder.append(", userIcon=");
        builder.append(this.userIcon);
        builder.append(", userNickname=");
        builder.append(this.userNickname);
        builder.append(", viewMore=");
        builder.append(this.viewMore);
        builder.append(", attentionMembers=");
        builder.append(this.attentionMembers);
        builder.append(')');
        return builder.toString();
    }
}

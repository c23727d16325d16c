/*
 * Gson model for a room entry: room number and id, type, status, title, background, song, owner
 * data and a jump instruction string. As a ShareItem it always reports itself as not selected. It
 * offers no share detail, since getDetail returns null.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;

public class RoomInfo implements ShareItem{
    @SerializedName("roomNum")
    public int mRoomNum;//房间号
    @SerializedName("userBorderIcon")
    public String mUserBorderIcon;//用户头像框
    @SerializedName("songName")
    public String mSongName;//歌曲名
    @SerializedName("userName")
    public String mUserName;//用户名
    @SerializedName("jumpInstruct")
    public String mJumpInstruct;//跳转指令
    @SerializedName("roomId")
    public int mRoomId;
    @SerializedName("roomType")
    public int mRoomType;
    @SerializedName("roomStatus")
    public String mRoomStatus;
    @SerializedName("bgImgUrl")
    public String mBgImgUrl;
    @SerializedName("recordId")
    public int mRecordId;
    /**
     * Holds the value of the "roomTitle" key.
     */
    @SerializedName("roomTitle")
    public String mRootTitle;
    @SerializedName("userIcon")
    public String mUserIcon;//用户头像
    @SerializedName("userId")
    public int mUserId;

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public ShareRecord getDetail() {
        return null;
    }
}

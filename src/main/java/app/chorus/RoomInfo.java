package app.chorus;

import kj.c_2;

/**
 * Room entry that can be offered for sharing, but it is never selected and has no share detail.
 */
public class RoomInfo implements ShareItem{
    @c_2("roomNum")
    public int mRoomNum;//房间号
    @c_2("userBorderIcon")
    public String mUserBorderIcon;//用户头像框
    @c_2("songName")
    public String mSongName;//歌曲名
    @c_2("userName")
    public String mUserName;//用户名
    @c_2("jumpInstruct")
    public String mJumpInstruct;//跳转指令
    @c_2("roomId")
    public int mRoomId;
    @c_2("roomType")
    public int mRoomType;
    @c_2("roomStatus")
    public String mRoomStatus;
    @c_2("bgImgUrl")
    public String mBgImgUrl;
    @c_2("recordId")
    public int mRecordId;
    @c_2("roomTitle")
    public String mRootTitle;
    @c_2("userIcon")
    public String mUserIcon;//用户头像
    @c_2("userId")
    public int mUserId;

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public ShareRecord getDetail() {
        // Always null, so callers must handle a room without a ShareRecord.
        return null;
    }
}

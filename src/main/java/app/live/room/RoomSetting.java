/*
 * Models a room's settings as decoded by Gson from the keys named in SerializedName. It also
 * derives three answers from them: the current user's role from the creator and manager list,
 * whether the stored record type is allowed, and whether the level exceeds one. equals, hashCode
 * and toString all walk the same fields of this class in the same order. Because of this, two
 * settings built from the same payload compare and hash equal. Any new field must be added to all
 * three.
 */
package app.live.room;

import android.support.v4.media.StringBuilderFactory;
import app.chorus.BaseResponse2;
import com.daldatia.page.live.room.InviteUserInfo;
import app.audio3.AppConfig;
import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.live.room3.OkeLiveImpl;
import util.ObjectPrinter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Response model for a room's settings. Most fields are nullable boxed values bound through
 * SerializedName, so a missing key in the payload leaves the field null and readers must handle that.
 */
public final class RoomSetting extends BaseResponse2 {
    /**
     * Returns null when the payload had no roomMode key.
     */
    public final Integer getRoomMode() {
        return roomMode;
    }

    /**
     * Boxed Integer: null means the key was absent, not false.
     */
    public final Integer getIsPublic() {
        return isPublic;
    }

    public final void setNotice(String notice) {
        this.notice = notice;
    }

    @SerializedName("roomName")
    private String roomName;

    /**
     * Bound to the payload key spelled "createrId". Renaming the field is harmless, but changing
     * the key breaks the binding. getRoomRole compares this value with the logged-in user's id.
     */
    @SerializedName("createrId")
    private String creatorId;

    @SerializedName("createrName")
    private String creatorName;

    @SerializedName("createrCharmLevel")
    private String creatorCharmLevel;

    /**
     * Gson fills this from the "createrExpLevel" key; like the other creator fields, it keeps that
     * spelling.
     */
    @SerializedName("createrExpLevel")
    private Integer creatorExpLevel;

    @SerializedName("createrHeadUrl")
    private String creatorHeadUrl;

    @SerializedName("roomPwd")
    private String roomPwd;

    /**
     * Stored as a nullable Integer rather than a boolean, so callers must handle null as well as
     * the numeric values.
     */
    @SerializedName("hasPassword")
    private Integer hasPassword;

    /**
     * Null when the key is absent. It is compared with List.equals, so element order matters.
     */
    @SerializedName("inviteUsers")
    private List<InviteUserInfo> inviteUsers;

    /**
     * Scanned by getRoomRole. A null list means no user is matched as a manager.
     */
    @SerializedName("manageUsers")
    private List<RoomManager> manageUsers;

    @SerializedName("isPublic")
    private Integer isPublic;

    @SerializedName("isShowManager")
    private Integer isShowManager;

    @SerializedName("kickUserTip")
    private String kickUserTip;

    @SerializedName("blockUserTip")
    private String blockUserTip;

    /**
     * isLevelAboveOne reads this, treating null as 0.
     */
    @SerializedName("level")
    private Integer level;

    @SerializedName("manageTip")
    private String manageTip;

    @SerializedName("maxManageCount")
    private Integer maxManageCount;

    @SerializedName("notice")
    private String notice;

    @SerializedName("pickSongAuth")
    private Integer pickSongAuth;

    @SerializedName("roomImg")
    private String roomImg;

    @SerializedName("roomLevelPageUrl")
    private String roomLevelPageUrl;

    @SerializedName("roomMode")
    private Integer roomMode;

    @SerializedName("userRole")
    private Integer userRole;

    @SerializedName("userDecorate")
    private String userDecorate;

    @SerializedName("upgradeIntegral")
    private Integer upgradeIntegral;

    @SerializedName("currIntegral")
    private Integer currIntegral;

    public final String getRoomLevelPageUrl() {
        return roomLevelPageUrl;
    }

    /**
     * The explicit null matches the default and stays null when the key is missing.
     */
    @SerializedName("levelModelArray")
    private List<RoomLevelModel> levelModelArray = null;

    public final String getRoomName() {
        return roomName;
    }

    public final String getRoomPwd() {
        return roomPwd;
    }

    /**
     * A primitive int, so a missing key leaves it at 0 rather than null. isRecordTypeAllowed
     * checks this value against the permission record types.
     */
    @SerializedName("roomUserRecordType")
    private int roomUserRecordType;

    /**
     * Has no SerializedName, so it is only set through setRoomYouTubeShareType and defaults to 0
     * otherwise.
     */
    private int roomYouTubeShareType;

    // Only the room owner may use a record type, and only one that some non-None permission defines.
    public final boolean isRecordTypeAllowed() {
        // With no live session instance, the check fails straight away, without looking at any
        // permission.
        OkeLiveImpl session = OkeLiveImpl.sInstance;
        if (session != null ? session.isRoomOwner() : false) {
            // Collects the record type of every RoomPermission except None, then tests membership.
            // A roomUserRecordType of 0 passes only if some non-None permission reports record
            // type 0.
            RoomPermission[] values = RoomPermission.values();
            ArrayList collection = new ArrayList();
            for (RoomPermission roomPermission : values) {
                if (roomPermission != RoomPermission.None) {
                    collection.add(roomPermission);
                }
            }
            // collectionSizeOrDefault sizes the list to the filtered permission count.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(collection, 10));
            Iterator it = collection.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                arrayList.add(Integer.valueOf(((RoomPermission) it.next()).getRecordType()));
            }
            // The value is boxed so that contains compares by Integer equality against the boxed
            // record types.
            return arrayList.contains(Integer.valueOf(this.roomUserRecordType));
        }
        return false;
    }

    public final int getRoomUserRecordType() {
        return roomUserRecordType;
    }

    public final int getRoomYouTubeShareType() {
        return roomYouTubeShareType;
    }

    public final Integer getUpgradeIntegral() {
        return upgradeIntegral;
    }

    public final void setHasPassword(Integer hasPassword) {
        this.hasPassword = hasPassword;
    }

    public final void setPickSongAuth(Integer pickSongAuth) {
        this.pickSongAuth = pickSongAuth;
    }

    public final void setIsPublic(Integer isPublic) {
        this.isPublic = isPublic;
    }

    public final void setRoomImg(String roomImg) {
        this.roomImg = roomImg;
    }

    public final void setRoomMode(Integer roomMode) {
        this.roomMode = roomMode;
    }

    public final void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public final void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    /**
     * Checks the creator first, so a creator who is also listed among the managers still gets
     * Manager. Any user found in manageUsers gets Fan. Everyone else, including every non-creator
     * when manageUsers is null, gets Visitor.
     */
    public final RoomUserType getRoomRole() {
        Object obj;
        if (Intrinsics.areEqual(this.creatorId, AppConfig.getUserId())) {
            return RoomUserType.Manager.INSTANCE;
        }
        List<RoomManager> list = this.manageUsers;
        if (list != null) {
            Iterator<RoomManager> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                // Stops at the first manager whose room user id equals the current user id;
                // areEqual treats two nulls as equal.
                if (Intrinsics.areEqual(((RoomManager) obj).getRoomUserId(), AppConfig.getUserId())) {
                    break;
                }
            }
            if (obj != null) {
                return RoomUserType.Fan.INSTANCE;
            }
        }
        return RoomUserType.Visitor.INSTANCE;
    }

    public final void setRoomUserRecordType(int roomUserRecordType) {
        this.roomUserRecordType = roomUserRecordType;
    }

    public final void setRoomYouTubeShareType(int roomYouTubeShareType) {
        this.roomYouTubeShareType = roomYouTubeShareType;
    }

    public final String getBlockUserTip() {
        return this.blockUserTip;
    }

    /**
     * A null level counts as 0, so the result is true only for 2 and above. For example, level 1
     * gives false and level 2 gives true.
     */
    public final boolean isLevelAboveOne() {
        Integer level = this.level;
        return 1 < (level == null ? 0 : level.intValue());
    }

    public final String getCreatorId() {
        return this.creatorId;
    }

    public final String getCreatorName() {
        return this.creatorName;
    }

    public final Integer getCurrIntegral() {
        return this.currIntegral;
    }

    public final Integer getHasPassword() {
        return this.hasPassword;
    }

    public final List<InviteUserInfo> getInviteUsers() {
        return this.inviteUsers;
    }

    public final String getKickUserTip() {
        return this.kickUserTip;
    }

    public final Integer getLevel() {
        return this.level;
    }

    public final List<RoomLevelModel> getLevelModelArray() {
        return this.levelModelArray;
    }

    public final String getManageTip() {
        return this.manageTip;
    }

    public final List<RoomManager> getManageUsers() {
        return this.manageUsers;
    }

    public final String getNotice() {
        return this.notice;
    }

    public final Integer getPickSongAuth() {
        return this.pickSongAuth;
    }

    public final String getRoomImg() {
        return this.roomImg;
    }

    /**
     * Each field is compared with Intrinsics.areEqual, which is null-safe and uses the value's own
     * equals. The two list fields therefore compare element by element. The comparison returns
     * false at the first field that differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoomSetting)) {
            return false;
        }
        RoomSetting roomSetting = (RoomSetting) obj;
        if (!Intrinsics.areEqual(this.creatorId, roomSetting.creatorId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.creatorName, roomSetting.creatorName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.creatorCharmLevel, roomSetting.creatorCharmLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.creatorExpLevel, roomSetting.creatorExpLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.creatorHeadUrl, roomSetting.creatorHeadUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hasPassword, roomSetting.hasPassword)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inviteUsers, roomSetting.inviteUsers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.manageUsers, roomSetting.manageUsers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isPublic, roomSetting.isPublic)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isShowManager, roomSetting.isShowManager)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kickUserTip, roomSetting.kickUserTip)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.blockUserTip, roomSetting.blockUserTip)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.level, roomSetting.level)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.manageTip, roomSetting.manageTip)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maxManageCount, roomSetting.maxManageCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notice, roomSetting.notice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pickSongAuth, roomSetting.pickSongAuth)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roomImg, roomSetting.roomImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roomLevelPageUrl, roomSetting.roomLevelPageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roomMode, roomSetting.roomMode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roomName, roomSetting.roomName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roomPwd, roomSetting.roomPwd)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userRole, roomSetting.userRole)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userDecorate, roomSetting.userDecorate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.upgradeIntegral, roomSetting.upgradeIntegral)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currIntegral, roomSetting.currIntegral)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.levelModelArray, roomSetting.levelModelArray)) {
            return false;
        }
        // The two int fields are compared directly, and their defaults of 0 match each other.
        if (this.roomUserRecordType != roomSetting.roomUserRecordType) {
            return false;
        }
        return this.roomYouTubeShareType == roomSetting.roomYouTubeShareType;
    }

    /**
     * Folds each field into a running total multiplied by 31, in the same order as equals, with
     * null adding 0. For example, a settings object with every reference null and both ints 0
     * hashes to 0. int overflow simply wraps around.
     */
    @Override
    public int hashCode() {
        int levelModelArrayHash;
        String creatorId = this.creatorId;
        int shareTypeHash = 0;
        int creatorIdHash = (creatorId == null ? 0 : creatorId.hashCode()) * 31;
        String creatorName = this.creatorName;
        int creatorNameHash = (creatorIdHash + (creatorName == null ? 0 : creatorName.hashCode())) * 31;
        String creatorCharmLevel = this.creatorCharmLevel;
        int creatorCharmLevelHash = (creatorNameHash + (creatorCharmLevel == null ? 0 : creatorCharmLevel.hashCode())) * 31;
        Integer creatorExpLevel = this.creatorExpLevel;
        int creatorExpLevelHash = (creatorCharmLevelHash + (creatorExpLevel == null ? 0 : creatorExpLevel.hashCode())) * 31;
        String creatorHeadUrl = this.creatorHeadUrl;
        int creatorHeadUrlHash = (creatorExpLevelHash + (creatorHeadUrl == null ? 0 : creatorHeadUrl.hashCode())) * 31;
        Integer hasPassword = this.hasPassword;
        int hasPasswordHash = (creatorHeadUrlHash + (hasPassword == null ? 0 : hasPassword.hashCode())) * 31;
        List<InviteUserInfo> inviteUsers = this.inviteUsers;
        int inviteUsersHash = (hasPasswordHash + (inviteUsers == null ? 0 : inviteUsers.hashCode())) * 31;
        List<RoomManager> manageUsers = this.manageUsers;
        int manageUsersHash = (inviteUsersHash + (manageUsers == null ? 0 : manageUsers.hashCode())) * 31;
        Integer isPublic = this.isPublic;
        int isPublicHash = (manageUsersHash + (isPublic == null ? 0 : isPublic.hashCode())) * 31;
        Integer isShowManager = this.isShowManager;
        int isShowManagerHash = (isPublicHash + (isShowManager == null ? 0 : isShowManager.hashCode())) * 31;
        String kickUserTip = this.kickUserTip;
        int kickUserTipHash = (isShowManagerHash + (kickUserTip == null ? 0 : kickUserTip.hashCode())) * 31;
        String blockUserTip = this.blockUserTip;
        int blockUserTipHash = (kickUserTipHash + (blockUserTip == null ? 0 : blockUserTip.hashCode())) * 31;
        Integer level = this.level;
        int levelHash = (blockUserTipHash + (level == null ? 0 : level.hashCode())) * 31;
        String manageTip = this.manageTip;
        int manageTipHash = (levelHash + (manageTip == null ? 0 : manageTip.hashCode())) * 31;
        Integer maxManageCount = this.maxManageCount;
        int maxManageCountHash = (manageTipHash + (maxManageCount == null ? 0 : maxManageCount.hashCode())) * 31;
        String notice = this.notice;
        int noticeHash = (maxManageCountHash + (notice == null ? 0 : notice.hashCode())) * 31;
        Integer pickSongAuth = this.pickSongAuth;
        int pickSongAuthHash = (noticeHash + (pickSongAuth == null ? 0 : pickSongAuth.hashCode())) * 31;
        String roomImg = this.roomImg;
        int roomImgHash = (pickSongAuthHash + (roomImg == null ? 0 : roomImg.hashCode())) * 31;
        String roomLevelPageUrl = this.roomLevelPageUrl;
        int roomLevelPageUrlHash = (roomImgHash + (roomLevelPageUrl == null ? 0 : roomLevelPageUrl.hashCode())) * 31;
        Integer roomMode = this.roomMode;
        int roomModeHash = (roomLevelPageUrlHash + (roomMode == null ? 0 : roomMode.hashCode())) * 31;
        String roomName = this.roomName;
        int roomNameHash = (roomModeHash + (roomName == null ? 0 : roomName.hashCode())) * 31;
        String roomPwd = this.roomPwd;
        int roomPwdHash = (roomNameHash + (roomPwd == null ? 0 : roomPwd.hashCode())) * 31;
        Integer userRole = this.userRole;
        int userRoleHash = (roomPwdHash + (userRole == null ? 0 : userRole.hashCode())) * 31;
        String userDecorate = this.userDecorate;
        int userDecorateHash = (userRoleHash + (userDecorate == null ? 0 : userDecorate.hashCode())) * 31;
        Integer upgradeIntegral = this.upgradeIntegral;
        int upgradeIntegralHash = (userDecorateHash + (upgradeIntegral == null ? 0 : upgradeIntegral.hashCode())) * 31;
        Integer currIntegral = this.currIntegral;
        int currIntegralHash = (upgradeIntegralHash + (currIntegral == null ? 0 : currIntegral.hashCode())) * 31;
        List<RoomLevelModel> levelModelArray = this.levelModelArray;
        if (levelModelArray != null) {
            levelModelArrayHash = levelModelArray.hashCode();
        } else {
            levelModelArrayHash = 0;
        }
        // The record type is added after levelModelArray's hash, and the total is multiplied by 31
        // once more before the share type goes in.
        int recordTypeHash = (((currIntegralHash + levelModelArrayHash) * 31) + this.roomUserRecordType) * 31;
        int youTubeShareType = this.roomYouTubeShareType;
        // A zero share type adds 0, giving the same result as adding the field directly.
        if (youTubeShareType != 0) {
            shareTypeHash = youTubeShareType;
        }
        return recordTypeHash + shareTypeHash;
    }

    @Override
    public String toString() {
        // Lists the fields in the same order as equals, including roomPwd. The last value and the
        // closing ')' are handed to ObjectPrinter.finish.
        StringBuilder sb = StringBuilderFactory.create("RoomSetting(creatorId=");
        sb.append(this.creatorId);
        sb.append(", creatorName=");
        sb.append(this.creatorName);
        sb.append(", creatorCharmLevel=");
        sb.append(this.creatorCharmLevel);
        sb.append(", creatorExpLevel=");
        sb.append(this.creatorExpLevel);
        sb.append(", creatorHeadUrl=");
        sb.append(this.creatorHeadUrl);
        sb.append(", hasPassword=");
        sb.append(this.hasPassword);
        sb.append(", inviteUsers=");
        sb.append(this.inviteUsers);
        sb.append(", manageUsers=");
        sb.append(this.manageUsers);
        sb.append(", isPublic=");
        sb.append(this.isPublic);
        sb.append(", isShowManager=");
        sb.append(this.isShowManager);
        sb.append(", kickUserTip=");
        sb.append(this.kickUserTip);
        sb.append(", blockUserTip=");
        sb.append(this.blockUserTip);
        sb.append(", level=");
        sb.append(this.level);
        sb.append(", manageTip=");
        sb.append(this.manageTip);
        sb.append(", maxManageCount=");
        sb.append(this.maxManageCount);
        sb.append(", notice=");
        sb.append(this.notice);
        sb.append(", pickSongAuth=");
        sb.append(this.pickSongAuth);
        sb.append(", roomImg=");
        sb.append(this.roomImg);
        sb.append(", roomLevelPageUrl=");
        sb.append(this.roomLevelPageUrl);
        sb.append(", roomMode=");
        sb.append(this.roomMode);
        sb.append(", roomName=");
        sb.append(this.roomName);
        sb.append(", roomPwd=");
        sb.append(this.roomPwd);
        sb.append(", userRole=");
        sb.append(this.userRole);
        sb.append(", userDecorate=");
        sb.append(this.userDecorate);
        sb.append(", upgradeIntegral=");
        sb.append(this.upgradeIntegral);
        sb.append(", currIntegral=");
        sb.append(this.currIntegral);
        sb.append(", levelModelArray=");
        sb.append(this.levelModelArray);
        sb.append(", roomUserRecordType=");
        sb.append(this.roomUserRecordType);
        sb.append(", roomYouTubeShareType=");
        return ObjectPrinter.finish(sb, this.roomYouTubeShareType, ')');
    }
}

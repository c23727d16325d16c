/*
 * Holds one room's details read from a server response, with Gson's @SerializedName mapping each
 * JSON key to a field, and extends TipResponse. The public no-argument constructor passes a fixed
 * set of defaults to the full package-private constructor, so fields the JSON leaves out keep
 * those defaults. Some getters derive values instead of returning a field: the share text with
 * placeholders filled in, the room id with a localized prefix, and flags that combine a status int
 * with LiveRoomFacade's feature switch or with the logged-in account. A few setters let callers
 * change state after loading, such as mute and sing bans, room mode and room name. equals,
 * hashCode and toString all walk the same fields in constructor-parameter order, and none of them
 * reads userId or partyFlag.
 */
package app.live.room;

import app.account.AccountBindingManager;
import app.chorus.TipResponse;
import app.live.room3.LiveRoomFacade;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.google.gson.annotations.SerializedName;
import app.annotation.JsonExclude;

import java.util.List;
import java.util.Objects;

/**
 * 房间信息
 */
final public class RoomInfo extends TipResponse {

    // 分享引导文字 或 分享引导图片url(不以args或img开头)
    @SerializedName("shareAtten")
    final private String shareAtten;
    // 麦序列表
    @SerializedName("a1")
    private List<RoomUserInfo> list;
    // 房间ID
    @SerializedName("id")
    private int roomId;
    // 房主ID
    @SerializedName("a")
    private String creatorId;
    // 房间名称
    @SerializedName("b")
    private String roomName;
    // 房主名称
    @SerializedName("c")
    private String creatorName;
    // 房主头像
    @SerializedName("createrHeadUrl")
    private String creatorHeadUrl;
    // 房间头像
    @SerializedName("d")
    private String roomIcon;
    // vip独享房间时间提示
    @SerializedName("ud")
    private String upgradeInfo;
    // 是否需要密码
    @SerializedName("f")
    private int needPassword;
    // 房间密码
    @SerializedName("g")
    private String password;
    // 1表示按房间按键收费， 0表示按麦序收费
    @SerializedName("j")
    private int feeType;
    // 费用
    @SerializedName("k")
    private int fee;
    // 房间URL
    @SerializedName("l")
    private String roomUrl;
    // 挑战房时间
    @SerializedName("n")
    private int finalChallengeRoomChallengeTime;
    // 礼物标准  （挑战房高于指定标准，荣耀房则小于指定标准）
    @SerializedName("p")
    private int finalChallengeRoomGiftStandard;
    // 礼物类型  0:庄主总收益    1:上一位上台歌手收益
    @SerializedName("t")
    private int finalChallengeRoomGiftStandardType;
    // 分享文案
    @SerializedName("q")
    private String shareRoomContent;
    // 主播，房间禁用时间（单位/秒）
    @SerializedName("r")
    private Integer limitTime;
    // 普通房密码
    @SerializedName("s")
    private int normalNeedPassword;
    // 房间排行榜URL
    @SerializedName("y")
    private String roomRankUrl;
    // 是否关注
    @SerializedName("myf")
    private int favourite;
    // 房主昵称
    @SerializedName("u")
    private String nickName;
    // 用户等级
    @SerializedName("aa")
    private int userLevel;
    //warrior礼物清单 xx赠送xx礼物
    @SerializedName("af")
    private String giftStringFormat;
    // 普通房间是否开启演唱计时
    @SerializedName("ai")
    private int normalSingTime;
    // 普通房间是否开启演唱音波
    @SerializedName("showSingPitchInfo")
    private int showSingPitchInfo;
    // 错误信息
    @SerializedName("err")
    private String errorMsg;
    // 闲聊房 或 欢聊房公告
    @SerializedName("e")
    private String normalRoomNotice;
    // 用户昵称屏蔽规则正则表达式
    @SerializedName("regex")
    private String userStringRegex;
    // 结束时间
    @SerializedName("time")
    private String countdown;
    // 分享房间URL
    @SerializedName("vv")
    private String shareRoomUrl;
    // 房主等级
    @SerializedName("rank")
    private String userRank;
    // 房主称号
    @SerializedName("titleImg")
    private String titleImg;
    // 房间公告
    @SerializedName("systemMessage")
    private String systemMessage;
    // 房主魅力等级
    @SerializedName("acl")
    private Integer charmLevel;
    // 房间点赞列表
    @SerializedName(value = "matchArray")
    final private List<MatchInfo> matchArray;
    // 最大管理员数量
    @SerializedName(value = "managerMaxCount")
    private Integer managerMaxCount;
    // 房间类型
    @SerializedName(value = "roomType")
    private Integer roomType;

    // 房间模式
    @SerializedName(value = "roomMode")
    private Integer roomMode;
    // 房间/QueueMode 模式点歌权限 ： 0 ：所有人点歌，1：粉丝点歌，2 ：关注点歌，3：VIP点歌
    @SerializedName(value = "pickSongAuth")
    private Integer pickSongAuth;
    // 房间是否公开
    @SerializedName(value = "isPublic")
    private Integer isPublic;
    // 1：需要密码，0：不需要密码
    @SerializedName(value = "isNeedPwd")
    private Integer isNeedPwd;

    /**
     * Returns null when the server omitted isNeedPwd, because the no-argument constructor leaves
     * it null. A caller that compares it with an int must check for null first, or unboxing throws
     * NullPointerException.
     */
    public final Integer getIsNeedPwd() {
        return isNeedPwd;
    }
    // 封禁时长标题
    @SerializedName(value = "tipTitle")
    private String tipTitle;

    // 识别为游戏邀请语句
    @SerializedName("inviteMsgContent")
    private String inviteMsgContent;
    // 房主头像框
    @SerializedName("createrUserDecorate")
    private String creatorUserDecorate;
    // 用户头像框
    @SerializedName("currentUserDecorate")
    private String currentUserDecorate;
    // 用户头像框类型 null:无头像框  1:VIP  2:贵族  3:守护  4:粉丝牌
    @SerializedName("currentUserDecorate_type")
    private Integer currentUserDecorateType;
    // 是否开启漂流瓶开关
    @SerializedName("isOpenEnvelopeSwitch")
    private Integer isOpenEnvelopeSwitch;
    // 进场坐骑
    @SerializedName("vehicleId")
    private Integer vehicleId;
    // 是否要显示坐骑
    @SerializedName("showVehicle")
    final private Integer showVehicle;
    // 主持权限；值（0没有权限 1有权限）
    @SerializedName("compereAuth")
    final private Integer compereAuth;
    // Party mode on entry (1 on; the enter-room request sets AppConfig's party mode from it). The
    // server key is a guess from the name the request reads.
    @SerializedName("partyFlag")
    private Integer partyFlag;
    // 房主订阅状态  不为0时触发显示订阅按钮和礼物入口
    @SerializedName("createrSubscribeVipLevel")
    final private Integer createrSubscribeVipLevel;
    // 当前用户订阅状态  不为0时则显示订阅标签
    @SerializedName("subscribeVipLevel")
    final private Integer subscribeVipLevel;
    //  0关闭 1开启（自己开启和自己关闭）
    @SerializedName("roomUserRecordType")
    private int roomUserRecordType;
    //  0关闭录音 1允许 2强制录音
    @SerializedName("userRecordOpen")
    final private int roomUserRecordOpen;
    // 房间申请管理员是否开放，0：未开放，1：开放
    @SerializedName("newApplyAdministrator")
    final private int newApplyAdministrator;
    //  房间用户禁言状态   0 无禁言 1禁言 (注意:不禁言会不返回这个字段)
    @SerializedName("noSpeakStatus")
    private int noSpeakStatus;
    //  房间用户点歌禁用状态   0 无禁用 1禁用 (注意:不禁用会不返回这个字段)
    @SerializedName("noSingStatus")
    private int noSingStatus;
    //  房间用户是否开通小星球（0:不是，1是  不存在为未知）
    @SerializedName("hasGrowthFund")
    private Integer _hasGrowthFund;
    // 是否显示youtube分享按钮   0 不显示 1显示
    private int roomYouTubeShareType;
    // 演唱等待时间，单位秒
    final private int maxSingClientTimeOut;

    /**
     * Builds the share text by replacing the literal placeholders $room_name$ and $room_id$ in
     * shareRoomContent. For example, "Join $room_name$ ($room_id$)" with roomName "Pop" and roomId
     * 42 becomes "Join Pop (42)".
     */
    public final String getFormattedShareContent() {
        // Null content gives an empty string, so callers never get null back from this method.
        if (shareRoomContent == null) {
            return "";
        }

        // The work is done on a local copy; String is immutable, so shareRoomContent itself is
        // never changed by this method.
        String str = shareRoomContent;
        // String.replace swaps every occurrence and matches the target literally, so the dollar
        // signs are not read as regex syntax. roomName must not be null here: String.replace
        // throws NullPointerException for a null replacement even when the placeholder does not
        // occur, and setRoomName(null) would cause exactly that.
        str = str.replace("$room_name$", roomName);
        // roomId is turned into text with String.valueOf, so an id of 0 (the default) appears as
        // "0" and is not dropped.
        return str.replace("$room_id$", String.valueOf(roomId));
    }

    /**
     * Package-private, so code outside app.live.room can only reach the no-argument constructor.
     * The parameter order here is the order that equals, hashCode and toString follow, and it
     * differs from the field declaration order for the microphone and medal fields. The arguments
     * are positional and many share a type, so adding or reordering a parameter must be matched
     * exactly in the no-argument constructor's call. Otherwise values land silently in the wrong
     * fields.
     */
    RoomInfo(
            String shareAtten,
            List<RoomUserInfo> list,
            int roomId,
            String creatorId,
            String roomName,
            String creatorName,
            String creatorHeadUrl,
            String roomIcon,
            String upgradeInfo,
            int needPassword,
            String password,
            int feeType,
            int fee,
            String roomUrl,
            int finalChallengeRoomChallengeTime,
            int finalChallengeRoomGiftStandard,
            int finalChallengeRoomGiftStandardType,
            String shareRoomContent,
            Integer limitTime,
            int normalNeedPassword,
            String roomRankUrl,
            int favourite,
            String nickName,
            int userLevel,
            String giftStringFormat,
            int normalSingTime,
            int showSingPitchInfo,
            String errorMsg,
            String normalRoomNotice,
            String userStringRegex,
            String countdown,
            String shareRoomUrl,
            String userRank,
            String titleImg,
            String systemMessage,
            Integer charmLevel,
            List<MatchInfo> matchArray,
            Integer managerMaxCount,
            Integer roomType,
            Integer roomMode,
            Integer pickSongAuth,
            Integer isPublic,
            Integer isNeedPwd,
            String tipTitle,
            String inviteMsgContent,
            String creatorUserDecorate,
            String currentUserDecorate,
            Integer currentUserDecorateType,
            Integer isOpenEnvelopeSwitch,
            Integer vehicleId,
            Integer showVehicle,
            Integer compereAuth,
            Integer createrSubscribeVipLevel,
            Integer subscribeVipLevel,
            int roomUserRecordType,
            int roomUserRecordOpen,
            int newApplyAdministrator,
            int noSpeakStatus,
            int noSingStatus,
            Integer _hasGrowthFund,
            int roomYouTubeShareType,
            int maxSingClientTimeOut,
            int microphoneNum,
            int microphoneModel,
            String medalUrl,
            Integer positionMedal,
            String creatorMedalUrl,
            Integer creatorpositionMedal
    ) {
        // Assigns every field except userId and partyFlag. Java requires each final field to be
        // assigned exactly once on every constructor path, so a new final field also needs a
        // parameter here and a default in the no-argument constructor.
        this.shareAtten = shareAtten;
        this.list = list;
        this.roomId = roomId;
        this.creatorId = creatorId;
        this.roomName = roomName;
        this.creatorName = creatorName;
        this.creatorHeadUrl = creatorHeadUrl;
        this.roomIcon = roomIcon;
        this.upgradeInfo = upgradeInfo;
        this.needPassword = needPassword;
        this.password = password;
        this.feeType = feeType;
        this.fee = fee;
        this.roomUrl = roomUrl;
        this.finalChallengeRoomChallengeTime = finalChallengeRoomChallengeTime;
        this.finalChallengeRoomGiftStandard = finalChallengeRoomGiftStandard;
        this.finalChallengeRoomGiftStandardType = finalChallengeRoomGiftStandardType;
        this.shareRoomContent = shareRoomContent;
        this.limitTime = limitTime;
        this.normalNeedPassword = normalNeedPassword;
        this.roomRankUrl = roomRankUrl;
        this.favourite = favourite;
        this.nickName = nickName;
        this.userLevel = userLevel;
        this.giftStringFormat = giftStringFormat;
        this.normalSingTime = normalSingTime;
        this.showSingPitchInfo = showSingPitchInfo;
        this.errorMsg = errorMsg;
        this.normalRoomNotice = normalRoomNotice;
        this.userStringRegex = userStringRegex;
        this.countdown = countdown;
        this.shareRoomUrl = shareRoomUrl;
        this.userRank = userRank;
        this.titleImg = titleImg;
        this.systemMessage = systemMessage;
        this.charmLevel = charmLevel;
        // Both lists are stored by reference. A caller that later changes the list it passed in
        // also changes this object's list, and with it the results of equals and hashCode.
        this.matchArray = matchArray;
        this.managerMaxCount = managerMaxCount;
        this.roomType = roomType;
        this.roomMode = roomMode;
        this.pickSongAuth = pickSongAuth;
        this.isPublic = isPublic;
        this.isNeedPwd = isNeedPwd;
        this.tipTitle = tipTitle;
        this.inviteMsgContent = inviteMsgContent;
        this.creatorUserDecorate = creatorUserDecorate;
        this.currentUserDecorate = currentUserDecorate;
        this.currentUserDecorateType = currentUserDecorateType;
        this.isOpenEnvelopeSwitch = isOpenEnvelopeSwitch;
        this.vehicleId = vehicleId;
        this.showVehicle = showVehicle;
        this.compereAuth = compereAuth;
        this.createrSubscribeVipLevel = createrSubscribeVipLevel;
        this.subscribeVipLevel = subscribeVipLevel;
        this.roomUserRecordType = roomUserRecordType;
        this.roomUserRecordOpen = roomUserRecordOpen;
        this.newApplyAdministrator = newApplyAdministrator;
        this.noSpeakStatus = noSpeakStatus;
        this.noSingStatus = noSingStatus;
        this._hasGrowthFund = _hasGrowthFund;
        this.roomYouTubeShareType = roomYouTubeShareType;
        this.maxSingClientTimeOut = maxSingClientTimeOut;
        // The microphone and medal fields are declared further down, below their getters. Their
        // position in the class does not matter because their only assignment is here in the
        // constructor.
        this.microphoneNum = microphoneNum;
        this.microphoneModel = microphoneModel;
        this.medalUrl = medalUrl;
        this.positionMedal = positionMedal;
        this.creatorMedalUrl = creatorMedalUrl;
        this.creatorpositionMedal = creatorpositionMedal;
    }

    /**
     * shareAtten is final and has no setter, so after construction only Gson's reflective field
     * writes can change it.
     */
    public final String getShareAtten() {
        return shareAtten;
    }

    public final int getMaxSingClientTimeOut() {
        return maxSingClientTimeOut;
    }

    /**
     * Returns -1 after default construction unless the JSON or setMicrophoneModel supplied a
     * value. That lets callers tell "never set" apart from the listed model numbers.
     */
    public final int getMicrophoneModel() {
        return microphoneModel;
    }


    // 1、集体5*5人 2、集体点歌3*3人 3、集体唱歌5*5人

    private int microphoneModel;

    /**
     * microphoneNum is final and defaults to 0. Unlike microphoneModel it has no setter, so it
     * keeps whatever the constructor or deserialization gave it.
     */
    public final int getMicrophoneNum() {
        return microphoneNum;
    }

    // 0-8 默认麦上人数
    private final int microphoneNum;

    private final String medalUrl;

    /**
     * Returns null when the response had no positionMedal; the type is a boxed Integer, so check
     * it before unboxing.
     */
    public final Integer getPositionMedal() {
        return positionMedal;
    }

    private final Integer positionMedal;
    private final String creatorMedalUrl;
    private final Integer creatorpositionMedal;

    /**
     * Final int with default 0, so a response that omits newApplyAdministrator reads as "not
     * open".
     */
    public final int getNewApplyAdministrator() {
        return newApplyAdministrator;
    }

    /**
     * normalRoomNotice defaults to a non-null value from the no-argument constructor.
     * Deserialization can still replace it with whatever the JSON holds.
     */
    public final String getNormalRoomNotice() {
        return normalRoomNotice;
    }

    /**
     * Null unless the server sent pickSongAuth or setPickSongAuth was called. The setter also
     * accepts null, so callers must check for null before treating the value as one of the listed
     * permission codes.
     */
    public final Integer getPickSongAuth() {
        return pickSongAuth;
    }

    /**
     * Returns the raw numeric id, unlike getRoomId, which returns display text with a prefix.
     */
    public final int getRoomIdValue() {
        return roomId;
    }

    /**
     * Null when the JSON had no roomMode; setRoomMode can change it later, including back to null.
     */
    public final Integer getRoomMode() {
        return roomMode;
    }

    public final String getRoomName() {
        return roomName;
    }

    public final String getRoomUrl() {
        return roomUrl;
    }

    /**
     * roomUserRecordOpen is final and has no setter, while roomUserRecordType below can be changed
     * through setRoomUserRecordType.
     */
    public final int getRoomUserRecordOpen() {
        return roomUserRecordOpen;
    }

    /**
     * Defaults to -1, which is neither of the listed values 0 and 1, so a caller can detect that
     * the server never sent roomUserRecordType.
     */
    public final int getRoomUserRecordType() {
        return roomUserRecordType;
    }

    /**
     * Defaults to -1 instead of 0, so "not sent" stays distinguishable from the listed 0 value;
     * setRoomYouTubeShareType can overwrite it.
     */
    public final int getRoomYouTubeShareType() {
        return roomYouTubeShareType;
    }

    public final String getShareRoomUrl() {
        return shareRoomUrl;
    }

    /**
     * showVehicle is final and defaults to null, so callers have to handle the null case before
     * checking the flag.
     */
    public final Integer getShowVehicle() {
        return showVehicle;
    }

    public final String getSystemMessage() {
        return systemMessage;
    }

    // 带前缀文案的房间号
    public final String getRoomId() {
        // Joins a localized string resource with the numeric id by string concatenation. If the
        // resource text were "ID:" and roomId were 1024, the result would be "ID:1024".
        // HeroApplication.instance must already be set when this runs, or the call throws
        // NullPointerException. Use getRoomIdValue when the bare number is needed.
        return HeroApplication.instance.getString(R.string.app_k_room_50) + roomId;
    }

    public final String getTitleImg() {
        return titleImg;
    }

    /**
     * Null until setUserId is called, since neither constructor assigns userId.
     */
    public final String getUserId() {
        return userId;
    }

    public final int getUserLevel() {
        return userLevel;
    }

    public final Integer getVehicleId() {
        return vehicleId;
    }

    public final String getMedalUrl() {
        return medalUrl;
    }

    /**
     * 是否支持红包漂流瓶
     */
    public final Integer getIsOpenEnvelopeSwitch() { return isOpenEnvelopeSwitch; }

    /**
     * userId is outside both constructors and outside equals, hashCode and toString. Two rooms
     * that differ only in userId therefore compare equal and hash alike.
     */
    @JsonExclude(deserialize = false, serialize = false)
    private String userId;

    /**
     * True only when LiveRoomFacade reports the feature as enabled and noSingStatus is exactly 1.
     * A status of 1 with the feature off gives false, and so does any other status such as 0 or 2.
     * The facade is checked first, so the status field is not read when the feature is off.
     */
    public final boolean getNoSing() {
        return LiveRoomFacade.INSTANCE.isFeatureEnabled() && 1 == noSingStatus;
    }

    /**
     * Same rule as getNoSing, but for noSpeakStatus: the feature must be enabled and the status
     * must be exactly 1.
     */
    public final boolean getNoSpeak() {
        return LiveRoomFacade.INSTANCE.isFeatureEnabled() && 1 == noSpeakStatus;
    }

    /**
     * The null check comes first so that a missing roomType yields false instead of a
     * NullPointerException when 2 == roomType unboxes the value.
     */
    public final boolean isTypeTwoRoom() {
        return roomType != null && 2 == roomType;
    }

    /**
     * Short-circuits: AccountBindingManager is consulted only for type-two rooms. creatorId is
     * passed as it is, so after default construction it is the "0" set by the no-argument
     * constructor.
     */
    public final boolean isCreatorFriend() {
        return isTypeTwoRoom() && AccountBindingManager.getInstance().isCurrentLogin(creatorId);
    }

    /**
     * Defaults used when deserialization creates the object. Most text fields default to "" rather
     * than null, which getFormattedShareContent relies on. creatorId defaults to "0",
     * which no logged-in account is expected to match in isCreatorFriend. Several int flags
     * default to -1 rather than 0, so "not set by the server" stays distinguishable from an
     * explicit 0. maxSingClientTimeOut defaults to 15 seconds.
     */
    public RoomInfo() {
        // this(...) must be the constructor's first statement. Each literal below is matched to
        // its parameter only by position, so the trailing name comments are the only guide when
        // editing this list.
        this(
                "",     // shareAtten
                null,   // list
                0,      // roomId
                "0",    // creatorId
                "",     // roomName
                "",     // creatorName
                "",     // creatorHeadUrl
                "",     // roomIcon
                "",     // upgradeInfo
                0,      // needPassword
                "",     // password
                0,      // feeType
                0,      // fee
                "",     // roomUrl
                0,      // finalChallengeRoomChallengeTime
                0,      // finalChallengeRoomGiftStandard
                0,      // finalChallengeRoomGiftStandardType
                "",     // shareRoomContent
                0,      // limitTime
                0,      // normalNeedPassword
                "",     // roomRankUrl
                0,      // favourite
                "",     // nickName
                0,      // userLevel
                "",     // giftStringFormat
                0,      // normalSingTime
                0,      // showSingPitchInfo
                "",     // errorMsg
                "",     // normalRoomNotice
                "",     // userStringRegex
                "",     // countdown
                "",     // shareRoomUrl
                "",     // userRank
                "",     // titleImg
                "",     // systemMessage
                0,      // charmLevel
                null,   // matchArray
                null,   // managerMaxCount
                null,   // roomType
                null,   // roomMode
                null,   // pickSongAuth
                null,   // isPublic
                null,   // isNeedPwd
                null,   // tipTitle
                null,   // inviteMsgContent
                null,   // creatorUserDecorate
                null,   // currentUserDecorate
                null,   // currentUserDecorateType
                null,   // isOpenEnvelopeSwitch
                null,   // vehicleId
                null,   // showVehicle
                null,   // compereAuth
                0,      // createrSubscribeVipLevel
                0,      // subscribeVipLevel
                -1,     // roomUserRecordType
                0,      // roomUserRecordOpen
                0,      // newApplyAdministrator
                0,      // noSpeakStatus
                0,      // noSingStatus
                null,   // _hasGrowthFund
                -1,     // roomYouTubeShareType
                15,     // maxSingClientTimeOut
                0,      // microphoneNum
                -1,     // microphoneModel
                null,   // medalUrl
                null,   // positionMedal
                null,   // creatorMedalUrl
                null    // creatorpositionMedal
        );
    }

    /**
     * Stores true as 1 and false as 0, the only values getNoSing treats as on and off. Even after
     * setNoSingStatus(true), getNoSing still returns false while the facade feature is disabled.
     */
    public final void setNoSingStatus(boolean noSingStatus2) {
        noSingStatus = (noSingStatus2) ? 1 : 0;
    }

    /**
     * Stores true as 1 and false as 0 for getNoSpeak; the facade feature check in that getter
     * still applies.
     */
    public final void setNoSpeakStatus(boolean noSpeakStatus2) {
        noSpeakStatus = (noSpeakStatus2) ? 1 : 0;
    }

    /**
     * Replaces the decorate value in place. currentUserDecorateType is left alone, so a caller
     * changing the decorate may need to keep the type in step.
     */
    public final void setCurrentUserDecorate(String str) {
        currentUserDecorate = str;
    }

    public final Integer getSubscribeVipLevel() {
        return subscribeVipLevel;
    }

    /**
     * Writes 1 or 0. After any call the null "unknown" state is gone, although getHasGrowthFund
     * treats null and 0 the same way.
     */
    public final void setHasGrowthFund(boolean value) {
        _hasGrowthFund = (value) ? 1 : 0;
    }

    /**
     * Overwrites the -1 default; the new value takes part in equals and hashCode from then on.
     */
    public final void setMicrophoneModel(int value) {
        microphoneModel = value;
    }

    /**
     * Accepts null, which makes getPickSongAuth return null again.
     */
    public final void setPickSongAuth(Integer num) {
        pickSongAuth = num;
    }

    public final void setRoomMode(Integer num) {
        roomMode = num;
    }

    /**
     * The new name becomes the replacement text in getFormattedShareContent, so passing null here
     * makes that method throw whenever shareRoomContent is non-null.
     */
    public final void setRoomName(String str) {
        roomName = str;
    }

    public final Integer getCharmLevel() {
        return charmLevel;
    }

    /**
     * Any int is accepted, including the -1 used as the "not sent" default.
     */
    public final void setRoomUserRecordType(int value) {
        roomUserRecordType = value;
    }

    public final Integer getCompereAuth() {
        return compereAuth;
    }

    /**
     * Neither constructor assigns partyFlag, so it is null unless deserialization filled it. It is
     * also left out of equals, hashCode and toString.
     */
    public final Integer getPartyFlag() {
        return partyFlag;
    }

    /**
     * Overwrites roomYouTubeShareType, including its -1 default.
     */
    public final void setRoomYouTubeShareType(int value) {
        roomYouTubeShareType = value;
    }

    /**
     * Returns the creator head URL as stored. It defaults to a non-null value from the no-argument
     * constructor, but deserialization can replace it.
     */
    public final String getCreatorHeadUrl() {
        return creatorHeadUrl;
    }

    /**
     * The only way userId gets a value; the value does not affect equality or hashing.
     */
    public final void setUserId(String str) {
        userId = str;
    }

    public final String getCreatorId() {
        return creatorId;
    }

    /**
     * Changes userLevel, which is part of equals and hashCode, so an instance already used as a
     * hash key would land in a different bucket after this call.
     */
    public final void setUserLevel(int value) {
        userLevel = value;
    }

    public final String getCreatorName() {
        return creatorName;
    }

    /**
     * Accepts null; vehicleId is hashed null-safely, so null adds 0 to hashCode.
     */
    public final void setVehicleId(Integer num) {
        vehicleId = num;
    }

    public final String getCurrentUserDecorate() {
        return currentUserDecorate;
    }

    public final Integer getCurrentUserDecorateType() {
        return currentUserDecorateType;
    }

    public final String getGiftStringFormat() {
        return giftStringFormat;
    }

    /**
     * Null (the server did not send hasGrowthFund) and 0 both give false; only exactly 1 gives
     * true.
     */
    public final boolean getHasGrowthFund() {
        // Reads the field once into a local so the null check and the comparison see the same
        // value.
        Integer hasGrowthFund = _hasGrowthFund;
        return hasGrowthFund != null && 1 == hasGrowthFund;
    }

    public final String getInviteMsgContent() {
        return inviteMsgContent;
    }

    /**
     * Defaults to 0, not null, after default construction, but the boxed type still allows null
     * from the JSON.
     */
    public final Integer getLimitTime() {
        return limitTime;
    }

    /**
     * Null by default. The list is returned by reference, so changes a caller makes to it also
     * change this object's list and its hash.
     */
    public final List<RoomUserInfo> getList() {
        return list;
    }

    /**
     * Null by default and returned by reference, like getList.
     */
    public final List<MatchInfo> getMatchArray() {
        return matchArray;
    }

    /**
     * Compares every field that the full constructor assigns, in the same order, and stops at the
     * first difference. It does not call super.equals, so whatever TipResponse holds does not
     * affect equality, and userId and partyFlag are ignored as well.
     */
    @Override
    public boolean equals(Object obj) {
        // The same-reference shortcut skips comparing all of the fields below.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so null returns false here without a separate check.
        // Because the class is final, instanceof matches only RoomInfo itself, which keeps equals
        // symmetric.
        if (!(obj instanceof RoomInfo)) {
            return false;
        }
        RoomInfo roomInfo = (RoomInfo) obj;
        // Object fields go through Objects.equals, which is true when both sides are null.
        // Primitive fields further down are compared with !=.
        if (!Objects.equals(shareAtten, roomInfo.shareAtten)) {
            return false;
        }
        // List equality is element by element, so it depends on RoomUserInfo's own equals.
        if (!Objects.equals(list, roomInfo.list)) {
            return false;
        }
        if (roomId != roomInfo.roomId) {
            return false;
        }
        if (!Objects.equals(creatorId, roomInfo.creatorId)) {
            return false;
        }
        if (!Objects.equals(roomName, roomInfo.roomName)) {
            return false;
        }
        if (!Objects.equals(creatorName, roomInfo.creatorName)) {
            return false;
        }
        if (!Objects.equals(creatorHeadUrl, roomInfo.creatorHeadUrl)) {
            return false;
        }
        if (!Objects.equals(roomIcon, roomInfo.roomIcon)) {
            return false;
        }
        if (!Objects.equals(upgradeInfo, roomInfo.upgradeInfo)) {
            return false;
        }
        if (needPassword != roomInfo.needPassword) {
            return false;
        }
        if (!Objects.equals(password, roomInfo.password)) {
            return false;
        }
        if (feeType != roomInfo.feeType) {
            return false;
        }
        if (fee != roomInfo.fee) {
            return false;
        }
        if (!Objects.equals(roomUrl, roomInfo.roomUrl)) {
            return false;
        }
        if (finalChallengeRoomChallengeTime != roomInfo.finalChallengeRoomChallengeTime) {
            return false;
        }
        if (finalChallengeRoomGiftStandard != roomInfo.finalChallengeRoomGiftStandard) {
            return false;
        }
        if (finalChallengeRoomGiftStandardType != roomInfo.finalChallengeRoomGiftStandardType) {
            return false;
        }
        if (!Objects.equals(shareRoomContent, roomInfo.shareRoomContent)) {
            return false;
        }
        if (!Objects.equals(limitTime, roomInfo.limitTime)) {
            return false;
        }
        if (normalNeedPassword != roomInfo.normalNeedPassword) {
            return false;
        }
        if (!Objects.equals(roomRankUrl, roomInfo.roomRankUrl)) {
            return false;
        }
        if (favourite != roomInfo.favourite) {
            return false;
        }
        if (!Objects.equals(nickName, roomInfo.nickName)) {
            return false;
        }
        if (userLevel != roomInfo.userLevel) {
            return false;
        }
        if (!Objects.equals(giftStringFormat, roomInfo.giftStringFormat)) {
            return false;
        }
        if (normalSingTime != roomInfo.normalSingTime) {
            return false;
        }
        if (showSingPitchInfo != roomInfo.showSingPitchInfo) {
            return false;
        }
        if (!Objects.equals(errorMsg, roomInfo.errorMsg)) {
            return false;
        }
        if (!Objects.equals(normalRoomNotice, roomInfo.normalRoomNotice)) {
            return false;
        }
        if (!Objects.equals(userStringRegex, roomInfo.userStringRegex)) {
            return false;
        }
        if (!Objects.equals(countdown, roomInfo.countdown)) {
            return false;
        }
        if (!Objects.equals(shareRoomUrl, roomInfo.shareRoomUrl)) {
            return false;
        }
        if (!Objects.equals(userRank, roomInfo.userRank)) {
            return false;
        }
        if (!Objects.equals(titleImg, roomInfo.titleImg)) {
            return false;
        }
        if (!Objects.equals(systemMessage, roomInfo.systemMessage)) {
            return false;
        }
        if (!Objects.equals(charmLevel, roomInfo.charmLevel)) {
            return false;
        }
        if (!Objects.equals(matchArray, roomInfo.matchArray)) {
            return false;
        }
        if (!Objects.equals(managerMaxCount, roomInfo.managerMaxCount)) {
            return false;
        }
        if (!Objects.equals(roomType, roomInfo.roomType)) {
            return false;
        }
        if (!Objects.equals(roomMode, roomInfo.roomMode)) {
            return false;
        }
        if (!Objects.equals(pickSongAuth, roomInfo.pickSongAuth)) {
            return false;
        }
        if (!Objects.equals(isPublic, roomInfo.isPublic)) {
            return false;
        }
        if (!Objects.equals(isNeedPwd, roomInfo.isNeedPwd)) {
            return false;
        }
        if (!Objects.equals(tipTitle, roomInfo.tipTitle)) {
            return false;
        }
        if (!Objects.equals(inviteMsgContent, roomInfo.inviteMsgContent)) {
            return false;
        }
        if (!Objects.equals(creatorUserDecorate, roomInfo.creatorUserDecorate)) {
            return false;
        }
        if (!Objects.equals(currentUserDecorate, roomInfo.currentUserDecorate)) {
            return false;
        }
        if (!Objects.equals(currentUserDecorateType, roomInfo.currentUserDecorateType)) {
            return false;
        }
        if (!Objects.equals(isOpenEnvelopeSwitch, roomInfo.isOpenEnvelopeSwitch)) {
            return false;
        }
        if (!Objects.equals(vehicleId, roomInfo.vehicleId)) {
            return false;
        }
        if (!Objects.equals(showVehicle, roomInfo.showVehicle)) {
            return false;
        }
        if (!Objects.equals(compereAuth, roomInfo.compereAuth)) {
            return false;
        }
        if (!Objects.equals(createrSubscribeVipLevel, roomInfo.createrSubscribeVipLevel)) {
            return false;
        }
        if (!Objects.equals(subscribeVipLevel, roomInfo.subscribeVipLevel)) {
            return false;
        }
        // From here the int flags are compared directly; their -1 defaults only match another -1.
        if (roomUserRecordType != roomInfo.roomUserRecordType) {
            return false;
        }
        if (roomUserRecordOpen != roomInfo.roomUserRecordOpen) {
            return false;
        }
        if (newApplyAdministrator != roomInfo.newApplyAdministrator) {
            return false;
        }
        if (noSpeakStatus != roomInfo.noSpeakStatus) {
            return false;
        }
        if (noSingStatus != roomInfo.noSingStatus) {
            return false;
        }
        if (!Objects.equals(_hasGrowthFund, roomInfo._hasGrowthFund)) {
            return false;
        }
        if (roomYouTubeShareType != roomInfo.roomYouTubeShareType) {
            return false;
        }
        if (maxSingClientTimeOut != roomInfo.maxSingClientTimeOut) {
            return false;
        }
        if (microphoneNum != roomInfo.microphoneNum) {
            return false;
        }
        if (microphoneModel != roomInfo.microphoneModel) {
            return false;
        }
        if (!Objects.equals(medalUrl, roomInfo.medalUrl)) {
            return false;
        }
        if (!Objects.equals(positionMedal, roomInfo.positionMedal)) {
            return false;
        }
        if (!Objects.equals(creatorMedalUrl, roomInfo.creatorMedalUrl)) {
            return false;
        }
        if (!Objects.equals(creatorpositionMedal, roomInfo.creatorpositionMedal)) {
            return false;
        }
        // Reached only after all the fields above matched.
        return true;
    }

    /**
     * Must use exactly the fields equals compares, so that equal objects hash alike. It folds them
     * in the same order as a polynomial in 31, and int overflow simply wraps. Worked start: with
     * shareAtten and list both null and roomId 7, iHashCode2 is 0 and iHashCode3 is ((0 + 0) * 31
     * + 7) * 31 = 217.
     */
    @Override
    public int hashCode() {
        String str = shareAtten;
        // i ends up holding the last field's hash. It stays 0 when creatorpositionMedal is null,
        // which is the default.
        int i = 0;
        // A null shareAtten adds 0; the product with 31 is the running total for the next field.
        int iHashCode2 = (str == null ? 0 : str.hashCode()) * 31;
        List<RoomUserInfo> list2 = list;
        // Folds in the list hash (0 when null) and the raw roomId int, then multiplies by 31 once
        // more.
        int iHashCode3 = (((iHashCode2 + (list2 == null ? 0 : list2.hashCode())) * 31) + roomId) * 31;
        // Several String fields are hashed through Objects.hashCode (creatorId, roomName,
        // creatorName, roomIcon, upgradeInfo, password, roomUrl and the run of text fields below).
        // The no-argument constructor fills them with "" or "0", so they are non-null after default
        // construction. If deserialization or a setter such as setRoomName(null) leaves one null,
        // it adds 0, consistent with equals, which uses Objects.equals. Any new nullable String
        // field has to take Objects.hashCode or the "== null ? 0" form used for creatorHeadUrl.
        int h = (iHashCode3 + Objects.hashCode(creatorId)) * 31;
        h = (h + Objects.hashCode(roomName)) * 31;
        h = (h + Objects.hashCode(creatorName)) * 31;
        String headUrl = creatorHeadUrl;
        // This explicit null check and Objects.hashCode give the same result, 0 for null and the
        // String hash otherwise; either form keeps hashCode consistent with equals.
        h = (h + (headUrl == null ? 0 : headUrl.hashCode())) * 31;
        h = (h + Objects.hashCode(roomIcon)) * 31;
        // Primitive ints such as needPassword are added directly, with no null check, since they
        // cannot be null.
        h = (((h + Objects.hashCode(upgradeInfo)) * 31) + needPassword) * 31;
        h = (((((h + Objects.hashCode(password)) * 31) + feeType) * 31) + fee) * 31;
        h = (((((((h + Objects.hashCode(roomUrl)) * 31) + finalChallengeRoomChallengeTime) * 31)
                + finalChallengeRoomGiftStandard) * 31) + finalChallengeRoomGiftStandardType) * 31;
        String content = shareRoomContent;
        h = (h + (content == null ? 0 : content.hashCode())) * 31;
        Integer limit = limitTime;
        h = (((h + (limit == null ? 0 : limit.hashCode())) * 31) + normalNeedPassword) * 31;
        h = (((h + Objects.hashCode(roomRankUrl)) * 31) + favourite) * 31;
        h = (((h + Objects.hashCode(nickName)) * 31) + userLevel) * 31;
        h = (((((h + Objects.hashCode(giftStringFormat)) * 31) + normalSingTime) * 31) + showSingPitchInfo) * 31;
        h = (h + Objects.hashCode(errorMsg)) * 31;
        h = (h + Objects.hashCode(normalRoomNotice)) * 31;
        h = (h + Objects.hashCode(userStringRegex)) * 31;
        h = (h + Objects.hashCode(countdown)) * 31;
        h = (h + Objects.hashCode(shareRoomUrl)) * 31;
        h = (h + Objects.hashCode(userRank)) * 31;
        h = (h + Objects.hashCode(titleImg)) * 31;
        h = (h + Objects.hashCode(systemMessage)) * 31;
        Integer charm = charmLevel;
        h = (h + (charm == null ? 0 : charm.hashCode())) * 31;
        List<MatchInfo> matches = matchArray;
        h = (h + (matches == null ? 0 : matches.hashCode())) * 31;
        Integer maxCount = managerMaxCount;
        // The accumulator changes from h to the numbered iHashCode locals here; the arithmetic
        // continues unchanged from the same value.
        int iHashCode = (h + (maxCount == null ? 0 : maxCount.hashCode())) * 31;
        Integer rType = roomType;
        // roomMode is added without a trailing multiply; the next line multiplies first
        // (iHashCode4 * 31) before adding pickSongAuth. This order gives the same polynomial as
        // the "add, then multiply" steps above, so a change to either style must keep exactly one
        // multiply by 31 between two fields.
        int iHashCode4 = ((iHashCode + (rType == null ? 0 : rType.hashCode())) * 31) + (roomMode == null ? 0 : roomMode.hashCode());
        Integer num = pickSongAuth;
        int iHashCode5 = (iHashCode4 * 31) + (num == null ? 0 : num.hashCode());
        Integer isPublic = this.isPublic;
        int iHashCode6 = (iHashCode5 * 31) + (isPublic == null ? 0 : isPublic.hashCode());
        Integer needPwd = this.isNeedPwd;
        int iHashCode7 = (iHashCode6 * 31) + (needPwd == null ? 0 : needPwd.hashCode());
        String str4 = tipTitle;
        int iHashCode8 = (iHashCode7 * 31) + (str4 == null ? 0 : str4.hashCode());
        String str5 = inviteMsgContent;
        int iHashCode9 = (iHashCode8 * 31) + (str5 == null ? 0 : str5.hashCode());
        String str6 = creatorUserDecorate;
        int iHashCode10 = (iHashCode9 * 31) + (str6 == null ? 0 : str6.hashCode());
        String str7 = currentUserDecorate;
        int iHashCode11 = (iHashCode10 * 31) + (str7 == null ? 0 : str7.hashCode());
        Integer decorateType = this.currentUserDecorateType;
        int iHashCode13 = (iHashCode11 * 31) + (decorateType == null ? 0 : decorateType.hashCode());
        Integer envelope = isOpenEnvelopeSwitch;
        int iHashCode14 = (iHashCode13 * 31) + (envelope == null ? 0 : envelope.hashCode());
        Integer vid = vehicleId;
        int iHashCode15 = (iHashCode14 * 31) + (vid == null ? 0 : vid.hashCode());
        Integer show = showVehicle;
        int iHashCode16 = (iHashCode15 * 31) + (show == null ? 0 : show.hashCode());
        Integer cAuth = compereAuth;
        int iHashCode17 = (iHashCode16 * 31) + (cAuth == null ? 0 : cAuth.hashCode());
        Integer ser = createrSubscribeVipLevel;
        int iHashCode18 = (iHashCode17 * 31) + (ser == null ? 0 : ser.hashCode());
        Integer sub = subscribeVipLevel;
        // Folds subscribeVipLevel and then the five int flags, each preceded by one multiply by
        // 31. With the defaults, roomUserRecordType contributes -1.
        int iHashCode19 = (((((((((((iHashCode18 * 31) + (sub == null ? 0 : sub.hashCode())) * 31) + roomUserRecordType) * 31) + roomUserRecordOpen) * 31) + newApplyAdministrator) * 31) + noSpeakStatus) * 31) + noSingStatus;
        Integer funs = _hasGrowthFund;
        // Adds the growth-fund Integer (0 when null) and then three ints; maxSingClientTimeOut
        // contributes 15 after default construction.
        int iHashCode20 = (((((((iHashCode19 * 31) + (funs == null ? 0 : funs.hashCode())) * 31) + roomYouTubeShareType) * 31) + maxSingClientTimeOut) * 31) + microphoneNum;
        // microphoneModel defaults to -1, so a default-constructed instance adds -1 at this step.
        int iHashCode21 = (iHashCode20 * 31) + microphoneModel;
        String mUrl = medalUrl;
        // From here the style goes back to "add, then multiply", consistent with the
        // multiply-first steps above it.
        int iHashCode22 = ((iHashCode21 * 31) + (mUrl == null ? 0 : mUrl.hashCode())) * 31;
        Integer mp = positionMedal;
        int iHashCode23 = (iHashCode22 + (mp == null ? 0 : mp.hashCode())) * 31;
        String cUrl = creatorMedalUrl;
        int iHashCode24 = (iHashCode23 + (cUrl == null ? 0 : cUrl.hashCode())) * 31;
        Integer cp = creatorpositionMedal;
        // The last field is added without a final multiply, ending the polynomial.
        if (cp != null) {
            i = cp.hashCode();
        }
        // A null creatorpositionMedal leaves i at 0, matching how every other null field
        // contributes 0.
        return iHashCode24 + i;
    }

    /**
     * Lists the same fields as equals, in the same order, as "RoomInfo(name=value, ...)". userId
     * and partyFlag are not shown.
     */
    @Override
    public String toString() {
        // StringBuilder.append writes "null" for null values, so toString never throws on missing
        // fields. Lists print through their own toString, which calls each element's toString.
        StringBuilder sb = new StringBuilder();
        sb.append("RoomInfo(shareAtten=");
        sb.append(shareAtten);
        sb.append(", list=");
        sb.append(list);
        sb.append(", roomId=");
        sb.append(roomId);
        sb.append(", creatorId=");
        sb.append(creatorId);
        sb.append(", roomName=");
        sb.append(roomName);
        sb.append(", creatorName=");
        sb.append(creatorName);
        sb.append(", creatorHeadUrl=");
        sb.append(creatorHeadUrl);
        sb.append(", roomIcon=");
        sb.append(roomIcon);
        sb.append(", upgradeInfo=");
        sb.append(upgradeInfo);
        sb.append(", needPassword=");
        sb.append(needPassword);
        sb.append(", password=");
        sb.append(password);
        sb.append(", feeType=");
        sb.append(feeType);
        sb.append(", fee=");
        sb.append(fee);
        sb.append(", roomUrl=");
        sb.append(roomUrl);
        sb.append(", finalChallengeRoomChallengeTime=");
        sb.append(finalChallengeRoomChallengeTime);
        sb.append(", finalChallengeRoomGiftStandard=");
        sb.append(finalChallengeRoomGiftStandard);
        sb.append(", finalChallengeRoomGiftStandardType=");
        sb.append(finalChallengeRoomGiftStandardType);
        sb.append(", shareRoomContent=");
        sb.append(shareRoomContent);
        sb.append(", limitTime=");
        sb.append(limitTime);
        sb.append(", normalNeedPassword=");
        sb.append(normalNeedPassword);
        sb.append(", roomRankUrl=");
        sb.append(roomRankUrl);
        sb.append(", favourite=");
        sb.append(favourite);
        sb.append(", nickName=");
        sb.append(nickName);
        sb.append(", userLevel=");
        sb.append(userLevel);
        sb.append(", giftStringFormat=");
        sb.append(giftStringFormat);
        sb.append(", normalSingTime=");
        sb.append(normalSingTime);
        sb.append(", showSingPitchInfo=");
        sb.append(showSingPitchInfo);
        sb.append(", errorMsg=");
        sb.append(errorMsg);
        sb.append(", normalRoomNotice=");
        sb.append(normalRoomNotice);
        sb.append(", userStringRegex=");
        sb.append(userStringRegex);
        sb.append(", countdown=");
        sb.append(countdown);
        sb.append(", shareRoomUrl=");
        sb.append(shareRoomUrl);
        sb.append(", userRank=");
        sb.append(userRank);
        sb.append(", titleImg=");
        sb.append(titleImg);
        sb.append(", systemMessage=");
        sb.append(systemMessage);
        sb.append(", charmLevel=");
        sb.append(charmLevel);
        sb.append(", matchArray=");
        sb.append(matchArray);
        sb.append(", managerMaxCount=");
        sb.append(managerMaxCount);
        sb.append(", roomType=");
        sb.append(roomType);
        sb.append(", roomMode=");
        sb.append(roomMode);
        sb.append(", pickSongAuth=");
        sb.append(pickSongAuth);
        sb.append(", isPublic=");
        sb.append(isPublic);
        sb.append(", isNeedPwd=");
        sb.append(isNeedPwd);
        sb.append(", tipTitle=");
        sb.append(tipTitle);
        sb.append(", inviteMsgContent=");
        sb.append(inviteMsgContent);
        sb.append(", creatorUserDecorate=");
        sb.append(creatorUserDecorate);
        sb.append(", currentUserDecorate=");
        sb.append(currentUserDecorate);
        sb.append(", currentUserDecorateType=");
        sb.append(currentUserDecorateType);
        sb.append(", isOpenEnvelopeSwitch=");
        sb.append(isOpenEnvelopeSwitch);
        sb.append(", vehicleId=");
        sb.append(vehicleId);
        sb.append(", showVehicle=");
        sb.append(showVehicle);
        sb.append(", compereAuth=");
        sb.append(compereAuth);
        sb.append(", createrSubscribeVipLevel=");
        sb.append(createrSubscribeVipLevel);
        sb.append(", subscribeVipLevel=");
        sb.append(subscribeVipLevel);
        sb.append(", roomUserRecordType=");
        sb.append(roomUserRecordType);
        sb.append(", roomUserRecordOpen=");
        sb.append(roomUserRecordOpen);
        sb.append(", newApplyAdministrator=");
        sb.append(newApplyAdministrator);
        sb.append(", noSpeakStatus=");
        sb.append(noSpeakStatus);
        sb.append(", noSingStatus=");
        sb.append(noSingStatus);
        sb.append(", _hasGrowthFund=");
        sb.append(_hasGrowthFund);
        sb.append(", roomYouTubeShareType=");
        sb.append(roomYouTubeShareType);
        sb.append(", maxSingClientTimeOut=");
        sb.append(maxSingClientTimeOut);
        sb.append(", microphoneNum=");
        sb.append(microphoneNum);
        sb.append(", microphoneModel=");
        sb.append(microphoneModel);
        sb.append(", medalUrl=");
        sb.append(medalUrl);
        sb.append(", positionMedal=");
        sb.append(positionMedal);
        sb.append(", creatorMedalUrl=");
        sb.append(creatorMedalUrl);
        sb.append(", creatorpositionMedal=");
        sb.append(creatorpositionMedal);
        // The closing parenthesis ends the list that the "RoomInfo(" prefix opened.
        sb.append(")");
        // Builds a new string on every call; the result is not cached, so it always reflects the
        // setters' latest values.
        return sb.toString();
    }
}

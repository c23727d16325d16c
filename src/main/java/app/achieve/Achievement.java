/*
 * Serializable Gson model for one achievement, or for one ranked user inside an achievement.
 * Several fields accept an alternate key, so the same type can read entries that use different
 * field names. Through userList an entry can nest more entries, and AchieveDetailResult walks that
 * tree to find the rank entry. Values that are missing from the JSON stay null in the boxed
 * fields. Only status, type and the local rank-item flag can change after parsing, through their
 * setters.
 */
package app.achieve;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

// 成就
public final class Achievement implements java.io.Serializable {
    /**
     * Boxed, so a missing id stays null instead of becoming 0.
     */
    @SerializedName("id")
    private Integer achievementId = null;

    @SerializedName("iconUrl")
    private String iconUrl = null;

    @SerializedName("medalUrl")
    private String medalUrl = null;

    /**
     * Either "title" or "rankTitle" fills this field.
     */
    @SerializedName(value = "title", alternate = "rankTitle")
    private String title = null;

    // 描述
    @SerializedName(value = "remake", alternate = "intro")
    private String remake = null;

    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    @SerializedName("gainDate")
    private String gainDate = null;

    // 类型
    @SerializedName("type")
    private Integer type = null;

    // 进度
    @SerializedName("process")
    private String process = null;

    /**
     * applyStatus sets this to 1 on every entry it returns.
     */
    @SerializedName("status")
    private Integer status = null;

    // 时间标题
    @SerializedName("timeTitle")
    private String timeTitle = null;

    // 背景
    @SerializedName("background")
    private String background = null;

    // 当前进度
    @SerializedName("currentProcess")
    private String current_process = null;

    // 昵称
    @SerializedName("nickName")
    private String nickName = null;

    // 用户头像
    @SerializedName(value = "userHead", alternate = "head")
    private String userHead = null;

    // 是否成就排名，1 为是
    @SerializedName("isAchievementRank")
    private Integer _isAchievementRank = null;

    /**
     * The Expose flags keep this field out of JSON only when Gson is built to honour Expose
     * annotations; applyStatus sets it locally for rank users.
     */
    @Expose(serialize = false, deserialize = false)
    private boolean isAchievementRankItem;

    // 是否显示皇冠
    @SerializedName("showCrown")
    private Integer showCrown = null;

    // 皇冠url
    @SerializedName("crownUrl")
    private String crownUrl = null;

    // 描述
    @SerializedName("des")
    private String des = null;

    // 成就列表
    @SerializedName("userList")
    private List<Achievement> userList = null;

    public final Integer getAchievementId() {
        return achievementId;
    }

    public final String getCrownUrl() {
        return crownUrl;
    }

    public final String getCurrentProcess() {
        return current_process;
    }

    public final String getDes() {
        return des;
    }

    public final String getGainDate() {
        return gainDate;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getMedalUrl() {
        return medalUrl;
    }

    public final String getNickName() {
        return nickName;
    }

    public final String getProcess() {
        return process;
    }

    public final String getRemake() {
        return remake;
    }

    public final Integer getShowCrown() {
        return showCrown;
    }

    public final Integer getStatus() {
        return status;
    }

    public final String getTimeTitle() {
        return timeTitle;
    }

    public final String getTitle() {
        return title;
    }

    public final Integer getType() {
        return type;
    }

    public final String getUserHead() {
        return userHead;
    }

    public final List<Achievement> getUserList() {
        return userList;
    }

    /**
     * Only the exact value 1 counts; null gives false, and so do 0 and 2.
     */
    public final boolean isAchievementRank() {
        return _isAchievementRank != null && 1 == _isAchievementRank;
    }

    public final boolean isAchievementRankItem() {
        return isAchievementRankItem;
    }

    /**
     * applyStatus sets this to true on each user of the last rank entry.
     */
    public final void setAchievementRankItem(final boolean achievementRankItem) {
        isAchievementRankItem = achievementRankItem;
    }

    /**
     * Takes a boxed value, so null is allowed and clears the status.
     */
    public final void setStatus(final Integer status) {
        this.status = status;
    }

    public final void setType(final Integer type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Achievement)) {
            return false;
        }
        Achievement other = (Achievement) o;
        // Compares every JSON-mapped field, nested userList included, but not
        // isAchievementRankItem, so two entries that differ only in that flag are equal.
        return Intrinsics.areEqual(achievementId, other.achievementId)
                && Intrinsics.areEqual(iconUrl, other.iconUrl)
                && Intrinsics.areEqual(medalUrl, other.medalUrl)
                && Intrinsics.areEqual(title, other.title)
                && Intrinsics.areEqual(remake, other.remake)
                && Intrinsics.areEqual(gainDate, other.gainDate)
                && Intrinsics.areEqual(type, other.type)
                && Intrinsics.areEqual(process, other.process)
                && Intrinsics.areEqual(status, other.status)
                && Intrinsics.areEqual(timeTitle, other.timeTitle)
                && Intrinsics.areEqual(background, other.background)
                && Intrinsics.areEqual(current_process, other.current_process)
                && Intrinsics.areEqual(nickName, other.nickName)
                && Intrinsics.areEqual(userHead, other.userHead)
                && Intrinsics.areEqual(_isAchievementRank, other._isAchievementRank)
                && Intrinsics.areEqual(showCrown, other.showCrown)
                && Intrinsics.areEqual(crownUrl, other.crownUrl)
                && Intrinsics.areEqual(des, other.des)
                && Intrinsics.areEqual(userList, other.userList);
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals, in declaration order and times 31 each step with null
        // as 0, so equal entries always get the same hash.
        int result = achievementId == null ? 0 : achievementId.hashCode();
        result = result * 31 + (iconUrl == null ? 0 : iconUrl.hashCode());
        result = result * 31 + (medalUrl == null ? 0 : medalUrl.hashCode());
        result = result * 31 + (title == null ? 0 : title.hashCode());
        result = result * 31 + (remake == null ? 0 : remake.hashCode());
        result = result * 31 + (gainDate == null ? 0 : gainDate.hashCode());
        result = result * 31 + (type == null ? 0 : type.hashCode());
        result = result * 31 + (process == null ? 0 : process.hashCode());
        result = result * 31 + (status == null ? 0 : status.hashCode());
        result = result * 31 + (timeTitle == null ? 0 : timeTitle.hashCode());
        result = result * 31 + (background == null ? 0 : background.hashCode());
        result = result * 31 + (current_process == null ? 0 : current_process.hashCode());
        result = result * 31 + (nickName == null ? 0 : nickName.hashCode());
        result = result * 31 + (userHead == null ? 0 : userHead.hashCode());
        result = result * 31 + (_isAchievementRank == null ? 0 : _isAchievementRank.hashCode());
        result = result * 31 + (showCrown == null ? 0 : showCrown.hashCode());
        result = result * 31 + (crownUrl == null ? 0 : crownUrl.hashCode());
        result = result * 31 + (des == null ? 0 : des.hashCode());
        // The nested list's hash covers its child entries, so a deep tree costs a full walk.
        result = result * 31 + (userList == null ? 0 : userList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the nested userList as well, so a parent's text includes all of its descendants.
        return "Achievement(achievementId=" + achievementId
                + ", iconUrl=" + iconUrl
                + ", medalUrl=" + medalUrl
                + ", title=" + title
                + ", remake=" + remake
                + ", gainDate=" + gainDate
                + ", type=" + type
                + ", process=" + process
                + ", status=" + status
                + ", timeTitle=" + timeTitle
                + ", background=" + background
                + ", current_process=" + current_process
                + ", nickName=" + nickName
                + ", userHead=" + userHead
                + ", _isAchievementRank=" + _isAchievementRank
                + ", showCrown=" + showCrown
                + ", crownUrl=" + crownUrl
                + ", des=" + des
                + ", userList=" + userList + ')';
    }

}

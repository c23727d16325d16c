/*
 * Gson model of one gift entry, binding short JSON keys to user fields (avatar, name, id, head
 * border), gift fields (id, info, picture, count, worth, description, type), a time string, a coin
 * amount and a long data id. Fields start as null or zero until Gson or the setters fill them, and
 * getters expose most of them. compareTo works as an all-fields equality check rather than an
 * ordering.
 */
package gift;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class GiftRecord implements Comparable<GiftRecord> {

    @SerializedName("a1")
    private String headUrl = null;
    @SerializedName("a2")
    private String userName = null;
    @SerializedName("a3")
    private String userId = null;
    @SerializedName("a4")
    private String giftInfo = null;
    @SerializedName("a5")
    private String giftPicUrl = null;
    @SerializedName("a7")
    private String time = null;
    @SerializedName("a8")
    private int addCoin = 0;
    /**
     * Raw int read from key a9. It takes part in compareTo but has no accessor here.
     */
    @SerializedName("a9")
    private int showReward;
    /**
     * Separate boolean with no key annotation, so Gson maps it under its own field name.
     * setShowReward writes this flag rather than the a9 value, and compareTo ignores it.
     */
    private boolean isShowReward = false;
    @SerializedName("a10")
    private String giftId = null;
    @SerializedName("a12")
    private int giftCount = 0;
    @SerializedName("rid")
    private String recIdStr = null;
    @SerializedName("a11")
    private int giftWorth = 0;

    @SerializedName("t")
    private int gType = 0;
    @SerializedName("a13")
    private long dataId = 0;

    /**
     * Kept as an int, and only the value 1 makes isAnonymous return true.
     */
    @SerializedName("a14")
    private int anonymous;

    @SerializedName("a15")
    private String headBorder;

    @SerializedName("d")
    private String giftDescription;

    public void setHeadBorder(String headBorder) {
        this.headBorder = headBorder;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setRecIdStr(String recIdStr) {
        this.recIdStr = recIdStr;
    }

    public void setShowReward(boolean showReward) {
        isShowReward = showReward;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGType(int gType) {
        this.gType = gType;
    }

    /**
     * Returns 0 only when every annotated field matches and 1 otherwise, so a non-null argument
     * never gives a negative result. Strings are compared through Objects.equals, so two nulls
     * count as a match. If only giftCount differs, both a.compareTo(b) and b.compareTo(a) give 1,
     * so the result says whether two records are the same, not which comes first.
     */
    @Override
    public int compareTo(GiftRecord o) {
        // A null argument yields -1 instead of throwing.
        if (o == null) {
            return -1;
        }
        if (Objects.equals(headUrl, o.headUrl) &&
                Objects.equals(userName, o.userName) &&
                Objects.equals(userId, o.userId) &&
                Objects.equals(giftInfo, o.giftInfo) &&
                Objects.equals(giftPicUrl, o.giftPicUrl) &&
                Objects.equals(time, o.time) &&
                addCoin == o.addCoin &&
                showReward == o.showReward &&
                Objects.equals(giftId, o.giftId) &&
                giftCount == o.giftCount &&
                Objects.equals(recIdStr, o.recIdStr) &&
                giftWorth == o.giftWorth &&
                gType == o.gType &&
                dataId == o.dataId &&
                anonymous == o.anonymous &&
                Objects.equals(headBorder, o.headBorder) &&
                Objects.equals(giftDescription, o.giftDescription)
        ) {
            return 0;
        }
        return 1;
    }

    public int getAddCoin() {
        return addCoin;
    }

    public long getDataId() {
        return dataId;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftDescription() {
        return giftDescription;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftInfo() {
        return giftInfo;
    }

    public String getGiftPicUrl() {
        return giftPicUrl;
    }

    public String getHeadBorder() {
        return headBorder;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getRecIdStr() {
        return recIdStr;
    }

    public String getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Example: an anonymous value of 1 gives true, while 0, 2 or -1 give false.
     */
    public boolean isAnonymous() {
        return 1 == anonymous;
    }

    public void setAddCoin(int addCoin) {
        this.addCoin = addCoin;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftInfo(String giftInfo) {
        this.giftInfo = giftInfo;
    }

    public void setGiftPicUrl(String giftPicUrl) {
        this.giftPicUrl = giftPicUrl;
    }

    public void setGiftWorth(int giftWorth) {
        this.giftWorth = giftWorth;
    }
}

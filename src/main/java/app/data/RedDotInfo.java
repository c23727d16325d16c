/*
 * Gson response model: @SerializedName binds JSON keys, several of them single letters, to private
 * counters and flags, and the boolean getters reduce each flag to yes or no. A flag counts only
 * when it equals exactly 1, or the string "1" for the trophy flag. The reward helpers combine
 * flags, and copyCountsFrom moves selected counters between instances.
 */
package app.data;

import achievement.GiftPopInfo;

import app.chorus.BaseResponse2;

import com.google.gson.annotations.SerializedName;

import java.util.Queue;

public class RedDotInfo extends BaseResponse2 {
  @SerializedName("hasNewTrophy")
  private String hasNewTrophy;
  @SerializedName("hasStoreValue")
  private int hasStoreValue;
  @SerializedName("hasVipRenewReward")
  private int hasVipRenewReward;

  @SerializedName("packRemind")
  private int packRemind;

  public boolean isNewTrophy() {
    // A null or any other string gives false.
    return "1".equals(hasNewTrophy);
  }

  public boolean isStoreValue() {
    return 1 == hasStoreValue;
  }

  public boolean isVipRenewReward() {
    return 1 == hasVipRenewReward;
  }

  public boolean isPackRemind() {
    return packRemind == 1;
  }

  @SerializedName("c")
  private int chatNum = 0;
  @SerializedName("a")
  private int commentNum = 0;
  @SerializedName("b")
  private int fansNum = 0;
  private int familyMsgNum = 0;
  private int totalNum = 0;
  @SerializedName("d")
  private int presentNum = 0;
  private int mailNum = 0;
  private int greetNum = 0;
  @SerializedName("e")
  private int visitNum = 0;
  @SerializedName("g")
  private int statusNum = 0;

  @SerializedName("h")
  public int popup_window = 1;

  @SerializedName("i")
  public int level = 0;

  private Queue<GiftPopInfo> giftPop;

  public int getChatNum() {
    return chatNum;
  }

  public void setChatNum(int chatNum) {
    this.chatNum = chatNum;
  }

  public int getCommentNum() {
    return commentNum;
  }

  public int getFamilyMsgNum() {
    return familyMsgNum;
  }

  public int getFansNum() {
    return fansNum;
  }

  public Queue<GiftPopInfo> getGiftPop() {
    return giftPop;
  }

  public int getMailNum() {
    return mailNum;
  }

  public int getPresentNum() {
    return presentNum;
  }

  public int getStatusNum() {
    return statusNum;
  }

  public int getVisitNum() {
    return visitNum;
  }

  @SerializedName("hasCompleteTask")
  private int hasCompleteTask;
  @SerializedName("hasGrowthFundReward")
  private int hasGrowthFundReward;
  @SerializedName("hasNewAttentionShare")
  private int hasNewAttentionShare;

  /**
   * 任务完成奖励
   */
  public boolean isCompleteTask() {
    return 1 == hasCompleteTask;
  }

  /**
   * 成长基金可领取
   */
  public boolean isGrowthFundReward() {
    return 1 == hasGrowthFundReward;
  }

  /**
   * 是否有新的关注转分享
   */
  public boolean isNewAttentionShare() {
    return 1 == hasNewAttentionShare;
  }

  /**
   * 是否有新的奖励领取
   */
  public boolean hasAnyPendingReward() {
    return hasVipOrFundReward() || isCompleteTask();
  }

  /**
   * 成长基金、储值或VIP续费奖励
   */
  public boolean hasVipOrFundReward() {
    return isGrowthFundReward() || isStoreValue() || isVipRenewReward();
  }

  /**
   * Copies only the comment, present, chat and visit counts. Fans, status, mail, family, greet and
   * total counts and all flags keep their values, and a null dots throws NullPointerException.
   */
  public void copyCountsFrom(RedDotInfo dots) {
    commentNum = dots.commentNum;
    presentNum = dots.presentNum;
    chatNum = dots.chatNum;
    visitNum = dots.visitNum;
  }
}

/*
 * Holds the three text values of a reward tint prompt and serves them through the TextLabelSource
 * accessors: getTitle gives the title field, getHint the text field and getSubtitle the image URL
 * field. isDoubled comes unchanged from UserAccountInfo, and value equality and hashing use only
 * the three fields declared here.
 */
package app.store;

import app.chorus.UserAccountInfo;

import kotlin.jvm.internal.Intrinsics;

public final class GrowthFundValidate extends UserAccountInfo implements TextLabelSource {
  private String gainRewardTintTitle;
  private String gainRewardTintStr;
  private String gainRewardTintImgUrl;

  @Override
  public String getTitle() {
    return gainRewardTintTitle;
  }

  /**
   * The subtitle slot is filled from the image URL field, not from the text field; the text field
   * is served only by getHint.
   */
  @Override
  public String getSubtitle() {
    return gainRewardTintImgUrl;
  }

  @Override
  public boolean isDoubled() {
    return super.isDoubled();
  }

  @Override
  public String getHint() {
    return gainRewardTintStr;
  }

  /**
   * Inherited UserAccountInfo state takes no part, so two instances with equal title, text and
   * image URL are equal whatever their superclass fields hold; Intrinsics.areEqual counts two
   * nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof GrowthFundValidate))
      return false; 
    return !(!Intrinsics.areEqual(this.gainRewardTintTitle, ((GrowthFundValidate)other).gainRewardTintTitle) || !Intrinsics.areEqual(this.gainRewardTintStr, ((GrowthFundValidate)other).gainRewardTintStr) || !Intrinsics.areEqual(this.gainRewardTintImgUrl, ((GrowthFundValidate)other).gainRewardTintImgUrl));
  }

  @Override
  public int hashCode() {
    String str = this.gainRewardTintTitle;
    int i;
    int j;
    if (str != null) {
      i = str.hashCode();
    } else {
      i = 0;
    } 
    str = this.gainRewardTintStr;
    if (str != null) {
      j = str.hashCode();
    } else {
      j = 0;
    } 
    str = this.gainRewardTintImgUrl;
    return ((i * 31 + j) * 31 + ((str != null) ? str.hashCode() : 0));
  }

  @Override
  public String toString() {
    return new StringBuilder("GrowthFundValidate(gainRewardTintTitle=").append(this.gainRewardTintTitle)
        .append(", gainRewardTintStr=").append(this.gainRewardTintStr)
        .append(", gainRewardTintImgUrl=").append(this.gainRewardTintImgUrl).append(')').toString();
  }
}

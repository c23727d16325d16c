/*
 * Describes one store product: amount, price, displayed price, product and display types, images
 * and an optional doubling bonus; it is Serializable. Two derived views sit on the raw fields.
 * isSpecialType tests productType for 1, and getShowedPriceText uses it to choose the price
 * format. isDouble turns the nullable "isDouble" JSON integer into a boolean. equals and hashCode
 * cover every field, in the same order in both.
 */
package app.store;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Product implements Serializable {
  private int amount;

  private String doubleImgUrl;

  private int doubleNum;

  private int price;

  private String productID;

  private String productImgUrl;

  private String productName;

  private int productType;

  private int showType;

  /**
   * The price shown to the user, kept apart from price; only this value feeds getShowedPriceText.
   */
  private int showedPrice;

  public final int getAmount() {
    return this.amount;
  }

  public final String getDoubleImgUrl() {
    return this.doubleImgUrl;
  }

  public final int getDoubleNum() {
    return this.doubleNum;
  }

  public final int getPrice() {
    return this.price;
  }

  /**
   * Special products get a currency prefix: showedPrice 150 with productType 1 gives "NT$ 150",
   * while any other type gives "150".
   */
  public final String getShowedPriceText() {
    if (isSpecialType()) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("NT$ ");
      stringBuilder.append(this.showedPrice);
      return stringBuilder.toString();
    } 
    return String.valueOf(this.showedPrice);
  }

  public final String getProductID() {
    return this.productID;
  }

  public final String getProductImgUrl() {
    return this.productImgUrl;
  }

  public final String getProductName() {
    return this.productName;
  }

  public final int getProductType() {
    return this.productType;
  }

  public final int getShowedPrice() {
    return this.showedPrice;
  }

  /**
   * Any productType other than 1, including the int default 0, counts as not special.
   */
  public final boolean isSpecialType() {
    return (1 == this.productType);
  }

  /**
   * A null "isDouble" value reads as false, and only exactly 1 reads as true.
   */
  public final boolean isDouble() {
    Integer integer = this._isDouble;
    return (integer != null && 1 == integer);
  }

  /**
   * Nullable Integer mapped from the JSON key "isDouble"; read it through isDouble, which handles
   * the null case.
   */
  @SerializedName("isDouble")
  private Integer _isDouble;

  @Override
  public boolean equals(Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof Product))
      return false; 
    // The field order here differs from declaration order, and hashCode follows this same order;
    // keep the two in step when adding a field.
    return !(this.amount != ((Product)other).amount || this.price != ((Product)other).price || !Intrinsics.areEqual(this.productID, ((Product)other).productID) || !Intrinsics.areEqual(this.productName, ((Product)other).productName) || this.productType != ((Product)other).productType || this.showType != ((Product)other).showType || this.showedPrice != ((Product)other).showedPrice || !Intrinsics.areEqual(this.productImgUrl, ((Product)other).productImgUrl) || !Intrinsics.areEqual(this._isDouble, ((Product)other)._isDouble) || !Intrinsics.areEqual(this.doubleImgUrl, ((Product)other).doubleImgUrl) || this.doubleNum != ((Product)other).doubleNum);
  }

  @Override
  public int hashCode() {
    int i = this.amount;
    int j = this.price;
    // A null productID, productName, productImgUrl, doubleImgUrl or _isDouble hashes as 0.
    int k = (this.productID == null) ? 0 : this.productID.hashCode();
    int m = (this.productName == null) ? 0 : this.productName.hashCode();
    int n = this.productType;
    int i1 = this.showType;
    int i2 = this.showedPrice;
    int i3 = (this.productImgUrl == null) ? 0 : this.productImgUrl.hashCode();
    int i4;
    Integer integer = this._isDouble;
    if (integer != null) {
      i4 = integer.hashCode();
    } else {
      i4 = 0;
    } 
    int i5 = (this.doubleImgUrl == null) ? 0 : this.doubleImgUrl.hashCode();
    int i6 = this.doubleNum;
    return (((((((((i * 31 + j) * 31 + k) * 31 + m) * 31 + n) * 31 + i1) * 31 + i2) * 31 + i3) * 31 + i4) * 31 + i5) * 31 + i6;
  }

  @Override
  public String toString() {
    return new StringBuilder("Product(amount=").append(this.amount).append(", price=").append(this.price)
        .append(", productID=").append(this.productID).append(", productName=").append(this.productName)
        .append(", productType=").append(this.productType).append(", showType=").append(this.showType)
        .append(", showedPrice=").append(this.showedPrice).append(", productImgUrl=").append(this.productImgUrl)
        .append(", _isDouble=").append(this._isDouble).append(", doubleImgUrl=").append(this.doubleImgUrl)
        .append(", doubleNum=").append(this.doubleNum).append(')').toString();
  }

}

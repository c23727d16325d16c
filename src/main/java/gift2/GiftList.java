/*
 * Gift list response parsed by Gson, holding the gifts, the diamond and coin amounts and the
 * categories under one-letter JSON keys. The two lists are final, start as null and are never
 * assigned in the class, so they hold what Gson writes through reflection or stay null.
 * sendGiftNumMoral is transient: it is set after parsing and left out of JSON, equals, hashCode
 * and toString.
 */
package gift2;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GiftList extends BaseResponse2 {
    @SerializedName("a")
    private final List<GiftInfo> gift = null;
    @SerializedName("b")
    private Long diamond;
    @SerializedName("c")
    private Long coin;
    @SerializedName("e")
    private final List<CategoryInfo> category = null;

    private transient SendGiftNumMoral sendGiftNumMoral;

    public final List<GiftInfo> getGift() {
        return gift;
    }

    public final List<CategoryInfo> getCategory() {
        return category;
    }

    public final SendGiftNumMoral getSendGiftNumMoral() {
        return sendGiftNumMoral;
    }

    public final void setSendGiftNumMoral(SendGiftNumMoral sendGiftNumMoral) {
        this.sendGiftNumMoral = sendGiftNumMoral;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GiftList)) return false;
        GiftList tItem = (GiftList) other;
        // Compares the four serialized fields only, null-safe. There is no super call, so
        // inherited fields are not compared.
        return !Intrinsics.areEqual(gift, tItem.gift) ? false : !Intrinsics.areEqual(diamond, tItem.diamond) ? false : !Intrinsics.areEqual(coin, tItem.coin) ? false : !Intrinsics.areEqual(category, tItem.category) ? false : true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields as equals, with 0 for each null, so equal lists hash alike.
        int _result = gift == null ? 0 : gift.hashCode();
        _result = 31 * _result + (diamond == null ? 0 : diamond.hashCode());
        _result = 31 * _result + (coin == null ? 0 : coin.hashCode());
        _result = 31 * _result + (category == null ? 0 : category.hashCode());
        return _result;
    }

    @Override
    public final String toString() {
        StringBuilder _sb = new StringBuilder();
        _sb.append("GiftList(gift=").append(gift);
        _sb.append(", diamond=").append(diamond);
        _sb.append(", coin=").append(coin);
        _sb.append(", category=").append(category);
        _sb.append(')');
        return _sb.toString();
    }
}

/*
 * Holds a Gson-decoded list of free gift counts together with coin and diamond balances and
 * burst-gift data, all read from single-letter JSON keys. The getters return the raw nullable
 * values, without the clamping that ComboGiftResult applies.
 */
package gift2;

import app.chorus.BaseResponse2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FreeGiftCount extends BaseResponse2 {
    @com.google.gson.annotations.SerializedName("f")
    private String burstGiftUrl;

    @com.google.gson.annotations.SerializedName("g")
    private List<BurstGift> burstGifts;

    /**
     * Coin uses key "c" here as in ComboGiftResult, but diamond uses "b" rather than "d", so the
     * two types do not share one JSON shape for balances.
     */
    @com.google.gson.annotations.SerializedName("c")
    private Long coin;

    @com.google.gson.annotations.SerializedName("b")
    private Long diamond;

    @com.google.gson.annotations.SerializedName("a")
    private List<GiftCount> giftCount;

    public final String getBurstGiftUrl() {
        return burstGiftUrl;
    }

    public final List<BurstGift> getBurstGifts() {
        return burstGifts;
    }

    public final Long getCoin() {
        return coin;
    }

    public final Long getDiamond() {
        return diamond;
    }

    public final List<GiftCount> getGiftCount() {
        return giftCount;
    }

    /**
     * Compares the five fields starting with giftCount. Intrinsics.areEqual is null-safe, so two
     * instances with every field absent are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FreeGiftCount)) return false;
        FreeGiftCount o = (FreeGiftCount) other;
        if (!Intrinsics.areEqual(giftCount, o.giftCount)) return false;
        if (!Intrinsics.areEqual(diamond, o.diamond)) return false;
        if (!Intrinsics.areEqual(coin, o.coin)) return false;
        if (!Intrinsics.areEqual(burstGiftUrl, o.burstGiftUrl)) return false;
        if (!Intrinsics.areEqual(burstGifts, o.burstGifts)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, using multiplier 31 and 0 for null. The
        // last field is added without a final multiply.
        var resultVar = (giftCount == null ? 0 : giftCount.hashCode()) * 31;
        resultVar = (resultVar + (diamond == null ? 0 : diamond.hashCode())) * 31;
        resultVar = (resultVar + (coin == null ? 0 : coin.hashCode())) * 31;
        resultVar = (resultVar + (burstGiftUrl == null ? 0 : burstGiftUrl.hashCode())) * 31;
        resultVar = (resultVar + (burstGifts == null ? 0 : burstGifts.hashCode()));
        return resultVar;
    }

    @Override
    public String toString() {
        return "FreeGiftCount(giftCount=" + giftCount + ", diamond=" + diamond + ", coin=" + coin + ", burstGiftUrl=" + burstGiftUrl + ", burstGifts=" + burstGifts + ')';
    }
}

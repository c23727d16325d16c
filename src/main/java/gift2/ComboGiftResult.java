/*
 * Holds the reply to a combo gift send, which Gson reads from short JSON keys, and turns its
 * nullable wrapper fields into usable values for callers. Both balances go through a clamp that
 * falls back to a limit the caller supplies. Missing envelope and lucky-bubble ids read as 0 and
 * -1, and the new-year flag only counts when an envelope id is also present. Equality, hashing and
 * the string form all cover the same twelve fields.
 */
package gift2;

import app.chorus.BaseResponse2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ComboGiftResult extends BaseResponse2 {
    @com.google.gson.annotations.SerializedName("c")
    private final Long coin;
    @com.google.gson.annotations.SerializedName("d")
    private final Long diamond;

    @com.google.gson.annotations.SerializedName("e")
    private List<GiftReward> rewards;

    /**
     * 爆炸效果图
     */
    @com.google.gson.annotations.SerializedName("f")
    private final String burstGiftUrl;

    @com.google.gson.annotations.SerializedName("g")
    private List<BurstGift> burstGifts;

    @com.google.gson.annotations.SerializedName("envelopeId")
    private final Integer _envelopeId;

    @com.google.gson.annotations.SerializedName("envelopeBtn")
    private final String envelopeBtn;

    @com.google.gson.annotations.SerializedName("envelopeContent")
    private final String envelopeContent;

    @com.google.gson.annotations.SerializedName("hasNewYearEnvelope")
    private final Integer _hasNewYearEnvelope;

    @com.google.gson.annotations.SerializedName("luckyPaoPaoId")
    private final Integer _luckyBubbleId;

    private final String giftSound;

    private final int giftSoundVersion;

    /**
     * Only bit 0x800 of defaultsMask is read. Its other bits are ignored, and every other argument
     * is stored as passed, nulls included.
     */
    public ComboGiftResult(Long coin, Long diamond, List<GiftReward> rewards, String burstGiftUrl,
            List<BurstGift> burstGifts, Integer envelopeId, String envelopeBtn, String envelopeContent,
            Integer hasNewYearEnvelope, Integer luckyBubbleId, String giftSound, int giftSoundVersion,
            int defaultsMask) {
        // bit 0x800 of the mask selects the default sound version
        int version = (defaultsMask & 0x800) != 0 ? 0 : giftSoundVersion;
        this.coin = coin;
        this.diamond = diamond;
        this.rewards = rewards;
        this.burstGiftUrl = burstGiftUrl;
        this.burstGifts = burstGifts;
        this._envelopeId = envelopeId;
        this.envelopeBtn = envelopeBtn;
        this.envelopeContent = envelopeContent;
        this._hasNewYearEnvelope = hasNewYearEnvelope;
        this._luckyBubbleId = luckyBubbleId;
        this.giftSound = giftSound;
        this.giftSoundVersion = version;
    }

    public ComboGiftResult() {
        // 4095 is 0xFFF, which includes bit 0x800, so this empty instance gets giftSoundVersion 0
        // and null for every other field.
        this(null, null, null, null, null, null, null, null, null, null, null, 0, 4095);
    }
    /**
     * Returns coin only when it lies in [0, limit), otherwise limit, and a null coin also gives
     * limit. With limit 100, coin 30 gives 30, coin 150 gives 100 and coin -5 gives 100. If limit
     * is 0 or less the range is empty, so limit is always returned.
     */
    public final long getCoinLimited(long limit) {
        Long l;
        long value = coin == null ? limit : coin.longValue();
        if (value < 0 || value >= limit) {
            l = null;
        } else {
            l = Long.valueOf(value);
        }
        return l == null ? limit : l.longValue();
    }

    /**
     * Applies the same clamp as getCoinLimited to diamond: a value in [0, limit) is kept, and
     * anything else, or null, gives limit.
     */
    public final long getDiamondLimited(long limit) {
        Long l;
        long value = diamond == null ? limit : diamond.longValue();
        if (value < 0 || value >= limit) {
            l = null;
        } else {
            l = Long.valueOf(value);
        }
        return l == null ? limit : l.longValue();
    }

    public final List<GiftReward> getRewards() {
        return rewards;
    }
    public final String getBurstGiftUrl() {
        return burstGiftUrl;
    }

    public final List<BurstGift> getBurstGifts() {
        return burstGifts;
    }

    /**
     * A missing envelope id reads as 0, which isNewYearEnvelope treats as no envelope.
     */
    public final int getEnvelopeId() {
        return _envelopeId != null ? _envelopeId.intValue() : 0;
    }

    public final String getEnvelopeBtn() {
        return envelopeBtn;
    }

    public final String getEnvelopeContent() {
        return envelopeContent;
    }

    /**
     * True only when the flag is exactly 1 and the envelope id is present and nonzero. A flag of 1
     * with a missing id gives false.
     */
    public final boolean isNewYearEnvelope() {
        return _hasNewYearEnvelope != null && _hasNewYearEnvelope.intValue() == 1 && getEnvelopeId() != 0;
    }

    /**
     * -1 marks no bubble, so this is true when the id is present and not -1, which matches the
     * fallback in getLuckyBubbleId. An id of 0 still counts as a bubble.
     */
    public final boolean hasLuckyBubble() {
        return -1 != (this._luckyBubbleId != null ? this._luckyBubbleId.intValue() : -1);
    }

    public final int getLuckyBubbleId() {
        return this._luckyBubbleId != null ? this._luckyBubbleId.intValue() : -1;
    }

    public final String getGiftSound() {
        return giftSound;
    }

    public final int getGiftSoundVersion() {
        return giftSoundVersion;
    }

    /**
     * Compares all twelve fields in declaration order. Intrinsics.areEqual treats two nulls as
     * equal and never calls equals on a null receiver.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ComboGiftResult)) return false;
        ComboGiftResult o = (ComboGiftResult) other;
        if (!Intrinsics.areEqual(coin, o.coin)) return false;
        if (!Intrinsics.areEqual(diamond, o.diamond)) return false;
        if (!Intrinsics.areEqual(rewards, o.rewards)) return false;
        if (!Intrinsics.areEqual(burstGiftUrl, o.burstGiftUrl)) return false;
        if (!Intrinsics.areEqual(burstGifts, o.burstGifts)) return false;
        if (!Intrinsics.areEqual(_envelopeId, o._envelopeId)) return false;
        if (!Intrinsics.areEqual(envelopeBtn, o.envelopeBtn)) return false;
        if (!Intrinsics.areEqual(envelopeContent, o.envelopeContent)) return false;
        if (!Intrinsics.areEqual(_hasNewYearEnvelope, o._hasNewYearEnvelope)) return false;
        if (!Intrinsics.areEqual(_luckyBubbleId, o._luckyBubbleId)) return false;
        if (!Intrinsics.areEqual(giftSound, o.giftSound)) return false;
        return giftSoundVersion == o.giftSoundVersion;
    }

    /**
     * Adds each field's hash, or 0 for null, and multiplies the running total by 31.
     * giftSoundVersion is added last without a multiply, so every field that equals compares also
     * feeds the hash.
     */
    @Override
    public int hashCode() {
        var result = (coin == null ? 0 : coin.hashCode()) * 31;
        result = (result + (diamond == null ? 0 : diamond.hashCode())) * 31;
        result = (result + (rewards == null ? 0 : rewards.hashCode())) * 31;
        result = (result + (burstGiftUrl == null ? 0 : burstGiftUrl.hashCode())) * 31;
        result = (result + (burstGifts == null ? 0 : burstGifts.hashCode())) * 31;
        result = (result + (_envelopeId == null ? 0 : _envelopeId.hashCode())) * 31;
        result = (result + (envelopeBtn == null ? 0 : envelopeBtn.hashCode())) * 31;
        result = (result + (envelopeContent == null ? 0 : envelopeContent.hashCode())) * 31;
        result = (result + (_hasNewYearEnvelope == null ? 0 : _hasNewYearEnvelope.hashCode())) * 31;
        result = (result + (_luckyBubbleId == null ? 0 : _luckyBubbleId.hashCode())) * 31;
        result = (result + (giftSound == null ? 0 : giftSound.hashCode())) * 31;
        return result + giftSoundVersion;
    }

    @Override
    public String toString() {
        return "ComboGiftResult(coin=" + coin + ", diamond=" + diamond + ", rewards=" + rewards + ", burstGiftUrl=" + burstGiftUrl + ", burstGifts=" + burstGifts + ", _envelopeId=" + _envelopeId + ", envelopeBtn=" + envelopeBtn + ", envelopeContent=" + envelopeContent + ", _hasNewYearEnvelope=" + _hasNewYearEnvelope + ", _luckyBubbleId=" + _luckyBubbleId + ", giftSound=" + giftSound + ", giftSoundVersion=" + giftSoundVersion + ')';
    }
}

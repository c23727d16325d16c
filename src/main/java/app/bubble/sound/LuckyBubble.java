/*
 * Gson model of a lucky bubble that also manages its two sound effects. loadSounds must run first.
 * It registers the appear sample with BubbleSoundHelper and keeps the returned id. It does the
 * same for the action sample, but only when needDisappearAnimation is set. releaseAppearSound and
 * releaseActionSound then play those ids, and do nothing while an id is still 0. As a
 * LuckyBubbleItem it exposes tintMsg and a null key. equals, hashCode and toString cover the data
 * fields but not the sound ids.
 */
package app.bubble.sound;

import android.text.TextUtils;

import app.chorus.TipResponse;
import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class LuckyBubble extends TipResponse implements LuckyBubbleItem {
    /**
     * Checked against -1 in loadSounds: a value of -1 blocks sound loading even when the response
     * succeeded.
     */
    private int isLucky;

    private String title;

    /**
     * Read from the JSON key festivalImgArr; getImgArr returns this array itself, not a copy.
     */
    @SerializedName("festivalImgArr")
    private String[] imgArr;

    @SerializedName("tintMsg")
    private String tintMsg;

    private int second;

    private String secondTip;

    // 节日彩蛋 id
    private int luckId;
    // svgapath
    @SerializedName("svgaPathStr")
    private String sVGAPathStr;
    // 节日彩蛋 开启 音效
    @SerializedName("appearSoundUrl")
    private String appearSoundUrl;
    // 节日彩蛋 结束 音效
    @SerializedName("actionSoundUrl")
    private String actionSoundUrl;
    // 节日彩蛋 是否需要 消失 动画啊
    @SerializedName("needDisappearAnimation")
    private boolean needDisappearAnimation;

    @Expose(deserialize = false, serialize = false)
    private int appearSoundId;

    /**
     * Same as appearSoundId, but for actionSoundUrl.
     */
    @Expose(deserialize = false, serialize = false)
    private int actionSoundId;

    /**
     * Loads nothing unless isSuccess() holds and isLucky is not -1. A null or empty URL leaves its
     * id at 0. The action sound is loaded only when needDisappearAnimation is set.
     */
    public void loadSounds() {
        if (isSuccess() && isLucky != -1) {
            if (!TextUtils.isEmpty(appearSoundUrl)) {
                appearSoundId = BubbleSoundHelper.INSTANCE.loadSample(appearSoundUrl);
            }
            if (needDisappearAnimation && !TextUtils.isEmpty(actionSoundUrl)) {
                actionSoundId = BubbleSoundHelper.INSTANCE.loadSample(actionSoundUrl);
            }
        }
    }

    /**
     * Plays the stored appear sample; if loadSounds has not stored an id, it is still 0 and
     * nothing plays.
     */
    public void releaseAppearSound() {
        if (appearSoundId != 0) {
            BubbleSoundHelper.INSTANCE.playSample(appearSoundId);
        }
    }

    /**
     * Plays only while needDisappearAnimation still holds and loadSounds stored a non-zero id, so
     * clearing the flag after loading silences it.
     */
    public void releaseActionSound() {
        if (needDisappearAnimation && actionSoundId != 0) {
            BubbleSoundHelper.INSTANCE.playSample(actionSoundId);
        }
    }

    public String[] getImgArr() {
        return imgArr;
    }

    public int getLuckId() {
        return luckId;
    }

    public int getIsLucky() {
        return isLucky;
    }

    @Override
    public String getTintMsg() {
        return tintMsg;
    }

    /**
     * Always null here, whereas LuckyBubbleReward returns its luckyPaoPaoName.
     */
    @Override
    public String getKey() {
        return null;
    }


    /**
     * Value equality over every data field, leaving out both sound ids, so loading sounds never
     * changes the result.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LuckyBubble)) return false;
        LuckyBubble luckyBubble = (LuckyBubble) other;
        if (this.isLucky != luckyBubble.isLucky) return false;
        if (!Intrinsics.areEqual(this.title, luckyBubble.title)) return false;
        if (!Intrinsics.areEqual(this.imgArr, luckyBubble.imgArr)) return false;
        if (!Intrinsics.areEqual(this.tintMsg, luckyBubble.tintMsg)) return false;
        if (this.second != luckyBubble.second) return false;
        if (!Intrinsics.areEqual(this.secondTip, luckyBubble.secondTip)) return false;
        if (this.luckId != luckyBubble.luckId) return false;
        if (!Intrinsics.areEqual(this.sVGAPathStr, luckyBubble.sVGAPathStr)) return false;
        if (!Intrinsics.areEqual(this.appearSoundUrl, luckyBubble.appearSoundUrl)) return false;
        if (!Intrinsics.areEqual(this.actionSoundUrl, luckyBubble.actionSoundUrl)) return false;
        return this.needDisappearAnimation == luckyBubble.needDisappearAnimation;
    }

    /**
     * Mirrors equals: starts from isLucky and folds in each field with a factor of 31. Null
     * references add 0, the boolean adds 1 or 0, and imgArr is hashed by content.
     */
    @Override
    public int hashCode() {
        int _hash = this.isLucky;
        _hash = _hash * 31 + (this.title != null ? this.title.hashCode() : 0);
        _hash = _hash * 31 + (this.imgArr != null ? Arrays.hashCode(this.imgArr) : 0);
        _hash = _hash * 31 + (this.tintMsg != null ? this.tintMsg.hashCode() : 0);
        _hash = _hash * 31 + this.second;
        _hash = _hash * 31 + (this.secondTip != null ? this.secondTip.hashCode() : 0);
        _hash = _hash * 31 + this.luckId;
        _hash = _hash * 31 + (this.sVGAPathStr != null ? this.sVGAPathStr.hashCode() : 0);
        _hash = _hash * 31 + (this.appearSoundUrl != null ? this.appearSoundUrl.hashCode() : 0);
        _hash = _hash * 31 + (this.actionSoundUrl != null ? this.actionSoundUrl.hashCode() : 0);
        _hash = _hash * 31 + (this.needDisappearAnimation ? 1 : 0);
        return _hash;
    }

    /**
     * Prints imgArr through Arrays.toString so its elements appear rather than the array identity;
     * the sound ids are not printed.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LuckyBubble(isLucky=").append(this.isLucky);
        stringBuilder.append(", title=").append(this.title);
        stringBuilder.append(", imgArr=").append(Arrays.toString(this.imgArr));
        stringBuilder.append(", tintMsg=").append(this.tintMsg);
        stringBuilder.append(", second=").append(this.second);
        stringBuilder.append(", secondTip=").append(this.secondTip);
        stringBuilder.append(", luckId=").append(this.luckId);
        stringBuilder.append(", sVGAPathStr=").append(this.sVGAPathStr);
        stringBuilder.append(", appearSoundUrl=").append(this.appearSoundUrl);
        stringBuilder.append(", actionSoundUrl=").append(this.actionSoundUrl);
        stringBuilder.append(", needDisappearAnimation=").append(this.needDisappearAnimation);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}

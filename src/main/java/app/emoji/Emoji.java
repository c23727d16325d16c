/*
 * Gson model of one emoji. value names its PNG in the app's emojis asset folder, and key and
 * keyCht hold its simplified and traditional Chinese names. EmojiSpanRunnable loads getImageUrl
 * for each recognized name. EmojiLongPressHandler shows getLocalizedKey and that image in its
 * preview.
 */
package app.emoji;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class Emoji {

    public final String getImageUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("file:///android_asset/emojis/");
        return sb.append(this.value).append(".png").toString();
    }

    @SerializedName("value")
    private String value;

    @SerializedName("key-ch-tw")
    private String keyCht;

    @SerializedName("key-ch")
    private String key;

    /**
     * Returns keyCht only when the app's AppLanguage string is exactly "zh-Hant", otherwise key;
     * either result may be null.
     */
    public final String getLocalizedKey() {
        return "zh-Hant".equals(HeroApplication.instance.getString(R.string.AppLanguage)) ? keyCht : key;
    }

    public final String getKey() {
        return key;
    }

    public final String getKeyCht() {
        return keyCht;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Emoji)) return false;
        Emoji emojiInfo = (Emoji) other;
        if (!Intrinsics.areEqual(this.key, emojiInfo.key)) return false;
        if (!Intrinsics.areEqual(this.keyCht, emojiInfo.keyCht)) return false;
        return Intrinsics.areEqual(this.value, emojiInfo.value);
    }

    /**
     * Starts at 0, so the first step only adds key's hash; null fields add 0.
     */
    @Override
    public int hashCode() {
        int _hash = 0;
        _hash = _hash * 31 + (this.key != null ? this.key.hashCode() : 0);
        _hash = _hash * 31 + (this.keyCht != null ? this.keyCht.hashCode() : 0);
        _hash = _hash * 31 + (this.value != null ? this.value.hashCode() : 0);
        return _hash;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("EmojiInfo(key=").append(this.key);
        stringBuilder.append(", keyCht=").append(this.keyCht);
        stringBuilder.append(", value=").append(this.value);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

}

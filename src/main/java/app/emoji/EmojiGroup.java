/*
 * Gson model of one emoji group: an Emoji used as the group's title plus the list of Emoji in it,
 * compared, hashed and printed by value.
 */
package app.emoji;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class EmojiGroup {

    @SerializedName("title")
    private final Emoji title;

    @SerializedName("content")
    private List<Emoji> content;

    public EmojiGroup(Emoji title, List<Emoji> content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Returns the held list itself, so changes made through it show up in this group's equals and
     * hashCode.
     */
    public final List<Emoji> getContent() {
        return content;
    }

    public final Emoji getTitle() {
        return title;
    }

    /**
     * title is compared with Emoji.equals, and content with List.equals, element by element in
     * order.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EmojiGroup)) return false;
        EmojiGroup emojiGroup = (EmojiGroup) other;
        if (!Intrinsics.areEqual(this.title, emojiGroup.title)) return false;
        return Intrinsics.areEqual(this.content, emojiGroup.content);
    }

    @Override
    public int hashCode() {
        int _hash = 0;
        _hash = _hash * 31 + (this.title != null ? this.title.hashCode() : 0);
        _hash = _hash * 31 + (this.content != null ? this.content.hashCode() : 0);
        return _hash;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("EmojiGroupInfo(title=").append(this.title);
        stringBuilder.append(", content=").append(this.content);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

}

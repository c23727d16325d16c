/*
 * Decodes a list of chat messages under key "b" next to the base status fields. getChatMessages
 * returns an empty list when the key is absent, so callers never see null.
 */
package app.chorus;

import java.util.Collections;
import java.util.List;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMessageListResponse extends BaseResponse2 {
    @SerializedName("b")
    private final List<ChatMessage> _chatMessageList = null;

    public final List<ChatMessage> getChatMessages() {
        // The fallback is the immutable Collections.emptyList, so adding to it throws
        // UnsupportedOperationException. When a list was decoded, that same list is returned, not
        // a copy.
        return this._chatMessageList == null ? Collections.emptyList() : this._chatMessageList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChatMessageListResponse)) return false;

        ChatMessageListResponse that = (ChatMessageListResponse) other;
        // Equality uses only the list, compared element by element through ChatMessage.equals; the
        // inherited code and message are ignored.
        if (!Intrinsics.areEqual(this._chatMessageList, that._chatMessageList))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return _chatMessageList == null ? 0 : _chatMessageList.hashCode();
    }

    @Override
    public String toString() {
        return "ChatMessageList(_chatMessageList=" + this._chatMessageList +")";
    }
}

/*
 * Carries a chat message's prefix and content, set once by the private constructor that each body
 * kind reaches through the public marker constructor. Text and image bodies take both values from
 * the caller.
 */
package app.live.room;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ChatMessageBody {
    public final String content;
    public final String prefix;

    public static final class GiftBody extends ChatMessageBody {
        public GiftBody(String content) {
            // The gift body fixes the prefix to a constant tag, so its one argument becomes the
            // content.
            super("#gift_image#", content, null);
        }
    }

    public static final class TextBody extends ChatMessageBody {
        public TextBody(String prefix, String content) {
            super(prefix, content, null);
        }
    }

    private ChatMessageBody(String prefix, String content) {
        this.prefix = prefix;
        this.content = content;
    }

    public ChatMessageBody(String prefix, String content, DefaultConstructorMarker marker) {
        this(prefix, content);
    }

    public static final class ImageBody extends ChatMessageBody {
        public ImageBody(String prefix, String content) {
            super(prefix, content, null);
        }
    }
}

package gift2;

import app.audio3.LogProxy;

/**
 * The gift panel's event reporting: its companion holds the logger that the preview dialog's
 * counts and clicks go through.
 */
public final class GiftEventReporter {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final LogProxy logger = LogProxy.INSTANCE;
    }
}

package app.ads;

import java.util.Map;

/** Told of one message an ad's view sends, with its parameters. */
public interface MessageHandler {
    void onMessage(Object target, Map params);
}

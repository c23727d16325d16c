package app.ads;

import java.util.Map;

/** Handles one message an ad's web view sends, with its parameters. */
public interface GmsgHandler {
    void handle(Object target, Map params);
}

package gift;

import app.audio3.AppConfig;

/**
 * How a gift giver is shown in a gift list: 0 shown, 1 shown with the anonymous tag (an anonymous
 * giver seen by the work's owner or by the giver), 2 hidden (an anonymous giver seen by anyone
 * else: the avatar opens no profile). The value is also sent as the detail page's anonymityId.
 */
public final class GiftRankLevel {
    private GiftRankLevel() {
    }

    public static int computeLevel(int anonymous, String ownerUid, String senderUid) {
        if (anonymous != 1) {
            return 0;
        }
        return AppConfig.isCurrentUser(ownerUid) || AppConfig.isCurrentUser(senderUid) ? 1 : 2;
    }
}

package contributionui;

import java.io.Serializable;

/**
 * One row of a room's monthly contribution ranking (ContributionAdapter): a user, their place and
 * the amount they gave to the room (type 1) or received in it (type 2), as the server words it.
 */
public class RoomContributionItem implements Serializable {
    private int rank;
    private String userId;
    private String headUrl;
    private String nickName;
    private String value;

    public int getRank() {
        return rank;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getValue() {
        return value;
    }
}

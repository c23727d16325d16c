package app.sing;

import java.io.Serializable;

/**
 * One user on the user-space black list, as the list reply gives it (a1 to a6): the user's id,
 * the name shown, the icon's address, and the comment and device shields set for that user.
 */
public class SingItem implements Serializable {
    public String userId;
    public String songName;
    public String songId;
    public int commentShield;
    public int deviceShield;
}

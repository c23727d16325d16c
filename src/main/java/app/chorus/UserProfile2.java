/*
 * Serializable Gson model of a user profile. Its alternate names let one class read the id,
 * nickname and avatar from the b, u or a key families, with a3 for the nickname and a2 for the
 * avatar.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class UserProfile2 implements Serializable {
    @SerializedName("a5")
    public int mAttentionState;

    @SerializedName(alternate = {"u3", "a2"}, value = "b3")
    public String mAvatarAddress;

    @SerializedName("a4")
    public String mProfile;

    @SerializedName(alternate = {"u1", "a1"}, value = "b1")
    public int mUserId;

    @SerializedName(alternate = {"u2", "a3"}, value = "b2")
    public String mUserNickName;
}

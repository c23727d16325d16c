package model;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class AuthAlert extends app.chorus.BaseResponse2 {
    /** Raised by the server when the texts change; a new version shows the alert again. */
    public int mVersion;

    public String mAuth;

    public String mTitle;

    public String mButton;
}

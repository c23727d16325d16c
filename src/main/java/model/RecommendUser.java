package model;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class RecommendUser extends app.chorus.BaseResponse2 {
    public String recUserId;

    public int mFollowed;

    public boolean isFollowed() {
        return mFollowed == 1;
    }
}

package model;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class CharmInfo extends app.chorus.BaseResponse2 {
    public int mLastContribute;

    public void setLastContribute(int lastContribute) {
        mLastContribute = lastContribute;
    }
}

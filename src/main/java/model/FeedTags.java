package model;

import java.util.List;
import java.util.ArrayList;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class FeedTags extends app.chorus.BaseResponse2 {
    public List<String> mTags;

    /** A reply without tags reads as an empty list. */
    public void normalize() {
        if (mTags == null) {
            mTags = new ArrayList<>();
        }
    }
}

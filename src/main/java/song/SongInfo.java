package song;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class SongInfo extends app.chorus.BaseResponse2 {
    public String mCategoryId;

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }
}

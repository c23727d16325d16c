package category;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class SongCategoryList extends app.chorus.BaseResponse2 {
}

package banner;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class BannerList extends app.chorus.BaseResponse2 {
}

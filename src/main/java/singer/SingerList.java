package singer;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class SingerList extends app.chorus.BaseResponse2 {
}

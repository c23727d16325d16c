package singer;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class SingerSongs extends app.chorus.BaseResponse2 {
}

package lyric;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class LyricList extends app.chorus.BaseResponse2 {
}

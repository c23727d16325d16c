package blacklist;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class BlockResult extends app.chorus.BaseResponse2 {
}

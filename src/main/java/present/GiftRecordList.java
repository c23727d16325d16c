package present;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class GiftRecordList extends app.chorus.BaseResponse2 {
}

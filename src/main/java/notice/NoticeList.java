package notice;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class NoticeList extends app.chorus.BaseResponse2 {
}

package gift;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class SendGiftResult extends app.chorus.BaseResponse2 {
}

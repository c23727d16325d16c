package message;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class MessageCount extends app.chorus.BaseResponse2 {
}

package payment;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class OrderInfo extends app.chorus.BaseResponse2 {
}

package vip;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class PaymentResult extends app.chorus.BaseResponse2 {
}

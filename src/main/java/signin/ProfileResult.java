package signin;

/**
 * The reply of the repository request that returns it (see data.DataSource).
 */
public class ProfileResult extends app.chorus.BaseResponse2 {
}

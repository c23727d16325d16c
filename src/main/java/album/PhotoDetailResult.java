package album;

/**
 * The reply of the repository request that returns it (see data.DataSource).
 */
public class PhotoDetailResult extends app.chorus.BaseResponse2 {
}

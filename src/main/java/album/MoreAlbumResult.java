package album;

/**
 * The reply of the repository request that returns it (see data.DataSource).
 */
public class MoreAlbumResult extends app.chorus.BaseResponse2 {
}

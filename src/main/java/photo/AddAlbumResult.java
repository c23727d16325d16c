package photo;

/**
 * The reply of the repository request that returns it (see data.DataSource).
 */
public class AddAlbumResult extends app.chorus.BaseResponse2 {
}

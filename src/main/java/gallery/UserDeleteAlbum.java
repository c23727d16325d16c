package gallery;

/**
 * The reply of the repository request that returns it (see data.DataSource).
 */
public class UserDeleteAlbum extends app.chorus.BaseResponse2 {
}

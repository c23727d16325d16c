package photo;

/**
 * The reply of the repository request that returns it (see data.DataSource).
 */
public class PhotoPinResult extends app.chorus.BaseResponse2 {
}

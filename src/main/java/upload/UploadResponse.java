package upload;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class UploadResponse extends app.chorus.BaseResponse2 {
}

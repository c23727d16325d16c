package model;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class UploadUrlResult extends app.chorus.BaseResponse2 {
    public String mUrl;
}

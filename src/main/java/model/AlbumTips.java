package model;

/**
 * The reply of the repository request that returns it (see data.DataSource).
 */
public class AlbumTips extends app.chorus.BaseResponse2 {
}

package model;

/**
 * The reply of the repository request that returns it (see data.DataSource).
 */
public class AlbumResponse extends app.chorus.ToastResponse {
}

package model;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class CheckInResult extends app.chorus.BaseResponse2 {
}

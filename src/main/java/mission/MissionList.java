package mission;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class MissionList extends app.chorus.BaseResponse2 {
}

package quest;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class TaskList extends app.chorus.BaseResponse2 {
}

package model;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class TopicResult extends app.chorus.BaseResponse2 {
}

package visit;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class VisitList extends app.chorus.BaseResponse2 {
}

package song;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class SongHistoryPage extends app.chorus.BaseResponse2 {
}

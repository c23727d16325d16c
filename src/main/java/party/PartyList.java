package party;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class PartyList extends app.chorus.BaseResponse2 {
}

package party;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class PartyDetail extends app.chorus.BaseResponse2 {
}

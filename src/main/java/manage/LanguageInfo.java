package manage;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class LanguageInfo extends app.chorus.BaseResponse2 {
}

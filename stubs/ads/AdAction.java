package ads;

/**
 * Stands in for the ads SDK's action on a pooled ad session, under the short name the chorus list's
 * mappers implement (play-services-ads is not served). Nothing here hands out sessions, so no
 * action is performed.
 */
public interface AdAction {
    void perform(Object acquired);
}

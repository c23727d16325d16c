/*
 * Supplies a user-agent string on request.
 */
package app.library;

public interface UserAgentSource {
   String getUserAgent();
}

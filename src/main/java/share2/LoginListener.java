/*
 * Receives a login's outcome: a platform and user, an error code and message, or a cancel.
 */
package share2;

public interface LoginListener {
   void onLogin(Platform platform, AuthResult result);

   void onError(int code, String message);

   void onCancel();
}

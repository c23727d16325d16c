/*
 * Receives the Facebook login result and forwards it to the FacebookApi's login listener, logging
 * each outcome when logging is enabled. Success reports a FacebookUser built from the access
 * token, a cancel reports onCancel, and an error reports code 2 with the exception's localized
 * message. With a null listener nothing is reported.
 */
package share2;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import app.audio3.Logger2;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
   public final FacebookApi this$0;

   public FacebookLoginCallback(FacebookApi api) {
      this.this$0 = api;
   }

   @Override
   public void onSuccess(LoginResult result) {
      if (Logger2.isLoggingEnabled()) {
         Logger2.logDebug("FacebookApi", "FacebookCallback onSuccess " + result + ' ' + result.getAccessToken().getUserId());
      }

      AccessToken accessToken = result.getAccessToken();
      // A success that carries no token is only logged and never reaches the listener.
      if (accessToken != null) {
         LoginListener listener = this.this$0.loginListener;
         if (listener != null) {
            listener.onLogin(Platform.FACEBOOK, new FacebookApi.FacebookUser(accessToken));
         }
      }

   }

   @Override
   public void onCancel() {
      if (Logger2.isLoggingEnabled()) {
         Logger2.logDebug("FacebookApi", "FacebookCallback onCancel");
      }

      LoginListener listener = this.this$0.loginListener;
      if (listener != null) {
         listener.onCancel();
      }

   }

   @Override
   public void onError(FacebookException error) {
      if (Logger2.isLoggingEnabled()) {
         Logger2.logDebug("FacebookApi", "FacebookCallback onError " + error);
      }

      LoginListener listener = this.this$0.loginListener;
      if (listener != null) {
         listener.onError(2, error.getLocalizedMessage());
      }

   }
}

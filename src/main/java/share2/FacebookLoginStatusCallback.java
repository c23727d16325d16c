/*
 * Handles the answer to a request for an existing Facebook login status. Failure and error both
 * run the onComplete action after logging, while a found token is reported to the listener as a
 * FacebookUser and onComplete is not run.
 */
package share2;

import com.facebook.AccessToken;
import com.facebook.LoginStatusCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.audio3.Logger2;

public final class FacebookLoginStatusCallback implements LoginStatusCallback {
   public final FacebookApi this$0;
   public final Function0<Unit> $onComplete;

   public FacebookLoginStatusCallback(FacebookApi api, Function0<Unit> onComplete) {
      this.this$0 = api;
      this.$onComplete = onComplete;
   }

   @Override
   public void onFailure() {
      if (Logger2.isLoggingEnabled()) {
         Logger2.logDebug("FacebookApi", "retrieveLoginStatus onFailure");
      }

      this.$onComplete.invoke();
   }

   @Override
   public void onError(Exception error) {
      if (Logger2.isLoggingEnabled()) {
         Logger2.logDebug("FacebookApi", "retrieveLoginStatus onError " + error);
      }

      this.$onComplete.invoke();
   }

   @Override
   public void onCompleted(AccessToken token) {
      if (Logger2.isLoggingEnabled()) {
         Logger2.logDebug("FacebookApi", "retrieveLoginStatus isLoggedIn " + token.isExpired());
      }

      LoginListener listener = this.this$0.loginListener;
      if (listener != null) {
         listener.onLogin(Platform.FACEBOOK, new FacebookApi.FacebookUser(token));
      }

   }
}

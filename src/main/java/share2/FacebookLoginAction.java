package share2;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Starts an interactive Facebook read-permission login through the fragment, after clearing any
 * existing session.
 */
public final class FacebookLoginAction extends Lambda<Unit> implements Function0<Unit> {
   public final FacebookApi this$0;

   public FacebookLoginAction(FacebookApi api) {
      super(0);
      this.this$0 = api;
   }

   @Override
   public Unit invoke() {
      FacebookApi api = this.this$0;
      // The callback manager is created once and reused on later logins.
      if (api.callbackManager == null) {
         api.callbackManager = new CallbackManagerImpl();
      }

      LoginManager.Companion loginManagerCompanion = LoginManager.Companion;
      // Registering routes the login activity result to FacebookLoginCallback.
      loginManagerCompanion.getInstance().registerCallback(api.callbackManager, new FacebookLoginCallback(api));

      // clear the current session before starting a new login: the token, authentication token
      // and profile are cleared and express login disabled, which forces a fresh login.
      loginManagerCompanion.getInstance().logOut();

      // Read authorization with the public profile only, started from the fragment (which must be
      // attached to an activity).
      loginManagerCompanion.getInstance().logInWithReadPermissions(this.this$0.fragment, CollectionsKt.listOf("public_profile"));

      return Unit.INSTANCE;
   }
}

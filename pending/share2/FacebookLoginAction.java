package share2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.AuthenticationToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.login.CodeChallengeMethod;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginTargetApp;
import com.facebook.login.PKCEUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;
import kotlin.ranges.CharRange;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.ListUtil;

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
      LoginManager callbackLoginManager = loginManagerCompanion.getInstance();
      CallbackManager callbackManager = api.callbackManager;
      FacebookLoginCallback callback = new FacebookLoginCallback(api);
      // Only CallbackManagerImpl keeps the request-code callback map used below.
      if (!(callbackManager instanceof CallbackManagerImpl)) {
         throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
      }

      CallbackManagerImpl callbackManagerImpl = (CallbackManagerImpl) callbackManager;
      int loginRequestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
      CallbackManagerImpl.Callback loginCallback = (resultCode, data) -> callbackLoginManager.onActivityResult(resultCode, data, callback);
      // Registering under the login request code routes the activity result to
      // FacebookLoginCallback.
      callbackManagerImpl.callbacks.put(loginRequestCode, loginCallback);

      // clear the current session before starting a new login
      LoginManager logoutManager = loginManagerCompanion.getInstance();
      // Clearing the token, authentication token and profile, and disabling express login, forces
      // a fresh login instead of reusing the old session.
      AccessToken.Companion.setCurrentAccessToken(null);
      AuthenticationToken.setCurrentAuthenticationToken(null);
      Profile.Companion.setCurrentProfile(null);
      SharedPreferences.Editor editor = logoutManager.sharedPreferences.edit();
      editor.putBoolean("express_login_allowed", false);
      editor.apply();

      LoginManager loginManager = loginManagerCompanion.getInstance();
      Fragment fragment = this.this$0.fragment;
      Collection permissions = ListUtil.of("public_profile");
      // Read authorization must not carry publish or manage permissions; any such permission
      // throws before the request is built.
      for (String permission : (Collection<String>) permissions) {
         if (LoginManager.Companion.isPublishPermission(permission)) {
            throw new FacebookException("Cannot pass a publish or manage permission (" + permission + ") to a request for read authorization");
         }
      }

      // The nonce must be non-empty and contain no spaces, which a random UUID string satisfies.
      String nonce = UUID.randomUUID().toString();
      // PKCE code verifier: 43 to 128 random characters from the allowed set
      int verifierLength = RangesKt.random(new IntRange(43, 128), Random.Default);
      CharRange lowerCase = new CharRange('a', 'z');
      CharRange upperCase = new CharRange('A', 'Z');
      List letters;
      if ((Object) lowerCase instanceof Collection) {
         letters = CollectionsKt.plus((Collection) (Object) lowerCase, upperCase);
      } else {
         ArrayList allLetters = new ArrayList<>();
         CollectionsKt.addAll(allLetters, lowerCase);
         CollectionsKt.addAll(allLetters, upperCase);
         letters = allLetters;
      }

      // Allowed verifier characters: letters, digits and "-", ".", "_", "~".
      List allowedChars = CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(letters, new CharRange('0', '9')), '-'), '.'), '_'), '~');
      ArrayList verifierChars = new ArrayList<>(verifierLength);
      for (int i = 0; i < verifierLength; i++) {
         verifierChars.add(Character.valueOf(((Character) CollectionsKt.random(allowedChars, Random.Default)).charValue()));
      }

      String codeVerifier = CollectionsKt.joinToString$default(verifierChars, "", null, null, 0, null, null, 62, null);
      boolean valid = false;
      // Any check failing throws IllegalArgumentException before the login starts.
      if (!(nonce.length() == 0) && !(StringsKt.indexOf$default(nonce, ' ', 0, false, 6, null) >= 0) && PKCEUtil.isValidCodeVerifier(codeVerifier)) {
         valid = true;
      }

      if (!valid) {
         String message = "Failed requirement.".toString();
         throw new IllegalArgumentException(message);
      }

      HashSet permissionSet = new HashSet<>(permissions);
      // "openid" is always added so the login also requests OpenID Connect.
      permissionSet.add("openid");
      Set requestPermissions = Collections.unmodifiableSet(permissionSet);
      CodeChallengeMethod codeChallengeMethod = CodeChallengeMethod.S256;

      String codeChallenge;
      try {
         // Falls back to the plain method, with the verifier itself as challenge, when S256
         // hashing fails.
         codeChallenge = PKCEUtil.generateCodeChallenge(codeVerifier, codeChallengeMethod);
      } catch (FacebookException e) {
         codeChallengeMethod = CodeChallengeMethod.PLAIN;
         codeChallenge = codeVerifier;
      }

      LoginBehavior loginBehavior = loginManager.loginBehavior;
      Set requestedPermissions = CollectionsKt.toSet(requestPermissions);
      DefaultAudience defaultAudience = loginManager.defaultAudience;
      String authType = loginManager.authType;
      String applicationId = FacebookSdk.getApplicationId();
      String authId = UUID.randomUUID().toString();
      LoginTargetApp loginTargetApp = loginManager.loginTargetApp;
      LoginClient.Request request = new LoginClient.Request(loginBehavior, requestedPermissions, defaultAudience, authType, applicationId, authId, loginTargetApp, nonce, codeVerifier, codeChallenge, codeChallengeMethod);
      // Marked as a re-request when an active token already exists; after the reset above this is
      // normally false.
      request.isRerequest = AccessToken.Companion.isCurrentAccessTokenActive();
      request.messengerPageId = null;
      request.resetMessengerState = false;
      request.isFamilyLogin = false;
      request.shouldSkipAccountDeduplication = false;
      // Throws if the fragment is not attached to an activity.
      FragmentActivity activity = fragment.requireActivity();
      LoginLogger logger = LoginManager.LoginLoggerHolder.INSTANCE.getLogger(activity);
      if (logger != null) {
         String eventName = request.isFamilyLogin ? "foa_mobile_login_start" : "fb_mobile_login_start";
         // Login start logging is skipped for a logger already marked as crashing, and any logging
         // error is swallowed so login proceeds.
         if (!CrashShieldHandler.isObjectCrashing(logger)) {
            try {
               Bundle bundle = LoginLogger.Companion.access$newAuthorizedLoggingBundle(LoginLogger.Companion, request.authId);

               try {
                  JSONObject extras = new JSONObject();
                  extras.put("login_behavior", request.loginBehavior.toString());
                  extras.put("request_code", CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
                  extras.put("permissions", TextUtils.join(",", request.permissions));
                  extras.put("default_audience", request.defaultAudience.toString());
                  extras.put("isReauthorize", request.isRerequest);
                  String facebookVersion = logger.facebookVersion;
                  if (facebookVersion != null) {
                     extras.put("facebookVersion", facebookVersion);
                  }

                  LoginTargetApp targetApp = request.loginTargetApp;
                  if (targetApp != null) {
                     extras.put("target_app", targetApp.toString());
                  }

                  bundle.putString("6_extras", extras.toString());
               } catch (JSONException e) {
                  // the event is logged without extras
               }

               logger.logger.logEventImplicitly(eventName, bundle);
            } catch (Throwable t) {
               CrashShieldHandler.handleThrowable(t, logger);
            }
         }
      }

      CallbackManagerImpl.Companion callbackRegistry = CallbackManagerImpl.Companion;
      CallbackManagerImpl.RequestCodeOffset loginOffset = CallbackManagerImpl.RequestCodeOffset.Login;
      // Static callback so the result still reaches the login manager if the instance callback is
      // gone.
      callbackRegistry.registerStaticCallback(loginOffset.toRequestCode(), (resultCode, data) -> loginManager.onActivityResult(resultCode, data));
      Intent intent = new Intent();
      intent.setClass(FacebookSdk.getApplicationContext(), FacebookActivity.class);
      intent.setAction(request.loginBehavior.toString());
      Bundle requestBundle = new Bundle();
      requestBundle.putParcelable("request", request);
      intent.putExtra("com.facebook.LoginFragment:Request", requestBundle);
      boolean activityStarted = true;
      // Resolving first avoids starting an activity missing from the manifest.
      if (FacebookSdk.getApplicationContext().getPackageManager().resolveActivity(intent, 0) != null) {
         try {
            fragment.startActivityForResult(intent, loginOffset.toRequestCode());
         } catch (ActivityNotFoundException e) {
            activityStarted = false;
         }
      } else {
         activityStarted = false;
      }

      // A failed start is logged as an error result and then thrown to the caller.
      if (!activityStarted) {
         FacebookException exception = new FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
         loginManager.logCompleteLogin(activity, LoginClient.Result.Code.ERROR, null, exception, false, request);
         throw exception;
      }

      return Unit.INSTANCE;
   }
}

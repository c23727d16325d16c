/*
 * Shared ActivityResultCallback whose kind picks how a result is handled and what target must be.
 * Kind 0 forwards to a ResultLauncher's current callback, and kind 1 makes a SimpleAlbumFragment
 * reload after a photo was deleted. Any other value completes a Google sign-in for a GoogleApi.
 * target is cast per kind, so a mismatched pair throws ClassCastException.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;

import app.album2.SimpleAlbumFragment;
import app.album2.SimpleAlbumLoadContinuation;
import app.audio3.ExtensionsKt;
import app.audio3.Logger2;
import share2.GoogleApi;
import share2.LoginListener;
import share2.Platform;

import java.util.Objects;

public final class ResultDispatcher implements ActivityResultCallback {
    // selects which owner the result is delivered to
    public final int kind;
    public final Object target;

    public ResultDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                ResultLauncher resultLauncher = (ResultLauncher) this.target;
                // Read at result time, so the callback passed to the most recent launch receives
                // the result; with none set the result is dropped.
                ActivityResultCallback callback = resultLauncher.callback;
                if (callback != null) {
                    callback.onActivityResult(obj);
                    return;
                }
                return;
            case 1:
                SimpleAlbumFragment fragment = (SimpleAlbumFragment) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                int i = SimpleAlbumFragment.DEFAULT_TARGET_USER_ID;
                // -1 is RESULT_OK; cancelled results, and OK results without a true
                // PhotoDeleteFlag extra, leave the album unchanged.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null && intent.getBooleanExtra("PhotoDeleteFlag", false)) {
                        ExtensionsKt.launchInLifecycleOwnerScope(fragment, null, null, new SimpleAlbumLoadContinuation(fragment, null), 3);
                        return;
                    }
                    return;
                }
                return;
            default:
                GoogleApi googleApi = (GoogleApi) this.target;
                ActivityResult activityResult2 = (ActivityResult) obj;
                try {
                    Context context = googleApi.context;
                    // A null context throws NullPointerException here, which the ApiException
                    // handler does not catch.
                    Objects.requireNonNull(context, "null reference");
                    // getSignInCredentialFromIntent throws ApiException when the data holds no
                    // credential, such as after the user cancels.
                    SignInCredential signInCredential = Identity.getSignInClient(context).getSignInCredentialFromIntent(activityResult2.getData());
                    if (Logger2.isLoggingEnabled()) {
                        Logger2.logInfo("GoogleApi", "displayName:" + signInCredential.getDisplayName());
                    }
                    LoginListener loginListener = googleApi.callback;
                    if (loginListener != null) {
                        Platform platform = Platform.GOOGLE;
                        String idToken = signInCredential.getGoogleIdToken();
                        // Only the Google id token is passed on; the display name is used just for
                        // logging.
                        loginListener.onLogin(platform, new GoogleApi.GoogleUser(idToken));
                    }
                } catch (ApiException e) {
                    if (Logger2.isLoggingEnabled()) {
                        Logger2.logErrorWithThrowable("GoogleApi", "getSignInCredentialFromIntent", e);
                    }
                    // Failures are logged and reported through onFailure, and the login listener
                    // is not called.
                    googleApi.onFailure(e);
                }
                return;
        }
    }
}

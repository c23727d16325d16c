/*
 * Runs an action behind sign-in. invokeAfterLogin stores the feature code in LogProxy.flags, then
 * either calls the logged-in callback at once or shows a SignInDialog that holds the page
 * callback. featureLiveData carries the feature codes that postLoginFeature posts, so main-thread
 * observers see them whatever thread posts them.
 */
package app.audio3;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.signin.SignInDialog;

public class LoginUtil {
    public static final LiveData<Integer> featureLiveData = new MutableLiveData<>();

    @FunctionalInterface
    public interface LoginCallback {
        void onLoggedIn();
    }

    public static void invokeAfterLogin(Activity activity, Fragment fragment, LoginCallback loggedInCallback, LoginCallback pageCallback, int feature) {
        // With neither host there is no fragment manager to show a dialog in, so the call does
        // nothing, not even the flag update.
        if (activity == null && fragment == null) {
            return;
        }
        if (Logger2.isLoggingEnabled()) {
            Logger2.logInfo("LoginUtil", "invokeAfterLogin feature: " + feature);
        }
        LogProxy.flags = feature;
        boolean isLoggedIn = AppConfig.isLoggedIn();
        if (!isLoggedIn) {
            // A fragment's child manager wins over the activity's; an activity that is not a
            // FragmentActivity gives no manager, and then a signed-out user sees no dialog and no
            // callback runs.
            FragmentManager manager = null;
            if (fragment != null) {
                manager = fragment.getChildFragmentManager();
            } else if (activity instanceof FragmentActivity) {
                manager = ((FragmentActivity) activity).getSupportFragmentManager();
            }
            if (manager != null) {
                SignInDialog signInDialog = new SignInDialog();
                signInDialog.pageHandler = pageCallback;
                signInDialog.showInManager(manager);
            }
        }
        // loggedInCallback runs only when the user is already signed in; a signed-out call hands
        // only pageCallback on, as the dialog's pageHandler.
        if (isLoggedIn && loggedInCallback != null) {
            loggedInCallback.onLoggedIn();
        }
    }

    /**
     * Posted: sign-in's last step (SignInModel.handleLoginResult) runs on the request's thread.
     */
    public static void postLoginFeature(int feature) {
        ((MutableLiveData<Integer>) featureLiveData).postValue(feature);
    }
}

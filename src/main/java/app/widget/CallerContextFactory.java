/*
 * Resolves the Context behind an ActivityResultCaller when invoked: an Activity is its own
 * Context, a Fragment supplies requireContext(), and any other caller is rejected with
 * IllegalArgumentException. IntentLauncher wraps it in a lazy value, so this runs on first access
 * rather than at registration.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResultCaller;
import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;

public final class CallerContextFactory extends cq.Lambda implements Function0 {
    public final ActivityResultCaller caller;

    @Override
    public Object invoke() {
        ActivityResultCaller resultCaller = caller;
        Context context;
        if (resultCaller instanceof Activity) {
            context = (Context) resultCaller;
        } else if (resultCaller instanceof Fragment) {
            context = ((Fragment) resultCaller).requireContext();
        } else {
            throw new IllegalArgumentException("caller must be ComponentActivity or Fragment");
        }
        return context;
    }

    public CallerContextFactory(ActivityResultCaller caller) {
        super(0);
        this.caller = caller;
    }
}

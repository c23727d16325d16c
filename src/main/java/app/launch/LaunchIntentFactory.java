/*
 * RxJava function that maps an Activity to the intent to start next. It targets GuideActivity when
 * ApiPaths.isGlobalFlagClear(4) is true and HomeActivity otherwise. It copies data from the
 * captured activity's own intent through SplashModel.copyIntentData. It then blocks on the
 * SplashModel's lock unless intentHandled is already set, so apply can hold its thread until
 * notified or timed out.
 */
package app.launch;

import android.app.Activity;
import android.content.Intent;

import com.daldatia.base.ApiPaths;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.activity.guide.GuideActivity;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.Logger2;

import io.reactivex.functions.Function;

public final class LaunchIntentFactory implements Function<Activity, Intent> {
    public final Activity $activity;
    public final SplashModel this$0;

    public LaunchIntentFactory(SplashModel splashModel, Activity activity) {
        this.this$0 = splashModel;
        this.$activity = activity;
    }

    // Builds the launch intent, then waits up to five seconds for initialization to finish.
    @Override // Function
    public final Intent apply(Activity o) {
        SplashModel this_run = this.this$0;
        Activity $activity = this.$activity;
        // The emitted activity supplies the context for the new intent, while the copied data
        // comes from the captured $activity's intent.
        Activity it = (Activity) o;
        Intrinsics.checkNotNullParameter(this_run, "this$0");
        Intrinsics.checkNotNullParameter($activity, "$activity");
        Intrinsics.checkNotNullParameter(it, "it");
        Intent intent = new Intent(it, ApiPaths.isGlobalFlagClear(4) ? GuideActivity.class : HomeActivity.class);
        Intent intent2 = $activity.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent2, "activity.intent");
        this_run.copyIntentData(intent, intent2);
        // intentHandled is checked while holding the lock, so a notify that already happened is
        // seen as the flag and no wait starts. wait releases the lock while it sleeps.
        synchronized (this_run.lock) {
            if (!this_run.intentHandled) {
                try {
                    this_run.lock.wait(5000L);
                } catch (Exception e) {
                    // An InterruptedException or other exception is logged, and the intent is
                    // still returned.
                    Logger2.logErrorWithThrowable(this_run.className, "initialize2", e);
                }
            }
        }
        return intent;
    }
}

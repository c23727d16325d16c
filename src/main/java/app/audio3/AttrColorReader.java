/*
 * Handles the button chosen in an app-upgrade prompt. When index 1 is chosen it first opens the
 * upgrade link in a WebPageController. When the update is optional it then records the current
 * time under an upgrade-notify preference key. When the update is forced it instead launches an
 * AppUpgradeDelayJob, built from the exit callback, on the activity's lifecycle scope. The
 * activity, upgrade info and callback are captured at construction and read on each call.
 */
package app.audio3;

import androidx.fragment.app.FragmentActivity;

import android.util.SparseArray;

import app.callback.IndexCallback;
import app.chorus.AppUpgradeInfo;
import app.chorus.LevelJson;
import app.util.GamePrefs;
import app.webview.WebPageController;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AttrColorReader implements IndexCallback {

    public final FragmentActivity activity;

    public final AppUpgradeInfo info;

    /**
     * Callback handed to AppUpgradeDelayJob, used only on the forced-update path.
     */
    public final Function0 exitApp;

    public AttrColorReader(FragmentActivity activity, AppUpgradeInfo appUpgradeInfo, Function0 function0) {
        this.activity = activity;
        this.info = appUpgradeInfo;
        this.exitApp = function0;
    }

    @Override
    public final void onIndex(int which) {
        FragmentActivity activity = this.activity;
        AppUpgradeInfo updateInfo = this.info;
        Function0 exitApp = this.exitApp;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(updateInfo, "$info");
        Intrinsics.checkNotNullParameter(exitApp, "$exitApp");
        // Opening the link does not return early, so the forced/optional branch below runs for
        // every index, including 1.
        if (which == 1) {
            new WebPageController(activity).handleUrl(updateInfo.getLink());
        }
        if (!updateInfo.isForceUpdateRequired()) {
            SparseArray<LevelJson> levels = BadgeStyles.cache;
            GamePrefs.putLong2("KURO_UPGRADE_NOTIFY_TIME", System.currentTimeMillis());
        } else {
            // Running in the activity's lifecycle scope means the job is cancelled if the activity
            // is destroyed before it finishes.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppUpgradeDelayJob(exitApp).asBlock());
        }
    }
}

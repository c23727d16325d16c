/*
 * Completion callback for the mobile ads SDK initialization on the store screen. It logs the event
 * and then hands the activity to its presenter through bindContext.
 */
package app.store;

import com.daldatia.base.MvpActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.daldatia.page.store.StoreActivity;
import com.daldatia.page.store.StoreInterface;

import app.audio3.Logger2;
import kotlin.jvm.internal.Intrinsics;

public final class StoreInitListener
        implements OnInitializationCompleteListener {
    public final StoreActivity activity;

    public StoreInitListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // The presenter is cast to the store view-model interface, so it must implement that
        // interface or the cast throws.
        MvpActivity activity = this.activity;
        StoreActivity.Navigator companion = StoreActivity.Navigator;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Logger2.logDebug(activity.className, "onInitializationComplete");
        ((StoreInterface.StoreViewModelApi) activity.getPresenter4()).bindContext(activity);
    }
}

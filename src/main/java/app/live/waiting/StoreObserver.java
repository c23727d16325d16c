/*
 * LiveData observer for two screens. Kind 0 redraws the waiting fragment's adapter whenever an
 * Integer arrives. Any other kind passes the received red-dot info to the store activity so it can
 * update its tab dots.
 */
package app.live.waiting;

import androidx.lifecycle.Observer;

import app.data.RedDotInfo;

import com.daldatia.page.store.StoreActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StoreObserver implements Observer {
    public final Object owner;
    public final int kind;

    public StoreObserver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
            {
                WaitingFragment fragment = (WaitingFragment) owner;
                // The Integer only triggers the redraw; its value is never read.
                Integer integer = (Integer) value;
                int ZERO_INDEX = WaitingFragment.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getAdapter().notifyUtil.notifyChanged();
                break;
            }

            default:
            {
                StoreActivity activity = (StoreActivity) owner;
                RedDotInfo info = (RedDotInfo) value;
                StoreActivity.Navigator companion = StoreActivity.Navigator;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.updateTabDots(info);
                break;
            }
        }
    }
}

/*
 * IndexCallback whose mode picks the target. Mode 0 forwards the selected index to the room
 * activity. Any other mode turns the index into a 0 or 1 store setting and saves it for the
 * current user.
 */
package app.live.room;

import androidx.viewpager.widget.ViewPager;
import app.audio3.AppConfig;
import app.audio3.ExtensionsKt;
import app.audio3.HeroCommonManager;
import app.store.StoreFragment;
import app.callback.IndexCallback;
import com.daldatia.page.live.room.RoomActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RoomPageChangeListener implements IndexCallback {

    public final int mode;

    public final Object target;

    public RoomPageChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onIndex(int index) {
        switch (this.mode) {
            case 0:
                ((RoomActivity) this.target).onIndexSelected(index);
                return;
            default:
                StoreFragment storeFragment = (StoreFragment) this.target;
                int defaultType = StoreFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(storeFragment, "this$0");
                AppConfig appConfig = AppConfig.INSTANCE;
                String userId = AppConfig.getUserId();
                int selected;
                // Only index 1 maps to 1; every other index, for example 0 or 3, maps to 0.
                if (1 == index) {
                    selected = 1;
                } else {
                    selected = 0;
                }
                // When the result is 1, the pager, if present, jumps back to its first page.
                if (1 == selected) {
                    ViewPager viewPager = storeFragment.viewPager;
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                    }
                }
                // The update is sent as a Completable and subscribed quietly, so nothing here
                // waits for it or reacts to its result.
                ExtensionsKt.subscribeCompletableQuietly(HeroCommonManager.INSTANCE.getRepository().updateSetting(userId, 0, selected).ignoreElements());
                return;
        }
    }
}

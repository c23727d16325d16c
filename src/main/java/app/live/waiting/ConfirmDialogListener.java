/*
 * Button callback for two-button confirm dialogs in two screens, chosen by kind. Kind 0 asks the
 * waiting fragment's presenter to add the captured user id to the room. Any other kind binds the
 * captured context to the store fragment's view model. Both act only when the pressed index is 1;
 * any other index does nothing.
 */
package app.live.waiting;

import android.content.Context;

import app.callback.IndexCallback;
import app.store.StoreFragment;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.page.live.waiting.WaitingInterface;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogListener implements IndexCallback {
    /**
     * For kind 0 this is a WaitingFragment and arg is the user id String. Otherwise it is a
     * StoreFragment and arg is a Context. Both are cast without checks, and each is null-checked
     * before the index is tested.
     */
    public final Object owner;
    public final Object arg;
    public final int kind;

    public ConfirmDialogListener(BaseMvpFragment owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onIndex(int which) {
        switch (kind) {
            case 0:
            {
                WaitingFragment fragment = (WaitingFragment) owner;
                String userId = (String) arg;
                int ZERO_INDEX = WaitingFragment.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(userId, "$userId");
                if (1 == which) {
                    WaitingInterface.View2 presenter2 = (WaitingInterface.View2) fragment.getPresenter2();
                    presenter2.addToRoom(userId);
                }
                break;
            }

            default:
            {
                StoreFragment storeFragment = (StoreFragment) owner;
                Context context = (Context) arg;
                int DEFAULT_VALUE = StoreFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(storeFragment, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                if (which != 1)
                    return;
                storeFragment.getStoreViewModel().bindContext(context);
                break;
            }
        }
    }
}

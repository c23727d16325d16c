/*
 * Login callback holding an action code and a fragment target. Action 0 refreshes the more page's
 * list controller, and any other code opens the notification setup screen from a message fragment.
 * The constructor accepts any BaseMvpFragment, so the target must be a MoreFragment for 0 and a
 * MessageMainFragment otherwise, or the cast throws.
 */
package com.daldatia.page.discover.more;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.daldatia.base.BaseMvpFragment;
import com.lorvevo.app.kge.me.activity.NotifyMessageSetupActivity;

import kotlin.jvm.internal.Intrinsics;

import app.message.main.MessageMainFragment;

import app.audio3.LoginUtil;

public final class ViewAction implements LoginUtil.LoginCallback {
    public final int action;
    public final Object target;

    public ViewAction(BaseMvpFragment fragment, int action) {
        this.action = action;
        this.target = fragment;
    }

    @Override
    public final void onLoggedIn() {
        // 0: refresh the list of the more page; otherwise open the notification settings
        switch (this.action) {
            case 0: {
                MoreFragment fragment = (MoreFragment) this.target;
                int defaultType = MoreFragment.DEFAULT_TYPE;
                // A null target throws NullPointerException before the refresh is reached.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.listController.refresh();
                return;
            }
            default: {
                Fragment fragment = (MessageMainFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.startActivity(new Intent(fragment.getContext(), NotifyMessageSetupActivity.class));
                return;
            }
        }
    }
}

/*
 * Opens the store screen once login succeeds. The request code is written into the intent through
 * the extra setter.
 */
package app.store;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.daldatia.page.store.PageIntentExtraSetter;
import com.daldatia.page.store.StoreActivity;

import app.audio3.LoginUtil;

public final class StoreLauncher implements LoginUtil.LoginCallback {
    public final Activity activity;
    public final Fragment fragment;
    public final int requestCode;

    public StoreLauncher(Activity activity, Fragment fragment, int requestCode) {
        this.activity = activity;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void onLoggedIn() {
        PageIntentExtraSetter setter = new PageIntentExtraSetter(this.requestCode);
        // The activity wins when both are set. With neither set, nothing is started.
        if (this.activity != null) {
            Intent intent = new Intent(this.activity, StoreActivity.class);
            setter.invoke(intent);
            this.activity.startActivity(intent);
        } else if (this.fragment != null) {
            // requireContext throws if the fragment is not attached when login completes.
            Intent intent = new Intent(this.fragment.requireContext(), StoreActivity.class);
            setter.invoke(intent);
            this.fragment.startActivity(intent);
        }
    }
}

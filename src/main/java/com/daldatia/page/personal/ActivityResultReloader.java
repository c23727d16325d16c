/*
 * Result callback for the task web page that PersonalFragment launches. When the launched screen
 * returns RESULT_OK, it asks the fragment's presenter to reload the profile from the network. Any
 * other result code is ignored.
 */
package com.daldatia.page.personal;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.daldatia.base.LoadStrategy;

public final class ActivityResultReloader implements ActivityResultCallback {
    public final PersonalFragment fragment;

    @Override
    public final void onActivityResult(Object object) {
        PersonalFragment personalFragment = this.fragment;
        ActivityResult result = (ActivityResult)object;
        int n = PersonalFragment.placeholder;
        // -1 is RESULT_OK
        if (result.getResultCode() == -1) {
            ((PersonalInterface.PersonalPresenter)personalFragment.getPresenter2()).loadUserInfo(LoadStrategy.NETWORK, true);
            return;
        }
    }

    public ActivityResultReloader(PersonalFragment personalFragment) {
        this.fragment = personalFragment;
    }
}

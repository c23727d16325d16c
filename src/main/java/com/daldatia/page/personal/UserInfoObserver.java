/*
 * Applies red-dot state from the shared homepage repository to the personal page. The backpack dot
 * appears when isPackRemind is true, while the VIP or fund reward dot and the task dot switch
 * between visible and invisible on each update.
 */
package com.daldatia.page.personal;

import androidx.lifecycle.Observer;

import com.lorvevo.app.kge.R;

import app.data.RedDotInfo;

public class UserInfoObserver implements Observer {
    public final PersonalFragment fragment;
    /**
     * Set once the backpack dot has been shown; until then, a false remind leaves that view
     * untouched.
     */
    public boolean hadLiveEntry;

    public UserInfoObserver(PersonalFragment personalFragment) {
        this.fragment = personalFragment;
        this.hadLiveEntry = false;
    }

    @Override
    public void onChanged(Object object) {
        RedDotInfo info = (RedDotInfo)object;
        if (info.isPackRemind()) {
            this.fragment.findRootViewById(R.id.user_info_ll8vs1);
            this.hadLiveEntry = true;
        } else if (this.hadLiveEntry) {
            PersonalFragment personalFragment = this.fragment;
            int n3 = PersonalFragment.placeholder;
            // 8 is View.GONE, so the dot gives up its layout space; the other two dots use 4,
            // View.INVISIBLE, and keep theirs.
            personalFragment.viewDelegate.setVisibility(R.id.user_info_ll8vs1, 8);
        }
        boolean hasReward = info.hasVipOrFundReward();
        boolean hasTask = info.isCompleteTask();
        PersonalFragment personalFragment = this.fragment;
        int n4 = hasReward ? 0 : 4;
        int n5 = PersonalFragment.placeholder;
        personalFragment.viewDelegate.setVisibility(R.id.user_info_l00vs1, n4);
        PersonalFragment personalFragment2 = this.fragment;
        int n6 = !hasTask ? 4 : 0;
        personalFragment2.viewDelegate.setVisibility(R.id.user_info_l11vs1, n6);
    }
}

package com.daldatia.page.discover.roomContribution;

import androidx.lifecycle.Observer;

import contributionui.RoomContribution;

/**
 * The room contribution page's header, when the page loaded it itself: the room's entry and the
 * tab names go to the activity as a passed-in entry would. A reply without the room's entry shows
 * nothing.
 */
public final class ContributionHeaderObserver implements Observer<RoomContribution> {
    public final RoomContributionActivity activity;

    public ContributionHeaderObserver(RoomContributionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(RoomContribution contribution) {
        if (contribution != null && contribution.getRoom() != null) {
            activity.bindContribution(contribution.getRoom(), contribution.getTitleArr());
        }
    }
}

/*
 * Relays LiveData updates into the owning screen. For kind 0 it hands the room detail's names to
 * the fragment's NameListener, keeps the detail as the fragment's model, and gives its
 * contribution list to the list controller. For other kinds it pushes diamond and coin balances,
 * then free-gift data, into the gift dialog. Apart from kind and owner, it keeps no state between
 * calls.
 */
package app.contribution;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import contributionui.RoomDetail;

import kotlin.jvm.internal.Intrinsics;

import gift2.FreeGiftCount;
import gift2.GiftDialog;

/**
 * Shared LiveData observer for two owners; kind picks the branch. Kind 0 expects a
 * ContributionFragment owner and RoomDetail values, and any other kind expects a GiftDialog
 * owner and FreeGiftCount values. A mismatched pair fails with ClassCastException.
 */
public final class ContributionObserver implements Observer {
    /**
     * Fixed at construction: 0 selects the contribution branch, and any other value selects the
     * gift branch.
     */
    public final int kind;
    public final Object owner;

    /**
     * The owner is stored as Object so one class can serve both fragment types; the cast happens
     * only in onChanged.
     */
    public ContributionObserver(Fragment fragment, int kind) {
        this.kind   = kind;
        this.owner  = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ContributionFragment contributionFragment = (ContributionFragment) this.owner;
                RoomDetail contributionData               = (RoomDetail) obj;
                int i                                     = ContributionFragment.START_PAGE;
                Intrinsics.checkNotNullParameter(contributionFragment, "this$0");
                // The listener is optional; when it is null the names are skipped, but the model
                // and list still update.
                ContributionFragment.NameListener nameListener = contributionFragment.listener;
                if (nameListener != null) {
                    nameListener.onNamesLoaded(contributionData.getNames());
                }
                // The whole detail becomes the fragment's model; only its contribution list goes
                // to the list controller.
                contributionFragment.model = contributionData;
                contributionFragment.listController.setData(contributionData.getContributions());
                return;
            default:
                GiftDialog giftDialog      = (GiftDialog) this.owner;
                FreeGiftCount freeGiftCount = (FreeGiftCount) obj;
                int i2          = GiftDialog.DFG;
                Intrinsics.checkNotNullParameter(giftDialog, "this$0");
                // Balances are applied before the free-gift state, and both come from the same
                // FreeGiftCount value.
                giftDialog.updateBalances(freeGiftCount.getDiamond(), freeGiftCount.getCoin());
                giftDialog.updateFreeGifts(freeGiftCount.getBurstGifts(), freeGiftCount.getBurstGiftUrl(), freeGiftCount.getGiftCount());
                return;
        }
    }
}

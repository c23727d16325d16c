/*
 * Zero-argument callback that GrowthFundFragment.onClick sets as the positive action of its
 * confirm dialog; when invoked it runs purchaseGrowthFund on its fragment.
 */
package app.store;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class GrowthFundConfirmAction extends Lambda implements Function0 {
    public final GrowthFundFragment fragment;

    public GrowthFundConfirmAction(GrowthFundFragment growthFundFragment) {
        super(0);
        this.fragment = growthFundFragment;
    }

    @Override
    public Object invoke() {
        GrowthFundFragment.purchaseGrowthFund(this.fragment);
        // Function0 must return a value, so Unit stands for none.
        return Unit.INSTANCE;
    }
}

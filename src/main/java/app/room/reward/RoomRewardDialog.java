/*
 * A dialog that lists the users who gave a reward, loaded a page at a time through the presenter.
 * The reward id is read lazily from the "reward_id" argument. onLoadPage asks for 25 rows per page
 * for that id, and results come back through the rewards stream observed once the presenter
 * attaches. Rows use RewardAndRechargeAdapter with viewType 0, and tapping dialog_room_reward_tv1
 * dismisses the dialog.
 */
package app.room.reward;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.live.room.RoomRewardUser;
import app.page.ResultDispatcher;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.live.room.reward.RoomRewardInterface;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RoomRewardDialog extends RoomRewardInterface.RoomRewardPresenter implements View.OnClickListener {
    public static final int $stable;
    public final Lazy rewardId;

    static {
        int i = 0;
        $stable = i;
    }

    public RoomRewardDialog() {
        final class RewardIdInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Bundle arguments = RoomRewardDialog.this.getArguments();
                // An absent key gives "0"; null comes only when the dialog has no arguments bundle
                // at all.
                return arguments != null ? arguments.getString("reward_id", "0") : null;
            }

            public RewardIdInitializer() {
                super(0);
            }
        }
        rewardId = LazyKt.lazy(new RewardIdInitializer());
    }

    @Override
    public final RewardAndRechargeAdapter<RoomRewardUser> createAdapter() {
        Context context = getContext();
        // A detached dialog has no context, and the null check stops here before any adapter is
        // built.
        Intrinsics.checkNotNull(context);
        RewardAndRechargeAdapter<RoomRewardUser> rewardAndRechargeAdapter = new RewardAndRechargeAdapter<>(context, 0);
        rewardAndRechargeAdapter.listener = this;
        return rewardAndRechargeAdapter;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.kr_dialog_room_reward;
    }

    @Override
    public final void onClick(View view) {
        Integer num;
        // A null view or any id other than dialog_room_reward_tv1 does nothing.
        if (view != null) {
            num = Integer.valueOf(view.getId());
        } else {
            num = null;
        }
        if (num != null && num.intValue() == R.id.dialog_room_reward_tv1) {
            dismissSafely();
        }
    }

    @Override
    public final void onInitViews() {
        super.onInitViews();
        // Loading is hidden at start (the shared progress tag's view); results arrive through the
        // rewards observer set in onPresenterAttached.
        showTitle("common_progress_tag");
        viewHelper.setOnClickListener(R.id.dialog_room_reward_tv1, this);
    }

    /**
     * The page index i is passed through unchanged, while the page size is always 25 and the
     * reward id is resolved on first use.
     */
    @Override
    public final void onLoadPage(int i) {
        ((RoomRewardInterface.ViewModel) getPresenter3()).loadData(this.rewardId.getValue(), Integer.valueOf(i), 25);
    }

    @Override
    public final void onPresenterAttached(RoomRewardInterface.ViewModel mvpAttacher) {
        RoomRewardInterface.ViewModel viewModel = (RoomRewardInterface.ViewModel) mvpAttacher;
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // The observer is registered only when the presenter attaches, so this dialog receives the
        // rewards that loadData produces from then on.
        viewModel.getRewards().observe(this, new ResultDispatcher(this, 1));
    }

    @Override
    public final int getWindowAnimations() {
        return R.style.dialogAnimStyle;
    }

    @Override
    public final float getWidthFraction() {
        // The dialog window uses this value, 0.95, as the fraction of the available width it
        // takes.
        return 0.95f;
    }
}

/*
 * Contract for the room reward list dialog. It pairs a list presenter over RoomReward data with a
 * ListDialog that shows RoomRewardUser rows, and exposes the loaded reward through LiveData.
 */
package com.daldatia.page.live.room.reward;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface.ListPresenter;

import app.live.room.RoomReward;
import app.live.room.RoomRewardUser;
import ui.list.ListBase;
import ui.list.ListDialog;
import app.room.reward.RewardAndRechargeAdapter;
import app.room.reward.RoomRewardProvider;

@MvpBinding(model = RoomRewardProvider.class, presenter = RoomRewardViewModel.class)
public interface RoomRewardInterface extends MvpInterface {

    abstract class RoomRewardPresenter extends ListDialog<ViewModel, RoomReward, RoomRewardUser, RewardAndRechargeAdapter<RoomRewardUser>> {

    }

    /**
     * Adds getRewards so the dialog can observe the whole loaded RoomReward, not only its list
     * rows.
     */
    abstract class ViewModel extends ListPresenter<RoomReward, RoomRewardModel, RoomRewardPresenter> {

        public abstract LiveData<RoomReward> getRewards();
    }

    abstract class RoomRewardModel extends ListBase<RoomReward> {

    }
}

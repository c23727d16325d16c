/*
 * Declares the recharge-record screen's contract. The binding pairs RechargeInfoLoader as model
 * with RechargeRecordViewModel as presenter. The activity lists Order rows taken from RechargeInfo
 * pages, and the presenter adds a records stream.
 */
package com.daldatia.page.personal.vip.recharge;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import ui.list.ListActivity;
import ui.list.ListBase;

import app.recharge.Order;
import app.recharge.RechargeInfo;
import app.recharge.RechargeInfoLoader;

import app.room.reward.RewardAndRechargeAdapter;

@MvpBinding(model = RechargeInfoLoader.class, presenter = RechargeRecordViewModel.class)
public interface RechargeRecordInterface extends MvpInterface {

    public static abstract class Model extends ListBase<RechargeInfo> {
    }

    public static abstract class View2 extends ListActivity<ViewModel, RechargeInfo, Order, RewardAndRechargeAdapter<Order>> {
    }

    public static abstract class ViewModel
            extends ListInterface.ListPresenter<RechargeInfo, RechargeRecordInterface.Model, RechargeRecordInterface.View2> {
        /**
         * The activity observes this in onPresenterReady, and each loaded page arrives through it.
         */
        public abstract LiveData<RechargeInfo> getRecords();
    }
}

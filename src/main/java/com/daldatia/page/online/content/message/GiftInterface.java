/*
 * Declares the gift list contract: a list fragment, presenter and model typed to GiftBangInfo
 * pages of GiftItem rows. The annotation names the concrete model and presenter classes bound to
 * this contract.
 */
package com.daldatia.page.online.content.message;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import player.GiftBangInfo;

import onlineplayer.GiftModelImpl;
import onlineplayer.GiftThanksAdapter;

import ui.list.ListBase;
import ui.list.ListFragment;

@MvpBinding(
        model = GiftModelImpl.class,
        presenter = GiftViewModel.class
)
public interface GiftInterface extends MvpInterface {

    public abstract static class GiftView extends ListFragment<ViewModel, GiftBangInfo, GiftBangInfo.GiftItem, GiftThanksAdapter> {
    }

    abstract class ViewModel extends ListInterface.ListPresenter<GiftBangInfo, GiftModel, GiftView> {
        /**
         * This presenter does not dispatch, unlike the base default it overrides.
         */
        @Override
        public boolean shouldDispatch() { return false; }
    }

    abstract static class GiftModel extends ListBase<GiftBangInfo> {

    }
}

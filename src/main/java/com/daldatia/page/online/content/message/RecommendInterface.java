/*
 * Declares the recommendation list contract: a list fragment, presenter and model typed to
 * RecommendRecordResponse with RecommendRecord rows and the recommend item adapter. The annotation
 * names the concrete model and presenter classes that back this contract.
 */
package com.daldatia.page.online.content.message;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import player.RecommendRecordResponse;

import onlineplayer.RecommendItemAdapter;
import onlineplayer.RecommendModelImpl;

import ui.list.ListBase;
import ui.list.ListFragment;

@MvpBinding(
        model = RecommendModelImpl.class,
        presenter = RecommendViewModel.class
)
public interface RecommendInterface extends MvpInterface {

    public abstract static class RecommendView extends ListFragment<ViewModel, RecommendRecordResponse, RecommendRecordResponse.RecommendRecord, RecommendItemAdapter> {
    }

    abstract class ViewModel extends ListInterface.ListPresenter<RecommendRecordResponse, RecommendModel, RecommendView> {
        /**
         * This presenter returns false for dispatching, overriding the base list presenter's
         * setting.
         */
        @Override
        public boolean shouldDispatch() { return false; }
    }

    abstract static class RecommendModel extends ListBase<RecommendRecordResponse> {

    }
}

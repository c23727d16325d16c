/*
 * Lists records recommended for the current record and opens the player for the tapped one. The
 * record id comes lazily from the fragment arguments, and each load asks the presenter for
 * recommendations of that id, whose results arrive through observed live data. Only a single load
 * is made because load more is off, and taps on user icons are accepted but do nothing.
 */
package com.daldatia.page.online.content.message;

import android.os.Bundle;
import android.view.View;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.common.CommonInterface;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.content.PlayerContentAdapter;
import com.lorvevo.app.kge.R;

import home.ObserverAdapter;

import onlineplayer.RecommendItemAdapter;

import player.RecommendRecordResponse;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class RecommendFragment extends RecommendInterface.RecommendView implements PlayerContentAdapter.UserIconClickListener<RecommendRecordResponse.RecommendRecord> {

    public final static int DEFAULT_STATE;

    /**
     * Falls back to "0" when there are no arguments or no record_id key; the value is cached after
     * the first read.
     */
    public final Lazy recordId = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            Bundle bundle = RecommendFragment.this.getArguments();
            String prefix = null;
            if (null != bundle) {
                prefix = bundle.getString("record_id");
                if(null != prefix) return prefix;
            }
            return "0";
        }
    });

    @Override
    public void onBindItemView(View itemView, RecommendRecordResponse.RecommendRecord t, int position) {
        // Records without an id are ignored; otherwise the player starts on that record, with the
        // record object itself passed along.
        if(null != t.getRecordId()) PlayerActivity.Launcher.startWithRecord(getContext(), t.getRecordId(), 0, t);
    }

    @Override
    public void onPresenterReady(final RecommendInterface.ViewModel viewModel) {
        super.onPresenterReady(viewModel);
        // Results arrive through this observer on the presenter's live data rather than through
        // the loadData call.
        viewModel.getLiveData().observe(this, new ObserverAdapter(this, 2));
    }

    @Override
    public boolean isLoadMoreEnabled() { return false; }

    @Override
    public int getLayoutId() {
        return R.layout.layout_online_player_recommend;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.player_message_recommend_rv;
    }

    @Override
    public RecommendItemAdapter createAdapter() {
        RecommendItemAdapter adapter = new RecommendItemAdapter(requireContext());
        // Setting the fragment as listener sends user icon taps to onUserIconClick.
        adapter.listener = this;
        return adapter;
    }

    /**
     * The page number is not used; each load requests the whole recommendation list for the record
     * id.
     */
    @Override
    public void onLoadPage(final int page) {
        ((RecommendInterface.ViewModel) getPresenter2()).loadData((String)recordId.getValue());
    }

    /**
     * User icon taps on recommended records have no effect.
     */
    @Override
    public void onUserIconClick(RecommendRecordResponse.RecommendRecord message) {

    }

    static {
        DEFAULT_STATE = 0x0;
    }
}

/*
 * Shows a paged list of other chorus recordings for one chorus and lets the user open a recording
 * or a singer's profile. The chorus id, record id and song name come from the fragment arguments
 * and are read lazily, as is the adapter, which registers this fragment as its listener. Each page
 * request goes to the presenter with those ids, and results reach the list through the presenter's
 * live data, which is observed once the presenter is ready.
 */
package com.daldatia.page.online.content;

import adapter.BaseRecyclerAdapter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.userspacecenter.wrapper.WrapperActivity;
import com.lorvevo.app.kge.R;

import app.audio3.Utils;

import decoration.SpaceItemDecoration;

import app.guide.DispatchingObserver;

import kotlin.Lazy;
import kotlin.LazyKt;

import player.PlayerChorusInfo;

public final class ChorusFragment extends ChorusInterface.ChorusView implements ChorusAdapter.ChorusItemListener {

    public static final int initialIndex = 0;

    public ChorusFragment() {
        // The adapter is created lazily so that requireContext() is only called once the fragment can supply a
        // context.
        this.adapter = LazyKt.lazy(() -> {
            BaseRecyclerAdapter recyclerAdapter = new ChorusAdapter(requireContext());
            recyclerAdapter.listener = this;
            return recyclerAdapter;
        });
        this.chorusId = LazyKt.lazy(() -> {
            Bundle bundle = getArguments();
            return bundle != null ? bundle.getString("chorus_id") : null;
        });
        this.recordId = LazyKt.lazy(() -> {
            Bundle bundle = getArguments();
            return bundle != null ? bundle.getString("record_id") : null;
        });
        this.songName = LazyKt.lazy(() -> {
            Bundle bundle = getArguments();
            return bundle != null ? bundle.getString("song_name") : null;
        });
    }

    @Override
    public View createHeaderView(PromptsView parent) {
        return parent != null ? parent.showTextRes(R.string.online_player_15) : null;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Adds 5 dp of spacing, converted to pixels with this fragment's context.
        return new SpaceItemDecoration(1, Utils.dpToPx(getContext(), 5.0F));
    }

    @Override
    public ChorusAdapter createAdapter() {
        // Returns the same lazily built adapter on every call, so the listener set in the
        // constructor stays attached.
        return (ChorusAdapter) adapter.getValue();
    }

    @Override
    public void onPresenterReady(ChorusInterface.ViewModel viewModel) {
        super.onPresenterReady(viewModel);

        // Observation is tied to this fragment's lifecycle, so updates stop when the fragment is
        // destroyed.
        viewModel.getLiveData().observe(this, new DispatchingObserver(this, 3));


    }

    @Override
    public void onLoadPage(int pageIndex) {

        ((ChorusInterface.ViewModel) getPresenter2()).loadData(pageIndex, 25, (String) recordId.getValue(), (String) chorusId.getValue());
    }

    @Override
    public void onItemClick(View view, PlayerChorusInfo.ChorusInfo item, int position) {
    }

    @Override
    public void onUserIconClick(PlayerChorusInfo.ChorusInfo item) {

        WrapperActivity.start(getContext(), Utils.parseIntOrZero(item.getUserId()));
    }

    @Override
    public void onPlayClick(PlayerChorusInfo.ChorusInfo item) {

        // Entries without a record id cannot be played, so the tap is ignored.
        if(item.getRecordId() != null) {

            PlayerActivity.Launcher.startWithRecord(getContext(), item.getRecordId(), 0, item);
        }

    }

    public final Lazy adapter;
    public final Lazy chorusId;
    public final Lazy recordId;
    public final Lazy songName;
}

/*
 * Observer for the play-info request that PlayerViewModel.loadPlayInfo starts on a cache miss. A
 * received Song is first stored in CacheRegistry under the request's id and useCache flag, then
 * handed to the view model's applyPlayInfo. The constructor keeps the id, the flag and the view
 * model for exactly these two steps.
 */
package com.daldatia.page.online;

import app.song.Song;
import app.util2.CacheRegistry;

import com.daldatia.base.MvpPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerViewModel$PlayInfoCallback extends MvpPresenterImpl.SimpleObserver {
    public final String id;
    public final boolean useCache;
    public final PlayerViewModel viewModel;

    public PlayerViewModel$PlayInfoCallback(String id, boolean useCache, PlayerViewModel viewModel) {
        this.viewModel = viewModel;
        this.id = id;
        this.useCache = useCache;
    }

    @Override
    public void release() {
        super.release();
        // After the base release, the view model gets the same "get_play_info" tag that showToast
        // dispatches.
        this.viewModel.showTitle("get_play_info");
    }

    @Override
    public void onValue(Object t) {
        Song song = (Song) t;
        Intrinsics.checkNotNullParameter(song, "t");
        // putCache gets the same id and useCache that loadPlayInfo pairs as its lookup key, so a
        // repeat request can be served from the cache.
        CacheRegistry.putCache(this.id, this.useCache, song);
        this.viewModel.applyPlayInfo(song);
    }

    @Override
    public void showToast(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        MvpPresenterImpl<?, ?> presenter = this.presenter;
        // The incoming tag is only null-checked; the dispatched toast always carries the fixed
        // "get_play_info" tag.
        presenter.dispatchToast(presenter.shouldDispatch(), "get_play_info", null);
    }
}

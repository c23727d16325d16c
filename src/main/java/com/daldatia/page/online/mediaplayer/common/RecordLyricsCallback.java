/*
 * Receives the combined result of the lyric downloads started by
 * CommonPlayerViewModel.loadLrcPaths. It appends those paths to the list of already cached paths
 * it was given and posts that same list object to the view model's lyric path LiveData. Its
 * showToast override does nothing beyond a null check on the tag.
 */
package com.daldatia.page.online.mediaplayer.common;

import com.daldatia.base.MvpPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RecordLyricsCallback extends MvpPresenterImpl.SimpleObserver {
    public final List downloadedPaths;
    public final CommonPlayerViewModel viewModel;

    public RecordLyricsCallback(List downloadedPaths,
                                CommonPlayerViewModel viewModel) {
        super();
        this.downloadedPaths = downloadedPaths;
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object o) {
        List pathList = (List) o;
        Intrinsics.checkNotNullParameter(pathList, "t");
        this.downloadedPaths.addAll(pathList);
        viewModel.getLrcPathsLiveData().postValue(this.downloadedPaths);
    }
    @Override
    public void showToast(String s) {
        Intrinsics.checkNotNullParameter(s, "tag");
    }
}

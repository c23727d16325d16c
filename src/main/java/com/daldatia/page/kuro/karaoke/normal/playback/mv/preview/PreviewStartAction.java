/*
 * When the observed task reaches onDone, starts playback of both players by subscribing to the
 * model's play() and ignoring its result.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.mv.preview;

import com.daldatia.base.MvpPresenterImpl;

import app.audio3.ExtensionsKt;

public class PreviewStartAction extends MvpPresenterImpl.EmptyObserver {

    public final PreviewViewModelImpl viewModel;

    public PreviewStartAction(PreviewViewModelImpl viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDone() {
        ExtensionsKt.subscribeCompletableQuietly(viewModel.getModel().play());
    }

}

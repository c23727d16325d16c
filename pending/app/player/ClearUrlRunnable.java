package app.player;

import com.daldatia.page.online.mediaplayer.common.CommonPlayerViewModel;

import callbacks.Task;

/**
 * Clears the view model's error tag when run.
 */
public final class ClearUrlRunnable implements Task {
    public final CommonPlayerViewModel viewModel;

    public ClearUrlRunnable(CommonPlayerViewModel commonPlayerViewModel) {
        this.viewModel = commonPlayerViewModel;
    }

    @Override
    public final void run() {
        CommonPlayerViewModel commonPlayerViewModel = this.viewModel;
        commonPlayerViewModel.errorTag = null;
    }
}

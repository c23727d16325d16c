/*
 * Rx Action that, when run, sets the captured view model's errorTag field to null and does nothing
 * else.
 */
package app.player;

import com.daldatia.page.online.mediaplayer.common.CommonPlayerViewModel;

import io.reactivex.functions.Action;

public final class ClearUrlRunnable implements Action {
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

package app.ixdetro;

import com.daldatia.page.onlineplayer.MvView;

import functional.Task;

/**
 * Drops the view's subscription reference so the countdown is no longer held once the stream ends.
 */
public class ClearRequestTask implements Task {

    public final MvView view;

    public ClearRequestTask(MvView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.subscription = null;
    }
}

/*
 * RxJava Action that, when run, sets the given MvView's hideDisposable to null, dropping the
 * subscription stored there.
 */
package app.ixdetro;

import com.daldatia.page.onlineplayer.MvView;

import io.reactivex.functions.Action;

public class ClearRequestTask implements Action {

    public final MvView view;

    public ClearRequestTask(MvView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.hideDisposable = null;
    }
}

/*
 * Reactive-streams subscriber that refreshes an MvView on each emitted item and counts down to
 * immersion mode. It pulls one item at a time: onSubscribe requests the first, and every onNext
 * requests the next through the Subscription stored in view.hideDisposable, the field
 * ClearRequestTask nulls.
 */
package app.ixdetro;

import com.daldatia.page.onlineplayer.MvView;

import com.lorvevo.app.kge.R;

import org.reactivestreams.Subscriber;

import org.reactivestreams.Subscription;

public class MvViewSubscriber implements Subscriber {

    public final MvView view;

    public MvViewSubscriber(MvView view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Subscription s) {
        MvView.updateProgress(view);
        MvView.updateDuration(view);
        // Six ticks: with one tick per onNext, enterImmersion fires on the sixth item.
        final int result = 6;
        view.hideTimeout = result;
        view.hideDisposable = s;
        s.request(1L);
    }

    @Override
    public void onNext(Object t) {
        final Long tick = (Long) t;
        view.viewBinder.setSelected(R.id.mv_iv4, view.playerDelegate.isPlaying());
        MvView.updateProgress(view);
        MvView view = this.view;
        long end = 0L;
        // count down the remaining ticks and finish once none are left
        if (end < view.hideTimeout) {
            // Locked on MvView.TAG so the decrement and the zero check happen together; once
            // hideTimeout is not positive, later items skip this block.
            synchronized (MvView.TAG) {
                MvView view2 = this.view;
                view2.hideTimeout -= 1L;
                if (end >= view2.hideTimeout) {
                    view2.enterImmersion();
                }
            }
        }
        view.hideDisposable.request(1L);
    }

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onComplete() {
    }
}

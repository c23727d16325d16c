package app.ixdetro;

import com.daldatia.page.onlineplayer.MvView;

import com.lorvevo.app.kge.R;

import org.reactivestreams.Subscriber;

import org.reactivestreams.Subscription;

/**
 * Drives a six-tick countdown on the MvView, requesting one item at a time so ticks never queue
 * up.
 */
public class MvViewSubscriber implements Subscriber {

    public final MvView view;

    public MvViewSubscriber(MvView view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Subscription s) {
        MvView.appetite(view);
        MvView.unshelve(view);
        // Six ticks: with one tick per onNext, onCountdownFinished fires on the sixth item.
        final int result = 6;
        view.remainingTicks = result;
        view.subscription = s;
        // Backpressure: only one item is requested here; each onNext requests the next.
        s.request(1L);
    }

    @Override
    public void onNext(Object t) {
        final Long tick = (Long) t;
        view.viewBinder.setViewValue(R.id.mv_iv4, view.frameSource.current());
        MvView.appetite(view);
        MvView view = this.view;
        long end = 0L;
        // count down the remaining ticks and finish once none are left
        if (end < view.remainingTicks) {
            // Decrement and check are done under the shared lock so the finish callback runs once
            // even if ticks race.
            synchronized (MvView.TAG) {
                MvView view2 = this.view;
                view2.remainingTicks -= 1L;
                if (end >= view2.remainingTicks) {
                    view2.onCountdownFinished();
                }
            }
        }
        // Keeps pulling after the countdown ends; the count stays at zero and the finish callback
        // does not repeat.
        view.subscription.request(1L);
    }

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onComplete() {
    }
}

/*
 * Reactive Streams subscriber that feeds recording progress to a callback one item at a time. It
 * stores its subscription on the owning controller so that listeners such as RecorderErrorListener
 * can cancel it.
 */
package app.audio3;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ProgressSubscriber implements Subscriber {
    public final AudioPlayerController owner;
    public final AudioPlayerController.ProgressCallback callback;
    public final int maxValue;

    public ProgressSubscriber(AudioPlayerController owner, AudioPlayerController.ProgressCallback callback, int maxValue) {
        this.owner = owner;
        this.callback = callback;
        this.maxValue = maxValue;
    }

    @Override // ps.Subscriber
    public void onSubscribe(Subscription subscription) {
        this.owner.progressSubscription = subscription;
        subscription.request(1L);
    }

    @Override // ps.Subscriber
    public void onNext(Object value) {
        Long position = (Long) value;
        if (Utils.isNotNull(this.callback)) {
            // The position is capped at maxValue, and the state is 2 once the position reaches
            // maxValue, otherwise 1. With maxValue 60, position 59 gives (59, 1) and 61 gives (60,
            // 2).
            this.callback.onProgress(Math.min(position.longValue(), this.maxValue), this.maxValue <= position.longValue() ? 2 : 1);
        }
        // Requests the next item even when there is no callback. Without this request no further
        // values would arrive.
        this.owner.progressSubscription.request(1L);
    }

    @Override // ps.Subscriber
    public void onError(Throwable e) {
        Logger2.logErrorWithThrowable("hb.i2", "onError: ", e);
    }

    @Override // ps.Subscriber
    public void onComplete() {
    }
}

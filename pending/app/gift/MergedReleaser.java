package app.gift;

import app.ads.PopupHolder;
import app.ads.Recyclable;
import app.ads.Releaser;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * The ads SDK's release callbacks (popups and items passed back) and a subscriber that R8 merged
 * into PlayerLauncher. Nothing in the app creates one.
 */
public class MergedReleaser implements Releaser, Subscriber<Subscription> {

    public static final Releaser INSTANCE = new MergedReleaser();

    @Override
    public void releasePopup(Object popup) {
        // Accepts only PopupHolder instances; any other type throws ClassCastException.
        PopupHolder popupHolder = (PopupHolder) popup;
        popupHolder.destroy();
    }

    @Override
    public void onNext(Subscription subscription) {
        // Requests on each emitted subscription.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public void onSubscribe(Subscription subscription) {

    }

    @Override
    public void releaseItem(Object item) {
        // Accepts only Recyclable instances; any other type throws ClassCastException.
        Recyclable recyclable = (Recyclable) item;
        recyclable.release();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onComplete() {

    }
}

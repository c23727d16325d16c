package youtube.player;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldatia.widget.youtube.YouTubePlayerView;

import app.audio3.Logger2;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;



/**
 * Starts a 30-second load timer when a page begins and cancels it when the page finishes.
 */
public class PlayerWebViewClient extends WebViewClient {
    public final YouTubePlayerView playerView;

    public PlayerWebViewClient(YouTubePlayerView playerView) {
        super();
        this.playerView = playerView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger2.logDebug(YouTubePlayerView.TAG, "onPageFinished: " + url);

        super.onPageFinished(view, url);
        // Cancels the pending timeout so a finished page is not reported as failed. The field is
        // cleared afterwards, so a second call does nothing.
        playerView.cancelTimeout();
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger2.logDebug(YouTubePlayerView.TAG, "onPageStarted: " + url);

        super.onPageStarted(view, url, favicon);
        // An earlier page's timer is cancelled, so it cannot fire and clear the new handle.
        playerView.cancelTimeout();
        // Reports an error if the page is still loading after 30 seconds.
        TimeUnit unit = TimeUnit.SECONDS;
        // Completes once after 30 seconds on the computation scheduler, observed on the view's thread.
        Completable timeout = Completable.timer(30L, unit, Schedulers.computation())
                .observeOn(Schedulers.from(playerView::post));
        CompletableObserver observer = new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Keeps the handle so onPageFinished can cancel the timer.
                playerView.timeoutDisposable = disposable;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Reports -100 only if the page is still below full progress when the timer fires.
                if (playerView.getProgress() < 100) {
                    Logger2.logDebug(YouTubePlayerView.TAG, "onError: -100");
                    playerView.onError(-100);
                }
                playerView.timeoutDisposable = null;
            }
        };
        timeout.subscribe(observer);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        int code = error.getErrorCode();
        Logger2.logError(YouTubePlayerView.TAG, "onReceivedError: " + code + "/" + error.getDescription());
        // -1 is WebViewClient.ERROR_UNKNOWN. It is logged but not reported to the view; so is a
        // sub-resource's failure once the page has finished. The page is built from a string, so
        // while it loads its failures are those of the player's script.
        if (code == -1 || !request.isForMainFrame() && playerView.timeoutDisposable == null) {
            return;
        }
        playerView.onError(code);
    }
}

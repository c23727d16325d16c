package youtube.player;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldatia.base.RequestHelper;
import com.daldatia.widget.youtube.YouTubePlayerView;

import app.audio3.Logger2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import pp.q_2;

import qo.s_2;

import zo.h_2;
import zo.k_2;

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
        RequestHelper.logMessage("onPageFinished: ", url, YouTubePlayerView.TAG);

        super.onPageFinished(view, url);
        // Cancels the pending timeout so a finished page is not reported as failed. The field is
        // cleared afterwards, so a second call does nothing.
        if (playerView.timeoutDisposable != null && !playerView.timeoutDisposable.isDisposed()) {
            playerView.timeoutDisposable.dispose();
        }
        playerView.timeoutDisposable = null;
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        RequestHelper.logMessage("onPageStarted: ", url, YouTubePlayerView.TAG);

        super.onPageStarted(view, url, favicon);
        // Reports an error if the page is still loading after 30 seconds.
        TimeUnit unit = TimeUnit.SECONDS;
        s_2 timerScheduler = mp.a_2.a;
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(timerScheduler, "scheduler is null");
        // Completes once after 30 seconds on the timer scheduler.
        qo.b_2 timeout = new k_2(30L, unit, timerScheduler).i(mp.a_2.c);
        s_2 observeScheduler = ro.a_2.a();
        qo.c_2 observer = new qo.c_2() {
            @Override
            public void c(so.b_2 disposable) {
                // Keeps the handle so onPageFinished can cancel the timer.
                playerView.timeoutDisposable = disposable;
            }

            @Override
            public void b(Throwable e) {

            }

            @Override
            public void a() {
                // Reports -100 only if the page is still below full progress when the timer fires.
                if (playerView.getProgress() < 100) {
                    Logger2.log(YouTubePlayerView.TAG, "onError: -100");
                    playerView.onError(-100);
                }
                playerView.timeoutDisposable = null;
            }
        };
        try {
            // The subscribe call cannot declare checked throwables. Other failures are reported,
            // then rethrown wrapped in a NullPointerException with the original as its cause.
            timeout.b(new h_2.a_2(observer, observeScheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            q_2.b(e);
            kp.a_2.b(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(e);
            throw npe;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        int code = error.getErrorCode();
        Logger2.logError(YouTubePlayerView.TAG, "onReceivedError: " + code + "/" + error.getDescription());
        // -1 is WebViewClient.ERROR_UNKNOWN. It is logged but not reported to the view.
        if (code == -1) {
            return;
        }
        playerView.onError(code);
    }
}

package com.daldatia.widget.youtube;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

import app.audio3.Logger2;
import io.reactivex.disposables.Disposable;
import youtube.player.JsEvaluateTask;
import youtube.player.PlayerEventListener;
import youtube.player.PlayerReadyCallback;
import youtube.player.PlayerWebViewClient;
import youtube.player.YouTubePlayer2;

/**
 * Plays one YouTube video through the IFrame player API in a WebView. The page reports back
 * through the "YouTubeBridge" object: ready, state changes (YT.PlayerState codes, which the
 * listeners get as onVolumeChanged), the time and errors. Times are kept in milliseconds.
 */
@SuppressLint("SetJavaScriptEnabled")
public class YouTubePlayerView extends WebView implements YouTubePlayer2 {
    public static final String TAG = "YouTubePlayerView";

    /** The page-load timer of PlayerWebViewClient; cleared when the page finishes. */
    public Disposable timeoutDisposable;

    private final CopyOnWriteArraySet<PlayerEventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<PlayerReadyCallback> readyCallbacks = new CopyOnWriteArraySet<>();
    private String videoId;
    private boolean ready;
    private long currentTime;
    private long duration;
    private int volume = 100;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        setWebViewClient(new PlayerWebViewClient(this));
        addJavascriptInterface(new Bridge(), "YouTubeBridge");
    }

    public boolean addListener(PlayerEventListener listener) {
        return listeners.add(listener);
    }

    public boolean addPlayerReadyCallback(PlayerReadyCallback callback) {
        return readyCallbacks.add(callback);
    }

    /**
     * Loads the player page for videoId; startPos and endPos are in milliseconds (0 for none).
     * callback gets the player once the page reports ready.
     */
    public void initialize(String videoId, PlayerReadyCallback callback, int startPos, int endPos) {
        this.videoId = videoId;
        this.ready = false;
        this.currentTime = 0;
        this.duration = 0;
        if (callback != null) {
            readyCallbacks.add(callback);
        }
        String vars = "autoplay:0,controls:0,playsinline:1,rel:0,start:" + startPos / 1000
                + (endPos > 0 ? ",end:" + endPos / 1000 : "");
        String html = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>html,body{margin:0;height:100%;background:#000}</style></head><body>"
                + "<div id=\"player\"></div>"
                + "<script src=\"https://www.youtube.com/iframe_api\"></script><script>"
                + "var player;var timer;"
                + "function onYouTubeIframeAPIReady(){player=new YT.Player('player',{width:'100%',height:'100%',"
                + "videoId:'" + videoId + "',playerVars:{" + vars + "},events:{"
                + "onReady:function(){YouTubeBridge.onReady();},"
                + "onStateChange:function(e){YouTubeBridge.onStateChange(e.data);},"
                + "onError:function(e){YouTubeBridge.onError(e.data);}}});"
                + "timer=setInterval(function(){if(player&&player.getCurrentTime){"
                + "YouTubeBridge.onTime(player.getCurrentTime(),player.getDuration());}},100);}"
                + "</script></body></html>";
        loadDataWithBaseURL("https://www.youtube.com", html, "text/html", "utf-8", null);
    }

    /** Tells the listeners of an error: a player error code, a WebView error, or -100 for a timeout. */
    public void onError(int code) {
        for (PlayerEventListener listener : listeners) {
            listener.onError(code);
        }
    }

    private void evaluate(String script) {
        post(() -> new JsEvaluateTask(this, script, null).run());
    }

    @Override
    public void loadVideo(float videoSecond, boolean isAuto) {
        if (videoId == null) {
            return;
        }
        evaluate(String.format(Locale.US, "player.%s({videoId:'%s',startSeconds:%f});",
                isAuto ? "loadVideoById" : "cueVideoById", videoId, videoSecond));
    }

    @Override
    public void play() {
        evaluate("player.playVideo();");
    }

    @Override
    public void pause() {
        evaluate("player.pauseVideo();");
    }

    @Override
    public void seekTo(float seconds) {
        seek(seconds, true);
    }

    public void seek(float seconds, boolean allowSeekAhead) {
        currentTime = (long) (seconds * 1000);
        evaluate(String.format(Locale.US, "player.seekTo(%f,%b);", seconds, allowSeekAhead));
    }

    @Override
    public void stop() {
        evaluate("player.stopVideo();");
    }

    /** Stops the video and drops the listeners and the load timer; initialize starts again. */
    @Override
    public void release() {
        if (ready) {
            stop();
        }
        ready = false;
        listeners.clear();
        readyCallbacks.clear();
        cancelTimeout();
    }

    /** Cancels the page's load timeout, if one is pending, and clears its handle. */
    public void cancelTimeout() {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        timeoutDisposable = null;
    }

    /** Silences the video (the room's sound switch); unMute gives the sound back. */
    public void mute() {
        evaluate("player.mute();");
    }

    public void unMute() {
        evaluate("player.unMute();");
    }

    @Override
    public long getCurrentTime() {
        return currentTime;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getVolume() {
        return volume;
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
        evaluate("player.setVolume(" + volume + ");");
    }

    /** The page's calls; they come on a WebView thread and are handed to the main thread. */
    private final class Bridge {
        @JavascriptInterface
        public void onReady() {
            post(() -> {
                ready = true;
                Logger2.logDebug(TAG, "onReady: " + videoId);
                for (PlayerReadyCallback callback : readyCallbacks) {
                    callback.onPlayerReady(YouTubePlayerView.this);
                }
            });
        }

        @JavascriptInterface
        public void onStateChange(int state) {
            post(() -> {
                for (PlayerEventListener listener : listeners) {
                    listener.onVolumeChanged(state);
                }
            });
        }

        @JavascriptInterface
        public void onTime(float seconds, float total) {
            post(() -> {
                currentTime = (long) (seconds * 1000);
                duration = (long) (total * 1000);
            });
        }

        @JavascriptInterface
        public void onError(int code) {
            post(() -> YouTubePlayerView.this.onError(code));
        }
    }
}

/*
 * Receives player events from page JavaScript through @JavascriptInterface methods, which the
 * WebView runs on its own bridge thread rather than the UI thread. Each event is logged (except
 * current-time updates) and forwarded to the single BridgeListener passed in at construction. Raw
 * integer state and error codes are turned into PlayerState and PlayerError by a linear search
 * over each enum's values array. Those arrays are built lazily once and then reused.
 */
package app.youtube;

import android.webkit.JavascriptInterface;

import app.audio3.Logger2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.widget.LogHelper;

public final class YouTubeBridge {
    
    /**
     * Receives every event and is not null-checked, so a null listener fails on the first
     * callback.
     */
    public final BridgeListener player;
    
    /**
     * values() returns a new array each time, so caching one through the lazy avoids that cost on
     * every lookup.
     */
    public final Lazy stateValues = LazyKt.lazy(StateValuesHolder.instance);
    
    public final Lazy errorValues = LazyKt.lazy(ErrorValuesHolder.instance);

    public interface BridgeListener extends BridgeEvents {
        
        void updateCurrentTime(float seconds);

        
        void updateLoadedFraction(float fraction);

        
        void onMuteChanged(boolean muted);

        
        void onPlayerReady2();

        
        void updateDuration(float seconds);

        
        void onVolumeChanged(int percent);
    }

    
    public static final class StateValuesHolder extends Lambda<YouTubePlayer2.PlayerState[]> implements Function0<YouTubePlayer2.PlayerState[]> {
        public static final StateValuesHolder instance = new StateValuesHolder();

        public StateValuesHolder() {
            super(0);
        }

        @Override
        public final YouTubePlayer2.PlayerState[] invoke() {
            return YouTubePlayer2.PlayerState.values();
        }
    }

    
    public static final class ErrorValuesHolder extends Lambda<YouTubePlayer2.PlayerError[]> implements Function0<YouTubePlayer2.PlayerError[]> {
        public static final ErrorValuesHolder instance = new ErrorValuesHolder();

        public ErrorValuesHolder() {
            super(0);
        }

        @Override
        public final YouTubePlayer2.PlayerError[] invoke() {
            return YouTubePlayer2.PlayerError.values();
        }
    }

    public YouTubeBridge(BridgeListener bridgeListener) {
        super();
        this.player = bridgeListener;
    }

    @JavascriptInterface
    
    public final void onLog(String msg) {
        // A null message from JavaScript throws here, before anything is logged.
        Intrinsics.checkNotNullParameter(msg, "log");
        Logger2.logInfo("YouTubeBridge", "onLog: " + msg);
    }

    @JavascriptInterface
    
    public final void onCurrentTime(float second) {
        this.player.updateCurrentTime(second);
    }

    @JavascriptInterface
    
    public final void onDuration(float second) {
        Logger2.logInfo("YouTubeBridge", "onDuration: " + second);
        this.player.updateDuration(second);
    }

    @JavascriptInterface
    
    public final void onError(int errorCode) {
        Logger2.logError("YouTubeBridge", "onError: " + errorCode);
        // Example: 150 gives VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER2; -6 matches both
        // CONNECTION_CLOSED and CONNECTION_ABORTED, and declaration order picks CLOSED; -2 gives
        // NAME_NOT_RESOLVED; 7 matches nothing.
        YouTubePlayer2.PlayerError[] values = (YouTubePlayer2.PlayerError[]) this.errorValues.getValue();
        int length = values.length;
        YouTubePlayer2.PlayerError playerError = null;
        int i = 0;
        // The first error with a matching code wins; unknown codes fall back to UNKNOWN
        while (true) {
            if (i >= length) {
                break;
            }
            YouTubePlayer2.PlayerError candidate = values[i];
            if (candidate.getValue() == errorCode) {
                playerError = candidate;
                break;
            }
            i++;
        }
        if (playerError == null) {
            playerError = YouTubePlayer2.PlayerError.UNKNOWN;
        }
        this.player.onPlayerError(playerError);
    }

    @JavascriptInterface
    
    public final void onMute(boolean muted) {
        Logger2.logInfo("YouTubeBridge", "onMute: " + muted);
        this.player.onMuteChanged(muted);
    }

    @JavascriptInterface
    
    public final void onPlayerReady() {
        Logger2.logInfo("YouTubeBridge", "onPlayerReady: ");
        this.player.onPlayerReady2();
    }

    @JavascriptInterface
    
    public final void onStateChange(int state) {
        LogHelper.log("onStateChange: ", state, "YouTubeBridge");
        // Example: 5 gives CUED, 1 gives PLAYING, and 4 has no entry, so it falls back like any
        // other unlisted code.
        YouTubePlayer2.PlayerState[] value = (YouTubePlayer2.PlayerState[]) this.stateValues.getValue();
        int length = value.length;
        YouTubePlayer2.PlayerState playerState = null;
        int index = 0;
        // Unknown state codes fall back to UN_STARTED
        while (true) {
            if (index >= length) {
                break;
            }
            YouTubePlayer2.PlayerState candidate = value[index];
            if (candidate.getValue() == state) {
                playerState = candidate;
                break;
            }
            index++;
        }
        if (playerState == null) {
            playerState = YouTubePlayer2.PlayerState.UN_STARTED;
        }
        this.player.onPlayerStateChange(playerState);
    }

    @JavascriptInterface
    
    public final void onVideoLoadedFraction(float fraction) {
        Logger2.logInfo("YouTubeBridge", "onVideoLoadedFraction: " + fraction);
        this.player.updateLoadedFraction(fraction);
    }

    @JavascriptInterface
    
    public final void onVolume(int percent) {
        LogHelper.log("onVolume: ", percent, "YouTubeBridge");
        this.player.onVolumeChanged(percent);
    }
}

/*
 * Wraps one JavaScript evaluation on the player view as an RxJava Action, so it can be scheduled
 * like other work. The script is logged first, and any exception thrown by the evaluation is
 * printed instead of being passed on.
 */
package youtube.player;

import android.webkit.ValueCallback;

import com.daldatia.widget.youtube.YouTubePlayerView;

import app.audio3.Logger2;
import io.reactivex.functions.Action;

public final class JsEvaluateTask implements Action {
    public final YouTubePlayerView playerView;
    public final String script;
    public final ValueCallback callback;

    public JsEvaluateTask(YouTubePlayerView playerView, String script, ValueCallback callback) {
        this.playerView = playerView;
        this.script = script;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            Logger2.logDebug(YouTubePlayerView.TAG, "evaluateJavascript: " + script);
            playerView.evaluateJavascript(script, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

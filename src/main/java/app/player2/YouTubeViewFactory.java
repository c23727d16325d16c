/*
 * Creates a YouTubePlayerView on the application context with a null second argument; each
 * YouTubePlayer2 calls it through its own lazy on first view access.
 */
package app.player2;

import com.daldatia.widget.youtube.YouTubePlayerView;
import com.lorvevo.app.kge.context.HeroApplication;

import cq.Lambda;
import kotlin.jvm.functions.Function0;

public final class YouTubeViewFactory extends Lambda implements Function0<YouTubePlayerView> {
	public static final YouTubeViewFactory INSTANCE = new YouTubeViewFactory();

	public YouTubeViewFactory() {
		super(0);
	}

	@Override
	public final YouTubePlayerView invoke() {
		return new YouTubePlayerView(HeroApplication.instance, null);
	}
}

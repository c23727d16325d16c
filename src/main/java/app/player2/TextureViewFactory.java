/*
 * Builds a TextureView on the application context; VideoPlayer's static lazy calls it once, so
 * every video player shares that view.
 */
package app.player2;

import android.view.TextureView;

import com.lorvevo.app.kge.context.HeroApplication;

import cq.Lambda;
import kotlin.jvm.functions.Function0;

public final class TextureViewFactory extends Lambda implements Function0<TextureView> {
	public static final TextureViewFactory INSTANCE = new TextureViewFactory();

	public TextureViewFactory() {
		super(0);
	}

	@Override
	public final TextureView invoke() {
		return new TextureView(HeroApplication.instance);
	}
}

/*
 * Hands a TextureView's surface to a MediaPlayer and keeps the first SurfaceTexture so it can be
 * put back later.
 */
package app.player2;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import kotlin.ResultKt;

public final class PlayerSurfaceListener implements TextureView.SurfaceTextureListener {
	public final MediaPlayer mediaPlayer;
	public final TextureView textureView;
	public SurfaceTexture surfaceTexture;

	public PlayerSurfaceListener(MediaPlayer mediaPlayer, TextureView textureView) {
		this.mediaPlayer = mediaPlayer;
		this.textureView = textureView;
	}

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		SurfaceTexture savedTexture = surfaceTexture;
		// Later availabilities put the kept texture back into the view, and any failure there is
		// swallowed.
		if (savedTexture != null)
			try {
				/* Reattach the texture kept from the first attachment */
				textureView.setSurfaceTexture(savedTexture);
			} catch (Throwable e) {
				ResultKt.createFailure(e);
			}
		else
			try {
				mediaPlayer.setSurface(new Surface(surface));
				surfaceTexture = surface;
			} catch (Exception e) {
				// The texture is freed and none is kept, so the next availability tries the player
				// again.
				surface.release();
			}
	}

	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning false stops the TextureView from releasing the texture itself, letting the
		// kept texture outlive detachment until VideoPlayer.release frees it.
		return false;
	}

	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
}

package app.karaoke.youtube;

import android.app.Activity;
import android.view.View;

import app.audio3.ExtensionsKt;

import com.daldatia.page.live.room.widget.GiftFrame;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable whose mode selects the job; payload and extra must be the types cast for that mode.
 * (R8 had merged a library's SDK-kit log into it as a third kind: that half is SdkKitsLogTask.)
 */
public final class DeferredTask implements Runnable {

	public DeferredTask(Object payload, Object extra, int mode) {
		super();
		this.mode = mode;
		this.payload = payload;
		this.extra = extra;
	}
	public final int mode;
	public final Object payload;
	public final Object extra;

	@Override
	public final void run() {
		switch (mode) {
		case 0:
			View view = (View) payload;
			YouTubeFragment fragment = (YouTubeFragment) extra;
			Intrinsics.checkNotNullParameter(view, "$this_apply");
			Intrinsics.checkNotNullParameter(fragment, "this$0");
			Activity activity = fragment.getActivity();
			// Padding stays 0 when the activity or the anchor view is absent.
			int i = 0;
			if (activity != null) {
				View anchor = activity.findViewById(R.id.room_cl1);
				if (anchor != null) {
					i = anchor.getHeight();
				}
			}
			ExtensionsKt.setPaddingTop(view, i);
			return;
		case 1:
			GiftFrame giftFrame = (GiftFrame) payload;
			GiftFrame.BingoEffectView bingoEffectView = (GiftFrame.BingoEffectView) extra;
			Intrinsics.checkNotNullParameter(giftFrame, "this$0");
			Intrinsics.checkNotNullParameter(bingoEffectView, "$drawable");
			// Detach before releasing to the pool so a reused view has no parent.
			giftFrame.removeViewInLayout(bingoEffectView);
			giftFrame.bingoViewPool.release(bingoEffectView);
			return;
		}
	}
}

package app.karaoke.youtube;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.audio3.ExtensionsKt;

import com.daldatia.page.live.room.widget.GiftFrame;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import yb.p_2;

/**
 * Runnable whose mode selects the job; payload and extra must be the types cast for that mode.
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
		default:
			Context context = (Context) payload;
			p_2 logger = (p_2) extra;
			Intrinsics.checkNotNullParameter(context, "$context");
			Intrinsics.checkNotNullParameter(logger, "$logger");
			Bundle bundle = new Bundle();
			// The two arrays are parallel; index i pairs a class name with its key, and the bit i
			// marks it present.
			String[] classNames = {"com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share", "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All", "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService"};
			String[] keys = {"core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included", "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included", "billing_service_lib_included"};
			int index = 0;
			int bitmask = 0;
			// Walks indexes 0 to 10, the eleven entries in each array; a missing class leaves its
			// key and bit unset.
			do {
				int next = index + 1;
				String className = classNames[index];
				String key = keys[index];
				try {
					Class.forName(className);
					bundle.putInt(key, 1);
					// For example, only the first and third classes present gives bitmask 0b101 =
					// 5.
					bitmask |= 1 << index;
				} catch (ClassNotFoundException ignored) {
				}
				if (next <= 10) {
					index = next;
				} else {
					SharedPreferences sharedPreferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
					// Logs only when the set of present classes differs from the stored mask, then
					// stores the new mask.
					if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
						sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply();
						logger.g("fb_sdk_initialize", null, bundle);
					}
					return;
				}
			} while (index <= 10);
		}
	}
}

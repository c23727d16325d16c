/*
 * Probes eleven class names with Class.forName. Each class that is found sets its key to 1 in a
 * bundle and sets its bit in a mask. After the last probe, the mask is compared with the one
 * stored in shared preferences; if it differs, the new mask is stored and an initialize event is
 * logged with the bundle. So the same set of present classes is logged only once, until it
 * changes.
 */
package app.karaoke.youtube;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import yb.p_2;

/**
 * A social SDK's check of which of its kits are present, logged once per change (the SDK's own
 * code under shrunk names); R8 had merged it into DeferredTask as its third kind. Nothing of the
 * app creates it.
 */
public final class SdkKitsLogTask implements Runnable {
	/**
	 * payload must be a Context and extra the logger; run casts both.
	 */
	public final Object payload;
	public final Object extra;

	public SdkKitsLogTask(Object payload, Object extra) {
		this.payload = payload;
		this.extra = extra;
	}

	@Override
	public final void run() {
		Context context = (Context) payload;
		p_2 logger = (p_2) extra;
		Intrinsics.checkNotNullParameter(context, "$context");
		Intrinsics.checkNotNullParameter(logger, "$logger");
		Bundle bundle = new Bundle();
		// The two arrays are parallel: bit i of the mask, classNames[i] and keys[i] belong
		// together, with bits 0 to 10.
		String[] classNames = {"com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share", "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All", "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService"};
		String[] keys = {"core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included", "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included", "billing_service_lib_included"};
		int index = 0;
		int bitmask = 0;
		do {
			int next = index + 1;
			String className = classNames[index];
			String key = keys[index];
			try {
				Class.forName(className);
				bundle.putInt(key, 1);
				// For example, if only the first and fourth classes are found, the mask is 1 | 8 =
				// 9.
				bitmask |= 1 << index;
			} catch (ClassNotFoundException ignored) {
			}
			// next goes from 1 to 11; after index 10 it is 11, so the else branch runs and the
			// loop ends by return, not by the while test.
			if (next <= 10) {
				index = next;
			} else {
				SharedPreferences sharedPreferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
				// The default is 0, so when no class is present and no mask was ever stored,
				// nothing is written or logged.
				if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
					sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply();
					// The bundle holds keys only for the classes that were found.
					logger.g("fb_sdk_initialize", null, bundle);
				}
				return;
			}
		} while (index <= 10);
	}
}

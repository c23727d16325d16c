/*
 * One holder that serves three callback interfaces and casts target to a different type in each.
 * As a Context, it builds pooled SVGA gift views. As a GrowthFundPresenter, it turns a web command
 * into a reward request. As an mh.a_2, it wires an analytics listener once the provider arrives.
 * Only the method matching the type passed to the constructor may be called, or the cast fails.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;
import android.util.Log;

import com.daldatia.base.ResponseMapper;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import app.store.GrowthFundPresenter;
import app.audio3.ObjectPool;
import app.data.WebClientCommand;
import app.measurement.service.l1_2;

public final class RoomCallbackHelper implements ObjectPool.Factory, Function, ji.a_2.a_3 {
   public final Object target;

   public RoomCallbackHelper(Object target) {
      this.target = target;
   }

   @Override
   public void a(ji.b_2 provider) {
      mh.a_2 e = ((mh.a_2) target);
      Objects.requireNonNull(e);
      f.d_2.h0.d("AnalyticsConnector now available.");
      hh.a_2 analyticsConnector = (hh.a_2) provider.get();
      l1_2 analyticsConnectorListener = new l1_2(analyticsConnector);
      mh.b_2 deferredBreadcrumbSource = new mh.b_2();
      // Registration is tried under origin "clx" and, if that returns null, under "crash"; only a
      // non-null result leads to the wiring below.
      hh.a_2.a_3 registration = analyticsConnector.g("clx", deferredBreadcrumbSource);
      if (registration == null) {
         if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
         }
         registration = analyticsConnector.g("crash", deferredBreadcrumbSource);
         if (registration != null) {
            Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
         }
      }

      if (registration != null) {
         f.d_2.h0.d("Registered Firebase Analytics listener.");
         fe.t_2 logger = new fe.t_2();
         oh.c_2 debounced = new oh.c_2(analyticsConnectorListener, 500, TimeUnit.MILLISECONDS);
         // Inside the lock on target, each element of its d collection is first passed to logger.
         // Then the same logger and wrapped listener are stored on both the source and target, so
         // other code locking target sees them set together.
         synchronized (e) {
            for (ph.a_2 accessListener : e.d) {
               logger.b(accessListener);
            }
            deferredBreadcrumbSource.b = logger;
            deferredBreadcrumbSource.a = debounced;
            e.c = logger;
            e.b = debounced;
         }
      } else {
         f.d_2.h0.k("Could not register Firebase Analytics listener; a listener is already registered.");
      }
   }

   @Override
   public Object newObject() {
      final Context context = (Context) target;
      Intrinsics.checkNotNullParameter(context, "$context");
      return new GiftFrame.SvgaGiftView(context);
   }

   @Override
   public Object apply(Object object) {
      final GrowthFundPresenter presenter = ((GrowthFundPresenter)target);
      final WebClientCommand webCmd = (WebClientCommand)object;

      Intrinsics.checkNotNullParameter(presenter, "this$0");
      Intrinsics.checkNotNullParameter(webCmd, "webCmd");

      // Any other command, or a missing extra, fails with ApiException code 4005 instead of making
      // a request.
      if (!Intrinsics.areEqual(webCmd.getCommand(), "notify_konline_reward_res") || webCmd.getExtra() == null) {
         throw new com.daldatia.base.ApiException(4005, com.daldatia.base.ApiException.FALLBACK_MESSAGE);
      }
      return presenter.getRepository().requestReward(webCmd.getExtra())
         .map(ResponseMapper.REWARD_MAPPER);
   }
}

package com.daldatia.page.live.room.widget;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * 回调适配器
 */

public final class ActionCallbackAdapter implements vq.h_2.b_2 {
   public final Function0<Unit> callback;

   public ActionCallbackAdapter(final Function0<Unit> callback) {
      this.callback = callback;
   }

   @Override
   public void a(wq.d_2 timer) {
      // ignore
   }

   @Override
   public void b(wq.b_2 danmaku) {
      // ignore
   }

   @Override
   public void c() {
      // ignore
   }

   /**
    * Only the d callback is forwarded; timer, danmaku and c events are dropped.
    */
   @Override
   public void d() {
      callback.invoke();
   }

}

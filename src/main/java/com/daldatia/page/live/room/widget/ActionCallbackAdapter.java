package com.daldatia.page.live.room.widget;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * 回调适配器
 */

public final class ActionCallbackAdapter implements DrawHandler.Callback {
   public final Function0<Unit> callback;

   public ActionCallbackAdapter(final Function0<Unit> callback) {
      this.callback = callback;
   }

   @Override
   public void updateTimer(DanmakuTimer timer) {
      // ignore
   }

   @Override
   public void danmakuShown(BaseDanmaku danmaku) {
      // ignore
   }

   @Override
   public void drawingFinished() {
      // ignore
   }

   /**
    * Only the prepared callback is forwarded; timer, danmaku and drawing-finished events are dropped.
    */
   @Override
   public void prepared() {
      callback.invoke();
   }

}

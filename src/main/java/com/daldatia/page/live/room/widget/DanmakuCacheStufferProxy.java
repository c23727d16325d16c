/*
 * Hooks into danmaku cache drawing. Before an item is drawn, an image named by its tag is loaded
 * off the main thread and placed into its spannable text. On release, the item's text and tag are
 * cleared. PrepareDrawing does the loading, using scope for its lifetime, danmakuView for the
 * redraw and iconSize for the bounds.
 */
package com.daldatia.page.live.room.widget;

import android.text.Spannable;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/**
 * 对象缓存加载代理器
 */

public final class DanmakuCacheStufferProxy extends BaseCacheStuffer.Proxy {
   public final CoroutineScope scope;
   public final IDanmakuView danmakuView;
   /**
    * Width and height in pixels given to each loaded image.
    */
   public final int iconSize;

   public DanmakuCacheStufferProxy(CoroutineScope scope, IDanmakuView danmakuView, int iconSize) {
      Intrinsics.checkNotNullParameter(scope, "scope");
      Intrinsics.checkNotNullParameter(danmakuView, "danmakuView");
      this.scope = scope;
      this.danmakuView = danmakuView;
      this.iconSize = iconSize;
   }

   @Override
   public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
      Object content = danmaku != null ? danmaku.text : null;
      Spannable spannable = content instanceof Spannable ? (Spannable) content : null;
      // Plain or null text has nothing to decorate, so no load is started.
      if (spannable == null) {
         return;
      }

      // the tag carries the url of the image to draw into the text
      Object tag = danmaku.tag;
      String imageUrl = tag instanceof String ? (String)tag : null;
      if (imageUrl == null) return;

      // Returns at once; the load runs on the IO dispatcher, and the item is invalidated when it
      // is done.
      kotlinx.coroutines.BuildersKt.launch(scope, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new PrepareDrawing(imageUrl, danmaku, spannable, this, null));
   }

   @Override
   public void releaseResource(final BaseDanmaku danmaku) {
      if (danmaku != null) {
         danmaku.text = null;
      }
      if (danmaku != null) {
         danmaku.tag = null;
      }
   }

}

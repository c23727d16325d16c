/*
 * Prepares danmaku for drawing. It acts only when an item's text is a Spannable and its tag is a
 * String, which is used as an image address. A coroutine on the IO dispatcher then puts the loaded
 * image into the text and asks the held view to redraw the item. Releasing an item clears both its
 * text and its tag.
 */
package app.home.recommend;

import android.text.Spannable;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.GlobalScope;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

public final class DanmakuStufferProxy extends BaseCacheStuffer.Proxy {
    /**
     * Each PrepareDrawingCoroutine gets this view for its redraw call. It may be null, and the
     * coroutine checks for that before invalidating.
     */
    public final IDanmakuView drawCallback;

    public DanmakuStufferProxy(IDanmakuView danmaku) {
        this.drawCallback = danmaku;
    }

    @Override
    public void prepareDrawing(BaseDanmaku dmaku, boolean fromWorkerThread) {
        Object text = dmaku != null ? dmaku.text : null;
        Spannable spannable2 = text instanceof Spannable ? (Spannable)text : null;
        if (spannable2 == null) {
            return;
        }
        Object data = dmaku.tag;
        String url = data instanceof String ? (String)data : null;
        if (url == null) {
            return;
        }
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new PrepareDrawingCoroutine(url, dmaku, spannable2, this, null));
    }

    @Override
    public void releaseResource(BaseDanmaku item) {
        if (item != null) item.text = null;
        if (item != null) item.tag = null;
    }
}

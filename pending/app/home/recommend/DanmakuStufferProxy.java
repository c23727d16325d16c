package app.home.recommend;

import android.text.Spannable;

import lq.c1_2;

/**
 * Loads a remote image for a danmaku item in the background, then hands the item back to the view
 * to be drawn.
 */
public final class DanmakuStufferProxy extends xq.b_2.a_2 {
    public final vq.n_2 drawCallback;

    public DanmakuStufferProxy(vq.n_2 danmaku) {
        this.drawCallback = danmaku;
    }

    @Override
    public void a(wq.b_2 dmaku, boolean fromWorkerThread) {
        Object text = dmaku != null ? dmaku.c : null;
        Spannable spannable2 = text instanceof Spannable ? (Spannable)text : null;
        // Only items whose text is a Spannable and whose extra data is a String URL get an image;
        // all others are left as they are.
        if (spannable2 == null) {
            return;
        }
        Object data = dmaku.f;
        String url = data instanceof String ? (String)data : null;
        if (url == null) {
            return;
        }
        k0.d_2.l(c1_2.c0, lq.s0_2.b, null, new PrepareDrawingCoroutine(url, dmaku, spannable2, this, null), 2, null);
    }

    @Override
    public void b(wq.b_2 item) {
        // Clears text and data when the item is released, so the spannable and URL are not kept
        // alive.
        if (item != null) item.c = null;
        if (item != null) item.f = null;
    }
}

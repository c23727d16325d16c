/*
 * Base for the strategies CanvasRenderer delegates drawing to, each call receiving its shared
 * PaintSet; notifyChanged passes an item to the DrawerListener in renderer, when one is set,
 * through onReset.
 */
package lyric;

import android.graphics.Canvas;
import android.text.TextPaint;

import danmaku.DanmakuItem;

public abstract class ElementDrawer
{
	public DrawerListener renderer;
	
	public abstract void drawElement(DanmakuItem elem, Canvas canvas, float left, float top, boolean fromWorkerThread, CanvasRenderer.PaintSet paints);

	public void notifyChanged(DanmakuItem elem)
	{
		DrawerListener listener = renderer;
		if (listener != null)
			listener.onReset(elem);
	}

	public abstract void drawText(DanmakuItem danmaku, TextPaint paint, boolean fromWorkerThread);
	public void onAttach(DanmakuItem item) {}

	public abstract static class DrawerListener{
		public abstract void onStateChanged(DanmakuItem item, boolean enabled);
		
		public abstract void onReset(DanmakuItem item);
	}
}

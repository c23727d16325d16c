/*
 * Builds danmaku items by numeric type and keeps their timing and scaling in step with the canvas
 * size of the CanvasRenderer held by the surface. Each createRenderer call first runs
 * hasSizeChanged, which recomputes durationMs and records the new size. On a change, the scroll
 * clock, maxDurationMs and the ScaleFactor cache are refreshed before the item is made. Scroll
 * types are given primaryClock, fixed types secondaryClock, and type 7 items the one cache.
 */
package lyric;

import danmaku.DanmakuItem;
import danmaku.FixedBottomItem;
import danmaku.FixedTopItem;
import danmaku.ReverseScrollItem;
import danmaku.ScrollItem;
import danmaku.SpecialDanmaku;
import danmaku.TimeSpan;

public class DanmakuController
{
    public TimeSpan primaryClock;

	public RenderSurface surface;
	
	public int lastWidth = 0;
	public int lastHeight = 0;
    public SpecialDanmaku.ScaleFactor cache = null;
    public TimeSpan secondaryClock;
    public float scale = 1;
	public long durationMs = 3800;
	public long maxDurationMs = 4000l;
    public DanmakuItem createRenderer(int itemTypeId, RenderSurface surface) {
        if (surface == null) return null;
        this.surface = surface;
        DanmakuItem renderer = null;
        // The surface's requestClient must be a CanvasRenderer; the cast fails for anything else.
        final CanvasRenderer renderRenderer = (CanvasRenderer) surface.requestClient;
		int canvasWidth = renderRenderer.canvasWidth;
        int canvasHeight = renderRenderer.canvasHeight;
        float scale = this.scale;
        float deviceId = surface.deviceId;
        float width = canvasWidth;
        float height = canvasHeight;
        // The previous size is copied before hasSizeChanged overwrites lastWidth and lastHeight,
        // so the ratios below compare the new size with the old.
        int lastwidth = lastWidth;
		int height2 = lastHeight;
		
		boolean changed = hasSizeChanged(width, height, scale);
		
		if (primaryClock == null)
        {
            primaryClock = new TimeSpan(durationMs);
            // A new clock scales its duration by the surface's deviceId; later size changes keep
            // that factor and only reset the base value.
            if (primaryClock.factor != deviceId)
            {
            	primaryClock.factor = deviceId;
            	primaryClock.scaledValue = (long) (primaryClock.value * deviceId);
            }
        }
        else if (changed)
        {
        	primaryClock.value = durationMs;
        	primaryClock.scaledValue = (long) (primaryClock.value * primaryClock.factor);
        }
        if (secondaryClock == null)
        {
        	secondaryClock = new TimeSpan(3800);
        }

        float scaleX = 1.0f;
        float scaleY = 1.0f;
        if (changed && width > 0)
        {
        	updateDuration();
            // Ratios stay 1 on the first sizing, when no earlier size exists; going from 1280×720
            // to 1920×1080 gives 1.5 and 1.5.
            if (lastwidth > 0 && height2 > 0)
            {
                scaleX = (float) width / (float) lastwidth;
                scaleY = (float) height / (float) height2;
            }

            int cacheWidth = (int) width;
            int cacheHeight = (int) height;
            
            if (cache == null)
            {
                cache = new SpecialDanmaku.ScaleFactor(cacheWidth, cacheHeight, scaleX, scaleY);
            }
			cache.update(cacheWidth, cacheHeight, scaleX, scaleY);

            if (height > 0)
            {
                synchronized (this)
				{
                    if (cache != null)
                    {
                        cache.update(cacheWidth, cacheHeight, scaleX, scaleY);
                    }
                }
            }
        }
        // Ids other than 1, 4, 5, 6 and 7 match no case and return null.
        switch (itemTypeId)
        {
            case 1:
				renderer = new ScrollItem(primaryClock);
				break;
            case 4:
            	renderer = (new FixedBottomItem(secondaryClock));
                break;
            case 5:
            	renderer = (new FixedTopItem(secondaryClock));
                break;
            case 6:
            	renderer = (new ReverseScrollItem(primaryClock));
                break;
            case 7:
                SpecialDanmaku cacheRenderer = new SpecialDanmaku();
                renderer = cacheRenderer;
                int cacheWidth = (int) width;
                int cacheHeight = (int) height;
                if (cache == null)
                    cache = new SpecialDanmaku.ScaleFactor(cacheWidth, cacheHeight, scaleX, scaleY);
				// When the size did not change in this call, the cache is refreshed with the
				// current size and ratios of 1.
				cache.update(cacheWidth, cacheHeight, scaleX, scaleY);
                cacheRenderer.scaleFactor = (cache);
                cacheRenderer.scale = (cache.scale);

                break;
        }
        return renderer;
    }
    
    public void updateDuration()
    {
    	// Stores in maxDurationMs the largest of the two clocks' scaled durations, 3800 and
    	// durationMs, counting a missing clock as 0.
    	long duration = primaryClock == null ? 0 : primaryClock.scaledValue;
    	long max = maxDurationMs = Math.max(duration, 0);
    	duration = secondaryClock == null ? 0 : secondaryClock.scaledValue;
    	max = maxDurationMs = Math.max(max, duration);
    	max = maxDurationMs = Math.max(max, 0);
    	max = maxDurationMs = Math.max(max, 3800);
    	max = maxDurationMs = Math.max(max, durationMs);
    }
    
	public boolean hasSizeChanged(float w, float h, float newScale)
	{
		boolean sizeChanged = false;
		// Width and height are compared after truncation to int and scale exactly; when nothing
		// differs durationMs keeps its last value, 3800 before any change.
		if (lastWidth != (int) w || lastHeight != (int) h || scale != newScale)
		{
			// Duration grows by 3800 ms per 682 scaled pixels and is clamped to 4000–9000: width
			// 1080 at scale 1 gives 6017, width 682 gives 3800 raised to 4000, width 2000 gives
			// 11143 cut to 9000.
			durationMs = (long) (w * newScale / 682f * 3800.0f);
	    	long temp = durationMs;
	    	if (temp > 9000l) temp = 9000l;
	    	durationMs = temp;
	    	
	    	temp = durationMs;
	    	if (temp < 4000l) temp = 4000l;
	    	durationMs = temp;
	    	
			lastWidth = (int) w;
			lastHeight = (int) h;
			scale = newScale;
			sizeChanged = true;
		}
		return sizeChanged;
	}
}

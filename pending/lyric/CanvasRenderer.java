/*
 * Draws danmaku items onto an Android Canvas by handing each one, with a shared PaintSet, to a
 * pluggable ElementDrawer. setCanvas or setCanvasSize record the dimensions that updateOutline and
 * the camera distance are derived from. draw casts its canvas argument and runs drawElement under
 * the renderer's lock. PaintSet holds reusable paints that drawers configure per item through
 * applyPaint and getTextPaint.
 */
package lyric;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import danmaku.DanmakuItem;
import danmaku.Displayer;

public class CanvasRenderer extends Displayer
{
	public ElementDrawer drawer = new DefaultElementDrawer();
	
	public Canvas canvas;
	public boolean hardwareAccelerated = true;
	
	public Camera camera = new Camera();
	public Matrix matrix = new Matrix();
	public int canvasWidth;
	public int canvasHeight;

	public float scale = 1;

	public int density = 160;
	public float fontScale = 1;
	public float cameraDistance;
	
	public int outlineWidth = 0;
	public int maxBitmapWidth = 2048;
	public int maxBitmapHeight = 2048;

	/**
	 * Paints are reused across items rather than built per draw, so each applyPaint or
	 * getTextPaint call overwrites settings left by the previous item.
	 */
	public static class PaintSet
	{
		public final Map<Float, Float> measureCache = new HashMap<>(10);
		
		public int basePaintSize = 4;
		public float textScale = 4f;
		public float textStrokeWidth = 3.5f;
		public int alpha = 204;
		
		
		public boolean useShadow = true;
		public boolean useOutline = true;
		public boolean useFill = true;

		public boolean antiAlias = true;
		
		public final TextPaint textPaintBase = new TextPaint();
		
		public final TextPaint textPaintCopy;
		
        public Paint fillPaint;
        public Paint strokePaint;
        public Paint outlinePaint;

		public PaintSet()
		{
			textPaintBase.setStrokeWidth(textStrokeWidth);
			textPaintCopy = new TextPaint(textPaintBase);
			
			fillPaint = new Paint();
	        strokePaint = new Paint();
	        strokePaint.setStrokeWidth(basePaintSize);
	        strokePaint.setStyle(Paint.Style.STROKE);
	        outlinePaint = new Paint();
	        outlinePaint.setStyle(Paint.Style.STROKE);
	        outlinePaint.setStrokeWidth(basePaintSize);
		}

		public void applyPaint(DanmakuItem item, Paint p, boolean stroke) {
            if (stroke) {
            	p.setStyle(Paint.Style.FILL_AND_STROKE);
                p.setColor(Color.TRANSPARENT);
                p.setAlpha(255);
            } else {
            	p.setStyle(Paint.Style.FILL);
                // Masking with 0xFFFFFF drops the color's own alpha byte, and setAlpha(255) then
                // makes the fill opaque.
                p.setColor(item.textColor & 0xFFFFFF);
                p.setAlpha(255);
            }
            // Only type 7 items keep their own alpha, applied after both branches so it overrides
            // the 255.
            if (item.getType() == 7) {
                p.setAlpha(item.alpha);
            }
		}
		
		public TextPaint getTextPaint(DanmakuItem item, boolean stroke)
        {
        	// The stroke paint is textPaintBase itself, so the size and anti-alias set here
        	// persist in it and are copied into the fill paint by the next fill request through
        	// set.
        	TextPaint p = stroke ? textPaintBase : textPaintCopy;
            if (!stroke) // fill
                p.set(textPaintBase);

            p.setTextSize(item.textSize);
            p.clearShadowLayer();
            p.setAntiAlias(antiAlias);
            
            return p;
        }
	}

	@Override
	public boolean isHardwareAccelerated()
	{
		return hardwareAccelerated;
	}

	public final PaintSet paints = new PaintSet();

	@Override
	public void draw(DanmakuItem danmaku, Object canvas, float left, float top, boolean fromWorkerThread)
	{
		drawElement(danmaku, (Canvas) canvas, left, top, fromWorkerThread);
	}

	@Override
	public ElementDrawer getDrawer()
	{
		return drawer;
	}

	@Override
	public Object getCanvas()
	{
		return canvas;
	}

	@Override
	public void setDrawer(ElementDrawer drawer)
	{
		if (drawer == this.drawer) return;
		
		this.drawer = drawer;
	}

	@Override
	public void setCanvas(Object canvas)
	{
		// A null canvas is stored but leaves the previous width, height and bitmap limits in
		// place.
		this.canvas = (Canvas) canvas;
		if (this.canvas != null)
		{
			canvasWidth = this.canvas.getWidth();
			canvasHeight = this.canvas.getHeight();
			// Without hardware acceleration the bitmap limits keep their 2048 defaults or the
			// values from an earlier accelerated canvas.
			if (hardwareAccelerated)
			{
				maxBitmapWidth = this.canvas.getMaximumBitmapWidth();
				maxBitmapHeight = this.canvas.getMaximumBitmapHeight();
			}
		}
	}

	public synchronized
	void drawElement(DanmakuItem danmaku, Canvas canvas, float relativeLeft, float relativeTop, boolean hasCache)
	{

		// The drawer is read once into a local so a setDrawer call on another thread cannot swap
		// it between the null check and the call; with no drawer nothing is drawn.
		final ElementDrawer drawer = this.drawer;
		if (drawer != null)
		{
			drawer.drawElement(danmaku, canvas, relativeLeft, relativeTop, hasCache, paints);
		}
	}

	public int countLines()
	{
	    Objects.requireNonNull(paints);
	    return 0;
	}

	public void updateOutline(float lineThicknessPixels)
	{
	    // Thickness is floored at one unit per 682 pixels of width and scaled by 25, then
	    // multiplied again by the thickness when above 1: width 1364 and thickness 2 give max(2,
	    // 2)·25 = 50, then 100; width 682 and thickness 0.5 give 25.
	    float outline = Math.max(lineThicknessPixels, canvasWidth / 682f) * 25;
	    outlineWidth = (int) outline;

	    if (lineThicknessPixels > 1)
	    {
	        outlineWidth = (int) (outline * lineThicknessPixels);
	    }
	}
	
	/**
	 * The camera distance puts the canvas edges 27.5 degrees off centre, so width 1080 gives 540 /
	 * tan(27.5°) ≈ 1037.
	 */
	public void setCanvasSize(int width, int height)
	{
		canvasWidth = width;
		canvasHeight = height;
		
		// 0.4799655442984406 rad is 27.5 degrees
		cameraDistance = (float) (width / 2f / Math.tan(0.4799655442984406));
	}
}

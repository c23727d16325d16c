/*
 * Draws a scanner overlay: a translucent dim outside a centered square frame, corner brackets on
 * that frame, and a rounded hint box below it. onMeasure places frameRect and clears the cached
 * bracket path and text box. onDraw rebuilds those caches when they are empty and then paints.
 * pendingFrames is a queue that the activity fills.
 */
package com.daldatia.page.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.audio3.Utils;

import com.lorvevo.app.kge.R;

import java.util.LinkedList;

public class CaptureView extends View {

    public Paint paint;
    /**
     * Filled by the activity, which drops the oldest entry once 10 are queued.
     */
    public LinkedList<ScanResult> pendingFrames;
    public Drawable frameDrawable;
    public Drawable scanLineDrawable;
    public Path cornerPath;
    public RectF textBounds;
    public Paint.FontMetrics fontMetrics;
    public String hintText;
    public Rect frameRect = new Rect();
    public float textY;

    public CaptureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint = new Paint();
        paint.setAntiAlias(true);
        pendingFrames = new LinkedList<>();
        frameDrawable = getResources().getDrawable(R.drawable.qrcode_scan_frame);
        scanLineDrawable = getResources().getDrawable(R.drawable.qrcode_scan_scaner);
        cornerPath = new Path();
        textBounds = new RectF();
        fontMetrics = new Paint.FontMetrics();
        hintText = getResources().getString(
                R.string.scan_03);
    }

    /**
     * Returns the field itself, so callers see later changes made by onMeasure.
     */
    public Rect getFrameRect() {
        return frameRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 0x80000000 is black at half alpha. The four rectangles cover the top band, the strips
        // left and right of the frame, and the bottom band, leaving frameRect clear.
        paint.setColor(0x80000000);
        paint.setStyle(Paint.Style.FILL);
        int width = canvas.getWidth(), height = canvas.getHeight();
        canvas.drawRect(0, 0, width, frameRect.top, paint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom,
                paint);
        canvas.drawRect(frameRect.right, frameRect.top, width, frameRect.bottom,
                paint);
        canvas.drawRect(0, frameRect.bottom, width, height, paint);
        // The corner path and the text box are built on the first draw after frameRect is set;
        // each measure clears them so they are rebuilt for the new frameRect.
        if (cornerPath.isEmpty()) {
            // Each bracket arm is a quarter of the frame width, e.g. 162 px for a 648 px frame.
            // Each corner is one moveTo and two lineTo calls forming an L.
            float edgePercent = 0.25f;
            float edge = frameRect.width() * edgePercent;
            cornerPath.moveTo(frameRect.left, frameRect.top + edge);
            cornerPath.lineTo(frameRect.left, frameRect.top);
            cornerPath.lineTo(frameRect.left + edge, frameRect.top);
            cornerPath.moveTo(frameRect.right - edge, frameRect.top);
            cornerPath.lineTo(frameRect.right, frameRect.top);
            cornerPath.lineTo(frameRect.right, frameRect.top + edge);
            cornerPath.moveTo(frameRect.right, frameRect.bottom - edge);
            cornerPath.lineTo(frameRect.right, frameRect.bottom);
            cornerPath.lineTo(frameRect.right - edge, frameRect.bottom);
            cornerPath.moveTo(frameRect.left + edge, frameRect.bottom);
            cornerPath.lineTo(frameRect.left, frameRect.bottom);
            cornerPath.lineTo(frameRect.left, frameRect.bottom - edge);
        }
        paint.setStrokeWidth(Utils.dpToPx(getContext(), 2.5f));
        paint.setColor(getContext().getResources().getColor(R.color.colorPrimary));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(cornerPath, paint);

        float textSize = Utils.dpToPx(getContext(), 16);
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);

        if (textBounds.isEmpty()) {
            // With width 1080 and a 648 px frame, the side gap is 216 and the margin is 151.2,
            // inside the clamp range 0..216. The box therefore spans 151.2 to 928.8, wider than
            // the frame, and starts 10dp below it with a height of two text sizes.
            float margin = Utils.clampFloat((width - frameRect.width()) * 0.5f * 0.7f, 0, (width - frameRect.width()) * 0.5f);
            float textTop = Utils.dpToPx(getContext(), 10) + frameRect.bottom;
            textBounds.set(margin, textTop, width - margin, textSize * 2 + textTop);
            paint.getFontMetrics(fontMetrics);
            // fontMetrics.top is negative and bottom is positive, so subtracting their sum from
            // the box's top plus bottom before halving puts the glyphs' midline at the box's
            // middle.
            textY = (textBounds.bottom + textBounds.top - fontMetrics.bottom - fontMetrics.top) * 0.5f;
        }
        canvas.drawRoundRect(textBounds, Utils.dpToPx(getContext(), 5), Utils.dpToPx(getContext(), 5), paint);

        paint.setColor(Color.WHITE);
        canvas.drawText(hintText,
                textBounds.centerX(), textY, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        // The frame is a square with side (int)(width*0.6) centered in the view, using width for
        // the height too. For example, 1080x1920 gives left 216, right 864, top 636 and bottom
        // 1284.
        frameRect.left = width / 2 - ((int) (width * 0.6)) / 2;
        frameRect.right = width / 2 + ((int) (width * 0.6)) / 2;
        frameRect.top = height / 2 - ((int) (width * 0.6)) / 2;
        frameRect.bottom = height / 2 + ((int) (width * 0.6)) / 2;
        cornerPath.reset();
        textBounds.setEmpty();
        frameDrawable.setBounds(frameRect.left - 10, frameRect.top - 10,
                frameRect.right + 10, frameRect.bottom + 10);
        int scanDrawableHeight = scanLineDrawable.getIntrinsicHeight();
        int scanDrawableWidth = frameRect.width() * scanDrawableHeight / scanLineDrawable.getIntrinsicWidth();
    }


    /**
     * A non-static inner class, so instances need an enclosing CaptureView, as in view.new
     * ScanResult().
     */
    public class ScanResult {
    }
}

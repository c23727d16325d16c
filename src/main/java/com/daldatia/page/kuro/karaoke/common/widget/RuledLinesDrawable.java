/*
 * Fills its bounds with a background colour and draws nine horizontal lines spread evenly from top
 * to bottom, the inner seven starting indent pixels in from the left.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lorvevo.app.kge.context.HeroApplication;

import ui.paint.ColorPaintDrawable;
import app.audio3.Utils;

public final class RuledLinesDrawable extends ColorPaintDrawable {

    public final int lineCount;

    // ARGB
    public int bgColor;
    public int lineColor;

    public int indent;

    public float lineWidth;
    public float lineSpacing;

    public RuledLinesDrawable() {
        lineCount = 9;
        bgColor = 0xFF191426;
        lineColor = 0xFF322E3E;
        lineWidth = Utils.dpToPx(HeroApplication.instance, 1.0F);
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
            paint.setColor(bgColor);
        canvas.drawRect(getBounds(), paint);

        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        // The first line is offset by half the stroke width so its full thickness stays inside the
        // bounds.
        float lineY = getBounds().top + lineWidth * 0.5f;
        for (int i = 0, end = lineCount; i < end; i++) {
            // Only the first and last lines start at the left edge; every line ends at the right
            // edge.
            float startX = i > 0 && i < (lineCount - 1) ? getBounds().left + indent : getBounds().left;
            canvas.drawLine(startX, lineY, getBounds().right, lineY, paint);
            lineY += lineWidth + lineSpacing;
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Spacing leaves room for every stroke: bounds height 100 with 1 px lines leaves 91 px
        // over 8 gaps, 11.375 px each.
        float lineAreaHeight = bounds.height() - lineCount * lineWidth;
        lineSpacing = lineAreaHeight / (lineCount - 1);
        paint.setStrokeWidth(lineWidth);
    }
}

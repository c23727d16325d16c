/*
 * Draws the text in two passes: a fill pass using a LinearGradient built lazily on first use from
 * this view, then an outline pass in stroke mode with no shader. The paint's style and stroke
 * width are put back afterwards, while the shader is left null and set again at the start of every
 * draw.
 */
package com.daldatia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.audio3.Utils;

import app.ui.GradientShaderProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GradientTextView extends AppCompatTextView {
    public final Lazy lazyShader = LazyKt.lazy(new GradientShaderProvider(this));

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final LinearGradient getShader() {
        return (LinearGradient) lazyShader.getValue();
    }

    @Override
    public void onDraw(Canvas canvas) {
        getPaint().setShader(getShader());
        super.onDraw(canvas);
        // redraw in stroke mode without the shader, outlining the gradient-filled text
        Paint.Style style = getPaint().getStyle();
        float strokeWidth = getPaint().getStrokeWidth();
        // The outline width is Utils.dpToPx(getContext(), 2f); the earlier width, saved above, is
        // restored so the next fill pass uses it.
        getPaint().setStrokeWidth(Utils.dpToPx(getContext(), 2f));
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setShader(null);
        super.onDraw(canvas);
        getPaint().setStyle(style);
        getPaint().setStrokeWidth(strokeWidth);
    }

}

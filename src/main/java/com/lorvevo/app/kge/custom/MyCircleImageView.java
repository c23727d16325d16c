/*
 * Draws a bitmap drawable cropped to a circle that fills the view's square, with an optional ring
 * around it. onMeasure forces a square of the smaller side. onLayout stores the bounds at the
 * origin and clears lastDrawable. onDraw then rebuilds a BitmapShader scaled so the bitmap's
 * shorter side spans the bounds, fills a circle with it and strokes the ring. Stroke width and
 * color come from the styleable attributes and default to 0 and white.
 */
package com.lorvevo.app.kge.custom;

import com.lorvevo.app.kge.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;


import java.util.Objects;

/**
 * 圆形控件
 */
public class MyCircleImageView extends AppCompatImageView {
    /**
     * The drawable the current shader was built from; the shader is rebuilt when this changes,
     * and onLayout clears it so a new size rebuilds it too.
     */
    public Drawable lastDrawable;
    /**
     * A view-local square set in onLayout; its width is the circle's diameter.
     */
    public RectF circleBounds;
    public Paint paint;
    /**
     * Built only from BitmapDrawable content and reused across draws until lastDrawable changes.
     */
    public Shader shader;
    public int strokeWidth;
    public int strokeColor;
    public Matrix matrix;

    public MyCircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyCircleImageView);
            // The stroke width is read at index 1 as a pixel size, and the color at index 0.
            strokeWidth = a.getDimensionPixelSize(1, 0);
            strokeColor = a.getInteger(0, Color.WHITE);

            a.recycle();
        } else {
            strokeWidth = 0;
            strokeColor = Color.WHITE;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);

        matrix = new Matrix();
        circleBounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            // Without a drawable the plain ImageView drawing is used.
            super.onDraw(canvas);
            return;
        }
        Drawable currentDrawable = getDrawable();
        // Rebuild the shader only when the drawable or the size has changed
        if (currentDrawable instanceof BitmapDrawable && !Objects.equals(currentDrawable, lastDrawable)) {
            lastDrawable = currentDrawable;
            shader = new BitmapShader(((BitmapDrawable) currentDrawable).getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            Bitmap bitmap = ((BitmapDrawable) currentDrawable).getBitmap();
            final int diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());

            // Example: view width 200 and a 400x300 bitmap give diameter 300 and scale 0.667, so
            // the bitmap draws as 267x200 from the top-left, with CLAMP filling outside it.
            float scale = circleBounds.width() / diameter;
            matrix.setScale(scale, scale);
            shader.setLocalMatrix(matrix);
        }

        // The paint is shared with the ring, so its shader and style are set again on every draw.
        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL);

        // Example: width 200 and stroke 4 give a fill radius of 96.
        canvas.drawCircle(circleBounds.centerX(), circleBounds.centerY(), circleBounds.width() * 0.5f - strokeWidth, paint);
        if (strokeWidth > 0) {
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            // A radius of (200 - 4) / 2 = 98 with a 4 px stroke covers 96 to 100, meeting the fill
            // and ending at the view edge.
            canvas.drawCircle(circleBounds.centerX(), circleBounds.centerY(), (circleBounds.width() - strokeWidth) * 0.5f, paint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        circleBounds.set(left, top, right, bottom);
        circleBounds.offsetTo(0, 0);
        lastDrawable = null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With minimum size 0, EXACTLY and AT_MOST specs give their size and UNSPECIFIED gives 0.
        int measuredWidth = getDefaultSize(0, widthMeasureSpec);
        int measuredHeight = getDefaultSize(0, heightMeasureSpec);
        measuredWidth = Math.min(measuredWidth, measuredHeight);
        measuredHeight = measuredWidth;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setStrokeColor(int strokeColor) {
        paint.setColor(this.strokeColor = strokeColor);
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }
}

package com.lorvevo.app.kge.custom;

import com.lorvevo.app.kge.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;


public class RoundAngleImageView extends ImageView {
    /**
     * Radii are in pixels. The default of 3 is scaled by density only when there are no
     * attributes.
     */
    public int cornerRadiusX = 3;
    public int cornerRadiusY = 3;
    public boolean hideBottomCorners = false;
    public Paint paint;
    public Paint roundPaint;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            // Styleable index 2 is the x radius, index 1 the y radius and index 0 hides the bottom
            // corners.
            cornerRadiusX = a.getDimensionPixelSize(2, cornerRadiusX);
            cornerRadiusY = a.getDimensionPixelSize(1, cornerRadiusY);
            hideBottomCorners = a.getBoolean(0, false);
            a.recycle();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // The compound assignment truncates: 3 at density 2.75 gives 8.
            cornerRadiusX *= density;
            cornerRadiusY *= density;
        }

        // Paint that cuts the corners out of the layer
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // DST_OUT erases whatever lies under the shape, leaving the corner pixels transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        roundPaint = new Paint();
        roundPaint.setXfermode(null);
    }

    /**
     * Bottom Left corner
     */
    public final void drawBottomLeftCorner(Canvas c) {
        // The path covers only the region outside the rounded corner: two straight edges plus a
        // quarter arc of the corner's oval.
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerRadiusY); // Move to A
        path.lineTo(0, getHeight()); // Straight line to B
        path.lineTo(cornerRadiusX, getHeight()); // Straight line to C
        RectF oval = new RectF(0, getHeight() - cornerRadiusY * 2, 0 + cornerRadiusX * 2, getHeight());
        path.arcTo(oval, 90f, 90f);
        path.close(); // Connects line from C to A

        // Make round corner
        c.drawPath(path, paint);
    }

    /**
     * Top Left corner
     */
    public final void drawTopLeftCorner(Canvas c) {
        // The arc runs from 270 degrees back to 180, closing the top-left corner region.
        Path path = new Path();
        path.moveTo(0, cornerRadiusY); // Move to A
        path.lineTo(0, 0); // Straight line to B
        path.lineTo(cornerRadiusX, 0); // Straight line to C
        RectF oval = new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2);
        path.arcTo(oval, -90f, -90f);
        path.close(); // Connects line from C to A

        // Make round corner
        c.drawPath(path, paint);
    }

    /**
     * Bottom Right corner
     */
    public final void drawBottomRightCorner(Canvas c) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerRadiusX, getHeight()); // Move to A
        path.lineTo(getWidth(), getHeight()); // Straight line to B
        path.lineTo(getWidth(), getHeight() - cornerRadiusY); // Straight line to C
        RectF oval = new RectF(getWidth() - cornerRadiusX * 2, getHeight() - cornerRadiusY * 2, getWidth(), getHeight());
        path.arcTo(oval, 0f, 90f);
        path.close(); // Connects line from C to A

        // Make round corner
        c.drawPath(path, paint);
    }

    /**
     * Top Right Corner
     */
    public final void drawTopRightCorner(Canvas c) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerRadiusY); // Move to A
        path.lineTo(getWidth(), 0); // Straight line to B
        path.lineTo(getWidth() - cornerRadiusX, 0); // Straight line to C
        RectF oval = new RectF(getWidth() - cornerRadiusX * 2, 0, getWidth(), 0 + cornerRadiusY * 2);
        path.arcTo(oval, -90f, 90f);
        path.close(); // Connects line from C to A

        // Make round corner
        c.drawPath(path, paint);
    }

    /**
     * @see android.widget.ImageView#draw(Canvas)
     */
    @Override
    public void draw(Canvas c) {
        if (!isInEditMode()) {

            // The layer is always restored in finally, even if drawing throws.
            int sc0 = c.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            try {
                // Paint the content into a bitmap
                Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(b);
                super.draw(bitmapCanvas);

                // Paint the round corners
                drawTopLeftCorner(bitmapCanvas);

                drawTopRightCorner(bitmapCanvas);

                // When set, the bottom corners stay square.
                if (!hideBottomCorners) {
                    drawBottomLeftCorner(bitmapCanvas);
                    drawBottomRightCorner(bitmapCanvas);
                }

                // Draw the final bitmap
                c.drawBitmap(b, 0, 0, roundPaint);
                // Recycle the bitmap
                b.recycle();

            } catch (Exception e) {
                // If anything throws, nothing is drawn this frame.
                System.gc();
            } finally {
                c.restoreToCount(sc0);
            }
        } else {
            super.draw(c);
        }
    }
}

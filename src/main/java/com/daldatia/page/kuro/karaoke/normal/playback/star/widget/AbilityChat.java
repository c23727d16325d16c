/*
 * Draws a five-axis radar chart. onLayout builds the outer pentagon, four inner rings and the
 * spokes for the current size. onDraw plots the values on top as a stroked and filled pentagon
 * with a dot at each corner. onLayout must run before onDraw because both read bounds, and the
 * shared paint gets its color, style and stroke reset before each draw.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.star.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import app.ability.star.FiveDpProvider;
import app.ability.star.OnePointOneDpProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AbilityChat extends View {
    /**
     * Drawing area in the view's own coordinates, shrunk by the padding set in onLayout.
     */
    public final RectF bounds;
    public final Path outlinePath;
    public final Path spokePath;
    public final Path fillPath;
    public final Paint paint;
    public final Lazy widthBorder;
    public final Lazy pointRadius;
    /**
     * Corner positions of the value shape, keyed by x with y as value; onDraw refills it on every
     * pass and reads it back to place the dots.
     */
    public final LinkedHashMap<Float, Float> pointMap;
    public Animator animator;

    /**
     * Axis values keyed by index 0 to 4; a missing key counts as 0, and 100 reaches the outer
     * ring.
     */
    public final SparseArray<Float> values;
    public static final int defaultValue;


    public AbilityChat(
            Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        bounds = new RectF();
        outlinePath = new Path();
        spokePath = new Path();
        fillPath = new Path();
        paint = new Paint(1);
        pointMap = new LinkedHashMap<>();
        widthBorder = LazyKt.lazy(new OnePointOneDpProvider(context));
        pointRadius = LazyKt.lazy(new FiveDpProvider(context));
        this.values = new SparseArray<>();

    }

    private final float getWidthBorder() {
        return ((Number) this.widthBorder.getValue()).floatValue();
    }

    private final float getPointRadius() {
        return ((Number) this.pointRadius.getValue()).floatValue();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any running animation so it does not continue after the view leaves the window.
        Animator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }
        this.animator = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(-1);
        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(getWidthBorder() * ((float) 1.5d));
        if (canvas != null) {
            canvas.drawPath(outlinePath, paint);
        }
        paint.setColor(654311423);

        paint.setStrokeWidth(getWidthBorder());
        if (canvas != null) {
            canvas.drawPath(spokePath, paint);
        }

        float width = this.bounds.width() * ((float) 0.5d);
        float centerX = this.bounds.centerX();
        float centerY = this.bounds.centerY();

        this.fillPath.reset();
        this.pointMap.clear();

        // six corners, the last one closes the shape on the first value
        for (int i = 0; i < 6; i++) {

            // 1.2566371 is 2π/5, so corners sit 72 degrees apart, starting straight up; i = 5
            // lands back on the top corner.
            float angle = 1.2566371f * (float) i;
            Float value = this.values.get(5 == i ? 0 : i);
            if (value == null) {
                value = 0.0f;
            }
            // Example: value 50 with a half-width of 120 gives radius 60, halfway to the outer
            // ring.
            float radius = (value.floatValue() * width) / ((float) 100);

            float x = (((float) Math.sin((double) angle)) * radius) + centerX;
            // y is subtracted because screen y grows downward, so the corner with cos = 1 points
            // up.
            float y = centerY - (radius * ((float) Math.cos((double) angle)));
            if (i == 0) {
                this.fillPath.moveTo(x, y);
            } else {
                this.fillPath.lineTo(x, y);
            }
            this.pointMap.put(Float.valueOf(x), Float.valueOf(y));
        }
        paint.setColor(-13325057);

        paint.setStrokeWidth(getWidthBorder() * ((float) 1.5d));
        if (canvas != null) {
            // The same path is stroked, then filled in a second color, giving an outline around a
            // tinted area.
            canvas.drawPath(this.fillPath, this.paint);
        }

        paint.setColor(-1724145409);
        paint.setStyle(Paint.Style.FILL);
        if (canvas != null) {
            canvas.drawPath(this.fillPath, this.paint);
        }

        this.paint.setStrokeWidth(getWidthBorder());
        LinkedHashMap<Float, Float> points = this.pointMap;
        for (Map.Entry<Float, Float> entry : points.entrySet()) {
            this.paint.setColor(-1);
            this.paint.setStyle(Paint.Style.STROKE);
            if (canvas != null) {
                canvas.drawCircle(entry.getKey(), entry.getValue(), getPointRadius(), this.paint);
            }
            this.paint.setColor(-12414721);
            this.paint.setStyle(Paint.Style.FILL);
            if (canvas != null) {
                canvas.drawCircle(entry.getKey(), entry.getValue(), getPointRadius(), this.paint);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The padding is twice the border width plus the dot radius, so dots and strokes on the
        // outer ring stay inside the view.
        float padding = (this.getWidthBorder() + this.getPointRadius()) * 2.0f;
        this.bounds.set((float) left, (float) top, (float) right, (float) bottom);
        // onLayout gets coordinates in the parent, so the rectangle is moved to the origin before
        // it is inset.
        this.bounds.offsetTo(0.0f, 0.0f);
        this.bounds.inset(padding, padding);
        float rings = 5;
        float halfWidth = (float) 0.5d * this.bounds.width();
        // Example: bounds 200 wide gives halfWidth 100 and step 20, so the rings have radii 100,
        // 80, 60, 40 and 20.
        float step = halfWidth / rings;
        float centerX = this.bounds.centerX();
        float centerY = this.bounds.centerY();
        this.outlinePath.reset();
        this.spokePath.reset();
        int ring = 0;
        while (true) {
            if (ring >= rings) {
                return;
            }
            int corner = 0;
            while (true) {
                if (corner >= 6) {
                    break;
                }
                float radius = halfWidth - ((float) ring) * step;
                double angle = (float) corner * 1.2566371f;
                float x = ((float) Math.sin(angle)) * radius + centerX;
                float y = centerY - radius * ((float) Math.cos(angle));
                // Ring 0 goes into outlinePath, drawn thicker; rings 1 to 4 share spokePath with
                // the spokes and are drawn thinner.
                Path path = ring == 0 ? outlinePath : spokePath;
                if (corner == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                // Spokes are added only on the outer ring, one from the center to each corner.
                if (ring == 0) {
                    this.spokePath.moveTo(centerX, centerY);
                    this.spokePath.lineTo(x, y);
                    // Only the outer ring is closed explicitly; the inner rings end on corner 5,
                    // which falls where corner 0 started.
                    if (corner == 5) {
                        this.outlinePath.close();
                    }
                }
                corner++;
            }
            ring++;
        }
    }

    static {
        defaultValue = 0;
    }


}

/*
 * Draws one straight line, solid or dashed, through the middle of the padded area, either across
 * the view or down it. The constructor reads orientation, colour, dash width and dash gap from the
 * DividerView styleable and sets them on a lazily created Paint. Each onDraw rebuilds a lazily
 * created Path and sets the stroke width to the padded thickness, so the line fills that
 * thickness.
 */
package com.daldatia.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.lorvevo.app.kge.R;

import app.home.recommend.PaintFactory;
import app.widget.PathFactory;

public final class DividerView extends View {

    /**
     * Paint and Path are each built once on first access and then reused: the constructor
     * configures the paint, and onDraw changes its stroke width and redraws into the same path.
     */
    public final Lazy paintLazy = LazyKt.lazy(PaintFactory.INSTANCE);
    public final Lazy pathLazy = LazyKt.lazy(PathFactory.INSTANCE);

    // 0: horizontal, 1: vertical
    public int orientation;

    private Paint getPaint() {
        return (Paint) paintLazy.getValue();
    }

    private Path getPath() {
        return (Path) pathLazy.getValue();
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray array =
            context.obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);

        // If the attribute is absent, the field's default of 0 is kept, so the divider is
        // horizontal.
        orientation = array.getInt(0, orientation);

        float dashWidth = array.getDimensionPixelSize(2, 0);
        float dashGap = array.getDimensionPixelSize(3, 0);

        // A dash effect is set only when both sizes are positive; a width of 6 with a gap of 0
        // draws a solid line.
        if (0 < dashWidth && 0 < dashGap) {
            getPaint().setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));
        }

        getPaint().setColor(array.getColor(1, Color.BLACK));
        array.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The path is cleared first; otherwise each draw would add another segment to the previous
        // ones.
        getPath().reset();

        // An orientation other than 0 or 1 leaves the path empty, so nothing visible is drawn.
        if (orientation == 0) {
            // horizontal
            float height = getHeight() - getPaddingTop() - getPaddingBottom();
            // The stroke is as thick as the padded height and sits on its centre line: height 10
            // with 2px top and bottom padding gives a 6px stroke at y 5.
            getPaint().setStrokeWidth(height);

            getPath().moveTo(getPaddingStart(), height / 2 + getPaddingTop());
            getPath().lineTo(getWidth() - getPaddingEnd(), height / 2 + getPaddingTop());
        } else if (orientation == 1) {
            // vertical
            float width = getWidth() - getPaddingStart() - getPaddingEnd();
            // Same as horizontal on the other axis: the stroke width is the padded width, and the
            // line runs down the middle from the top padding to the bottom padding.
            getPaint().setStrokeWidth(width);

            getPath().moveTo(width / 2 + getPaddingStart(), getPaddingTop());
            getPath().lineTo(width / 2 + getPaddingStart(), getHeight() - getPaddingBottom());
        }

        canvas.drawPath(getPath(), getPaint());
    }
}

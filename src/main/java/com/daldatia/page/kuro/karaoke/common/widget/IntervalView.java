/*
 * Draws a karaoke pitch-interval strip. Column 0 holds a vertical label, and columns 1 to 19 show
 * a sliding window of LyricInterval items: label items appear as vertical text, and pitch items
 * appear as low or high bitmaps placed by startRatio and joined by a polyline. onPositionChanged
 * chooses the window start (startIndex) and the cursor column (cursorIndex) from state.position,
 * moves scanIndex past finished items and, when the window moves, calls layoutPath. layoutPath
 * writes each item's screen coordinates into its fromRatio/toRatio fields and rebuilds topPath,
 * and drawContent reads both back. onLayout sizes the bitmaps, so it depends on onAttachedToWindow
 * having decoded them first.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.daldatia.page.kuro.karaoke.common.LyricInterval;
import com.lorvevo.app.kge.R;

import app.audio3.Utils;

import calc.MathUtils;

import java.util.List;

public class IntervalView extends BaseLyricView implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Palette used by index: 0 for frame and divider lines, 1 to 3 for segment fills, 4 and 5 for
     * the cursor gradient ends, 6 for label text and 7 for the pitch curve.
     */
    public final int[] colors;
    public final Shader[] shaders;
    /**
     * labels[0] is drawn in column 0, and labels 1 to 4 are drawn for items whose lineIndex has
     * that value.
     */
    public final String[] labels;
    public final float strokeWidth;
    public final TextPaint textPaint;
    public final Paint.FontMetrics fontMetrics;
    public List<LyricInterval> items;
    /**
     * Index 0 is the low-pitch image and index 1 the high-pitch image, chosen by startRatio < 75;
     * decoded on attach and recycled on detach.
     */
    public Bitmap[] bitmaps;
    /**
     * Only the width and height are set, in onLayout; finished items move the rect with offsetTo
     * before drawing.
     */
    public final RectF[] bitmapRects;
    public final Matrix shaderMatrix;
    /**
     * Width of one of the 20 columns; column i's right edge is at (i + 1) * itemWidth + i *
     * strokeWidth.
     */
    public float itemWidth;
    /**
     * Pixels per pitch unit below 75 (lowPitchStep) and above 75 (highPitchStep), so pitch 0
     * reaches the bottom and pitch 100 the top.
     */
    public float lowPitchStep;
    public float highPitchStep;
    /**
     * Starts at -1, so the first onPositionChanged always counts as a move.
     */
    public int lastPosition = -1;
    /**
     * 0 means nothing changed, 1 means the window moved and needs a relayout and redraw, and 2
     * means the scan stopped on a started but unfinished item.
     */
    public int updateState;
    public ValueAnimator animator;
    /**
     * Kept across calls; in this class it is only ever incremented, in onPositionChanged.
     */
    public int scanIndex;
    /**
     * Item index shown in column 1, so column c shows items[startIndex + c - 1].
     */
    public int startIndex;
    public int cursorIndex;
    public Path topPath;
    /**
     * Scratch path and measurer used to cut the partial segment of an in-progress item before it
     * is added to topPath.
     */
    public Path bottomPath;
    public PathMeasure pathMeasure;

    public IntervalView(Context context, AttributeSet attr) {
        super(context, attr, 0, 0);

        setBackgroundColor(0x0fffffff);

        labels = new String[]{
                context.getString(R.string.kuro_karaoke_08),
                context.getString(R.string.kuro_karaoke_09),
                context.getString(R.string.kuro_karaoke_10),
                context.getString(R.string.kuro_karaoke_11),
                context.getString(R.string.kuro_karaoke_12)
        };

        colors = new int[]{
                0x29ffffff,
                0x2eff3a55,
                0x2e2489ff,
                0x4d8c8c8c,
                0x00eeeeee, //渐变起点
                0x99ffff9d, //渐变终点
                0xffffffff, //文字
                0x66ffffff, //线条
        };

        // The gradient runs from y 0 to 1 in its own space; onLayout scales it to the view height
        // through shaderMatrix.
        shaders = new Shader[]{
                new LinearGradient(0, 0, 0, 1, colors[4], colors[5], Shader.TileMode.CLAMP)
        };

        bitmapRects = new RectF[]{
                new RectF(),
                new RectF()
        };

        shaderMatrix = new Matrix();

        strokeWidth = Utils.dpToPx(context, 1);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setTextSize(Utils.dpToSp(context, 13));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeCap(Paint.Cap.ROUND);

        fontMetrics = new Paint.FontMetrics();

        topPath = new Path();
        bottomPath = new Path();
        pathMeasure = new PathMeasure();

        state.active = true;

        // Emits values from 0 to 1 over 500 ms to onAnimationUpdate, which relays each value to
        // layoutPath as the growth progress.
        animator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        animator.addUpdateListener(this);
    }

    @Override
    public void prepareSkipIcon(Canvas canvas, int index) {

    }

    /**
     * Fills columns from to (to - 1) for a run of items that share one gender. The colour depends
     * on which voice parts state marks visible: colors[1] when the start part is visible and
     * gender is 2 or 3, colors[2] when the mid part is visible and gender is 1 or 3, otherwise
     * neutral colors[3].
     */
    public final void drawSegmentHighlight(Canvas canvas, final LyricInterval item, int from, int to) {
        int color = colors[3];
        if (state.isStartVisible() && (2 == item.gender || 3 == item.gender)) {
            color = colors[1];
        } else if (state.isMidVisible() && (1 == item.gender || 3 == item.gender)) {
            color = colors[2];
        }
        textPaint.setColor(color);
        // left is the divider before column from; right is one stroke past the divider after
        // column (to - 1). With itemWidth 16, strokeWidth 1, from 2 and to 5, that gives 33 to 85.
        float left = itemWidth * from + strokeWidth * (from - 1);
        float right = (itemWidth + strokeWidth) * to;

        RectF rect = state.viewRect;
        // The neutral fill covers the full height, while coloured fills cover only the top half.
        canvas.drawRect(left, rect.top, right, colors[3] == color ? rect.bottom : rect.centerY(), textPaint);
    }

    @Override
    public void drawHighlight(Canvas canvas, int index) {

    }

    /**
     * Stacks the characters one per row, each row one font line high (bottom - top). The first
     * baseline comes from MathUtils.solveLinear over line height, character count, view height and
     * 2, minus fontMetrics.top to turn a row top into a baseline.
     */
    public final void drawVerticalText(final String text, float x, Canvas canvas, Paint paint) {
        if (Utils.isEmptyString(text)) {
            return;
        }
        paint.getFontMetrics(fontMetrics);

        float top = MathUtils.solveLinear((fontMetrics.bottom - fontMetrics.top), text.length(),
                state.viewRect.height(), 2) - fontMetrics.top;

        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            float y = top + i * (fontMetrics.bottom - fontMetrics.top);
            canvas.drawText(String.valueOf(ch), x, y, paint);
        }
    }

    @Override
    public void drawLyrics(Canvas canvas) {

    }

    @Override
    public void drawContent(Canvas canvas) {
        state.draw(canvas);

        // Local copies, so the scan below does not disturb the startIndex and cursorIndex fields.
        int scanIndex = startIndex;
        int indexInRange = cursorIndex;
        textPaint.setShader(null);
        textPaint.setStyle(Paint.Style.FILL);

        if (!isFrozen()) {
            // With voice parts shown, the loop walks columns i = 1..20 and draws a highlight each
            // time a run ends: at a label item, at a gender change, or at i == 20. A run still
            // open when the items run out (i < 21) is drawn after the loop, and the item reached
            // at i == 20 lies past the last column, so it is dropped.
            if (state.isEndVisible()) {
                LyricInterval interval = null;
                int from = 0;
                int i = 1;
                for (int index = scanIndex; i < 21 && index < items.size(); ++index, ++i) {
                    LyricInterval item = items.get(index);
                    if (0 != item.lineIndex) {
                        if (null != interval) {
                            drawSegmentHighlight(canvas, interval, from, i);
                        }
                        interval = null;
                        continue;
                    }

                    if (null != interval) {
                        if (interval.gender != item.gender || 20 == i) {
                            // draw highlight
                            drawSegmentHighlight(canvas, interval, from, i);
                            from = i;
                        }
                    } else {
                        from = i;
                    }
                    interval = item;
                }
                if (null != interval && i < 21) {
                    drawSegmentHighlight(canvas, interval, from, i);
                }
            } else {
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(colors[1]);

                // last is the first column past the final item; with 10 items and startIndex 0 it
                // is 11. The colored fill stops there and the neutral fill covers the rest when
                // clipping is on.
                int last = items.size() - startIndex + 1;
                if (state.clipEnabled && last <= 20) {
                    int lastIndex = last < 0 ? 0 : last;
                    float x = (itemWidth + strokeWidth) * lastIndex;

                    textPaint.setColor(colors[1]);
                    canvas.drawRect(itemWidth, state.viewRect.top,
                            x,
                            state.viewRect.centerY(), textPaint);
                    textPaint.setColor(colors[3]);
                    canvas.drawRect(x - strokeWidth, state.viewRect.top,
                            state.viewRect.right,
                            state.viewRect.centerY(), textPaint);
                } else {
                    canvas.drawRect(itemWidth, state.viewRect.top,
                            state.viewRect.right,
                            state.viewRect.centerY(), textPaint);
                }
            }
        }

        {
            //draw dividing lines
            textPaint.setStyle(Paint.Style.STROKE);
            // Frame lines along the top and bottom edges, then 19 vertical dividers separating the
            // 20 columns, all drawn in stroke style.
            textPaint.setColor(colors[0]);
            RectF rect = state.viewRect;
            float x0 = rect.left;
            float x1 = rect.right;
            float y0 = rect.top;
            float y1 = rect.bottom;

            canvas.drawLine(x0, y0, x1, y0, textPaint);
            canvas.drawLine(x0, y1, x1, y1, textPaint);
        }

        {
            RectF rect = state.viewRect;
            float y0 = rect.top;
            float y1 = rect.bottom;
            for (int i = 0; i < 19; ++i) {
                float x = (i + 1) * itemWidth + strokeWidth * i;
                canvas.drawLine(x, y0, x, y1, textPaint);
            }
        }

        textPaint.setColor(colors[6]);
        textPaint.setStyle(Paint.Style.FILL);
        // Column 0 is centred at half a column width.
        drawVerticalText(labels[0], itemWidth * 0.5f, canvas, textPaint);

        // Without items, only the frame, dividers and label are drawn.
        if (isFrozen()) {
            return;
        }

        //curve path
        textPaint.setStyle(Paint.Style.STROKE);
        // Draws the curve rebuilt by layoutPath; what it shows is only as current as the last
        // layout.
        textPaint.setColor(colors[7]);
        canvas.drawPath(topPath, textPaint);

        textPaint.setColor(colors[6]);
        textPaint.setStyle(Paint.Style.FILL);
        // Uses the fromRatio/toRatio values set by layoutPath: the x of the text for label items,
        // and the bitmap's top-left corner for pitch items.
        for (int labelIndex = 1; labelIndex < 20 && scanIndex < items.size(); ++scanIndex, ++labelIndex) {
            LyricInterval item = items.get(scanIndex);
            if (item.lineIndex != 0) {
                if (item.lineIndex == 1 || item.lineIndex == 2 || item.lineIndex == 3 || item.lineIndex == 4) {
                    drawVerticalText(labels[item.lineIndex], item.fromRatio, canvas, textPaint);
                }

            } else if (item.hasStarted() && (item.isFinished() || item.isInProgress())) {
                // This local int shadows the state field, so the field is reached through
                // this.state below.
                int state = (int) item.startRatio < 75 ? 0 : 1;

                if (item.isFinished()) {
                    bitmapRects[state].offsetTo(item.fromRatio, item.toRatio);
                    canvas.drawBitmap(bitmaps[state], null, bitmapRects[state], null);
                } else {
                    float progress = item.progress;
                    // The rect starts empty at the bitmap's centre and is inset by negative
                    // half-sizes scaled by progress, so the icon grows outward. At progress 0.5 it
                    // is half size, and at 1 it matches bitmapRects.
                    this.state.skipRect.setEmpty();
                    this.state.skipRect.offsetTo(item.fromRatio + bitmapRects[state].width() * 0.5f,
                            item.toRatio + bitmapRects[state].height() * 0.5f);
                    this.state.skipRect.inset(-bitmapRects[state].width() * 0.5f * progress,
                            -bitmapRects[state].height() * 0.5f * progress);

                    canvas.drawBitmap(bitmaps[state], null, this.state.skipRect, null);
                }
            }
        }

        //current index mask
        float left = (itemWidth + strokeWidth) * indexInRange - strokeWidth * 0.5f;
        // Gradient overlay on the cursor column, shifted left by half a stroke so it sits over the
        // column between its dividers.
        textPaint.setShader(shaders[0]);
        textPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, 0, left + itemWidth, state.viewRect.bottom, textPaint);
    }

    /**
     * Rebuilds topPath for columns 1 to 19 starting at startIndex. It also stores each item's
     * drawing position: label items get their column centre in fromRatio, and pitch items get
     * their bitmap's top-left corner in fromRatio/toRatio. A negative animatedProgress leaves
     * item.progress as it is; otherwise it replaces the progress of in-progress items.
     */
    public void layoutPath(int startIndex, float animatedProgress) {
        topPath.reset();
        float lastX = 0;
        float lastY = 0;
        LyricInterval lastInterval = null;
        int paintIndex = 1;
        for (; paintIndex < 20 && startIndex < items.size(); ++startIndex, ++paintIndex) {
            LyricInterval item = items.get(startIndex);
            // Near the middle of column paintIndex; with itemWidth 16 and strokeWidth 1, column 1
            // gives 25.
            float nextX = paintIndex * strokeWidth + (paintIndex + 0.5f) * itemWidth;
            boolean isFirst = lastInterval == null;

            if (item.lineIndex != 0) {
                if (item.lineIndex == 1 || item.lineIndex == 2 || item.lineIndex == 3 || item.lineIndex == 4) {
                    item.fromRatio = nextX;
                    item.toRatio = 0;
                }
                // A null lastInterval makes the next pitch item start with moveTo, which breaks
                // the curve.
                lastInterval = null;
            } else if (item.hasStarted() && (item.isFinished() || item.isInProgress())) {

                if (0 <= animatedProgress && item.isInProgress()) {
                    item.progress = animatedProgress;
                }

                float toY;
                int k = 0;
                // Pitches below 75 go down from centre at lowPitchStep per unit, and the rest go
                // up at highPitchStep. With a view height of 66, pitch 85 lies 10 * 33 / 25 = 13.2
                // px above centre.
                if ((int) item.startRatio < 75) {
                    float centerY = state.viewRect.centerY();

                    k = 75 - (int) item.startRatio;
                    toY = centerY + lowPitchStep * k;
                } else {
                    float centerY = state.viewRect.centerY();

                    k = (int) item.startRatio - 75;
                    toY = centerY - highPitchStep * k;
                }

                int bitmapState = (int) item.startRatio < 75 ? 0 : 1;

                float fromX = nextX - bitmapRects[bitmapState].width() * 0.5f;
                float rectHeight = bitmapRects[bitmapState].height() * 0.5f;
                // Converts the centre y into the bitmap's top and clamps it so the whole bitmap
                // stays inside viewRect.
                toY = Utils.clampFloat(toY - rectHeight, state.viewRect.top,
                        state.viewRect.bottom - bitmapRects[bitmapState].height());

                item.fromRatio = fromX;
                item.toRatio = toY;

                if (!isFirst) {
                    if (item.isFinished()) {
                        topPath.lineTo(nextX, toY + rectHeight);
                    } else {
                        // bottomPath with only a move has length 0, so length0 is 0 and the cut
                        // keeps progress times the new segment. getSegment with startWithMoveTo
                        // false continues topPath from its last point.
                        bottomPath.reset();
                        bottomPath.moveTo(lastX, lastY);
                        pathMeasure.setPath(bottomPath, false);
                        float length0 = pathMeasure.getLength();
                        bottomPath.lineTo(nextX, toY + rectHeight);
                        pathMeasure.setPath(bottomPath, false);
                        float length1 = pathMeasure.getLength();

                        pathMeasure.getSegment(0, length0 + (length1 - length0) * item.progress, topPath, false);
                    }
                } else {
                    topPath.moveTo(nextX, toY + rectHeight);
                }
                lastX = nextX;
                lastY = toY + rectHeight;
                // When voice parts are shown, only gender 3, or gender 1 with mid visible, or
                // gender 2 with start visible, links to the next point; any other gender ends the
                // curve here.
                if (state.isEndVisible()) {
                    lastInterval = 3 == item.gender
                            || state.isMidVisible() && 1 == item.gender
                            || state.isStartVisible() && 2 == item.gender ? item : null;
                } else {
                    lastInterval = item;
                }
            } else {
                lastInterval = null;
            }
        }
    }

    @Override
    public void loadBitmaps() {

    }

    @Override
    public boolean isFrozen() {
        // Frozen means nothing to plot: items is null or empty.
        return null == items || items.isEmpty();
    }

    @Override
    public boolean isHidden() {
        return items == null;
    }

    @Override
    public void onPositionChanged(long positionInMillis, int lineIndexInRange) {
        // Window rule: up to index 17 the window starts at 0 and the cursor sits at column index +
        // 1. Beyond that the cursor stays in column 18, or in column 19 for the final item. Index
        // 30 of 50 gives startIndex 13 and cursor 18, which shows item 13 + 17.
        int index = state.position.lineIndex;
        updateState = 0;
        if (lastPosition != index) {
            lastPosition = index;
            if (17 < index) {
                if (index < items.size() - 1) {
                    startIndex = lastPosition - 17;
                    cursorIndex = 18;
                } else {
                    startIndex = lastPosition - 18;
                    cursorIndex = 19;
                }
            } else {
                cursorIndex = index + 1;
                startIndex = 0;
            }

            updateState = 1;
        }

        // Moves past label items, finished items and items that fail the gender filter. It stops
        // at the first eligible item not yet started, or at one started but unfinished; a started
        // item that is not in progress has its progress reset to 0.
        while (scanIndex < items.size()) {
            LyricInterval interval = items.get(scanIndex);

            if (interval.lineIndex == 0
                    && (!state.isEndVisible() || (!state.isMidVisible() || 2 != interval.gender) && (!state.isStartVisible() || 1 != interval.gender))) {
                if (!interval.hasStarted()) {
                    break;
                }

                if (!interval.isFinished()) {
                    if (interval.isInProgress()) {
                        updateState = 2;
                        break;
                    }

                    updateState = 2;
                    interval.progress = 0;
                    break;
                }
            }

            ++scanIndex;
        }

        if (1 == updateState) {
            // -1 keeps each item's stored progress during the relayout.
            layoutPath(startIndex, -1);
        }
    }

    @Override
    public void requestRedraw() {
        // A redraw is posted only for state 1 (window moved); the animator drives redraws through
        // onAnimationUpdate.
        if (1 == updateState) {
            postInvalidate();
        }
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        layoutPath(startIndex, animatedValue);
        postInvalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Decoded here because onLayout reads their sizes, and Android attaches a view before
        // laying it out.
        bitmaps = new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.interval_low),
                BitmapFactory.decodeResource(getResources(), R.drawable.interval_high)
        };
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Each slot is recycled and nulled; onAttachedToWindow decodes a fresh pair on re-attach.
        if (null != bitmaps) {
            for (int i = 0; i < bitmaps.length; ++i) {
                Utils.recycleBitmap(bitmaps[i]);
                bitmaps[i] = null;
            }
        }

        if (null != animator) {
            animator.cancel();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        shaderMatrix.reset();
        // Stretches the unit-height gradient over the view's height.
        shaderMatrix.setScale(1, state.viewRect.height());
        shaders[0].setLocalMatrix(shaderMatrix);

        float height = state.viewRect.height();
        float halfHeight = height * 0.5f;
        highPitchStep = halfHeight / 25;
        lowPitchStep = halfHeight / 75;

        float visibleWidth = state.viewRect.width();
        // Solves for the column width from the stroke width, 19 dividers, the view width and 20
        // columns, to match the divider positions drawn in drawContent.
        float itemWidthInLine = MathUtils.solveLinear(strokeWidth, 19, visibleWidth, 20);
        this.itemWidth = itemWidthInLine;

        // The low icon is 8/19 of a column wide and the high icon 14/19; each height keeps its
        // bitmap's aspect ratio.
        float lowWidth = itemWidthInLine / 19f * 8;
        float lowHeight = bitmaps[0].getHeight() * lowWidth / bitmaps[0].getWidth();
        bitmapRects[0].set(0, 0, lowWidth, lowHeight);

        float highWidth = itemWidthInLine / 19f * 14;
        float highHeight = bitmaps[1].getHeight() * highWidth / bitmaps[1].getWidth();
        bitmapRects[1].set(0, 0, highWidth, highHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is width * 66 / 375, so a 1080 px wide view is 190 px tall.
        float value = 66f / 375f;
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = (int) (width * value);
        setMeasuredDimension(width, height);
    }
}

/*
 * Shows a circular indicator that draws a ring in every state. Before progress starts it shows a
 * centred wait text. After setProgress or setDowning(true), it draws an arc for progress over max
 * and a small filled square in the centre. Colours, widths, max, text and style come from
 * attributes read by index in the constructor, with app dimension resources as defaults. Only
 * setProgress requests a redraw, so other setters take effect on the next draw.
 */
package com.lorvevo.app.kge.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppLogger;
import app.util.AppUtils;
import app.util.TextMeasure;

import com.lorvevo.app.kge.R;


public class RoundProgressBar extends View {
    private static final int STYLE_FILL = 1;
    private static final int STYLE_STROKE = 0;
    // 圆环颜色
    public int roundColor;
    // 主进度颜色
    public int roundProgressColor;
    // 文字颜色
    public int textColor;
    // 文字大小
    public float textSize;
    // 圆环宽度
    public float roundWidth;
    // 进度条大小
    public float roundProgressWidth;
    // 进度条最大值
    public int max = 100;
    // 当前进度
    public int progress = 0;
    // 是否显示等待文字
    public boolean showText;
    //风格，实心还是空心
    public int progressStyle;
    //等待文字宽度，用来居中
    public int textWidth;
    //文字基线
    public int textBaseline;

    /**
     * One Paint is shared by all the shapes, so each step in onDraw sets again the style, width
     * and colour it needs.
     */
    public Paint paint;

    /**
     * Resolved once, when the instance is created.
     */
    public final String waitText = AppUtils.getStringById(R.string.wait);

    public int centerSize = 14;

    /**
     * Picks between the progress mode and the wait-text mode in onDraw.
     */
    public boolean downing = false;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint();

        // Indices are positions in the RoundProgressBar styleable array, and their order must
        // match its declaration.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        //获取自定义属性和默认值
        roundColor = mTypedArray.getColor(1, 0xffeb6188);
        roundProgressColor = mTypedArray.getColor(2, 0xffeb6188);
        textColor = mTypedArray.getColor(6, 0xffeb6188);
        textSize = mTypedArray.getDimension(8, AppUtils.getDimensionPx(R.dimen.song_list_item_wait_text_size));
        roundWidth = mTypedArray.getDimension(4, AppUtils.getDimensionPx(R.dimen.song_list_item_wait_round_size));
        roundProgressWidth = mTypedArray.getDimension(3, AppUtils.getDimensionPx(R.dimen.song_list_item_wait_progress_size));
        max = mTypedArray.getInteger(0, 100);
        showText = mTypedArray.getBoolean(7, true);
        progressStyle = mTypedArray.getInt(5, 0);

        mTypedArray.recycle();

        // Measured once with the size from construction; setTextSize does not measure it again.
        textWidth = TextMeasure.measureTextWidth(waitText, textSize);
        centerSize = AppUtils.getDimensionPx(R.dimen.song_list_item_wait_wait_rect_size);

    }

    /**
     * Returns the same field as getRoundColor.
     */
    public int getCricleColor() {
        return roundColor;
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public int getRoundColor() {
        return roundColor;
    }

    public int getRoundProgressColor() {
        return roundProgressColor;
    }

    public float getRoundProgressWidth() {
        return roundProgressWidth;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    //绘制
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both coordinates use half the width, so the ring is centred vertically only when the
        // view is square: with a width of 100 and roundWidth 4, the radius is 48 and the stroke
        // spans 46 to 50, meeting the edge.
        int centre = getWidth() / 2; //获取圆心的x坐标
        int radius = (int) (centre - roundWidth / 2); //圆环的半径
        //画圆
        paint.setColor(roundColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环

        if (downing) {
            // The arc is moved inward by half of each stroke: with the values above and
            // roundProgressWidth 6, the radius is 50 - 2 - 3 = 45.
            radius = (int) (centre - roundWidth / 2 - roundProgressWidth / 2);
            paint.setStrokeWidth(roundProgressWidth);
            paint.setColor(roundProgressColor);
            //画进度条
            RectF oval2 = new RectF(centre - radius, centre - radius, centre
                    + radius, centre + radius); //用于定义的圆弧的形状和大小的界限

            // A style value other than 0 or 1 draws no arc, but the centre square is still drawn.
            int style = progressStyle;
            switch (style) {
                case STYLE_STROKE: {
                    paint.setStyle(Paint.Style.STROKE);
                    // The start of 270 is the top and the sweep is clockwise; integer maths rounds
                    // down, so progress 37 of 100 gives 13320 / 100 = 133 degrees.
                    canvas.drawArc(oval2, 270, 360 * progress / max, false, paint);  //根据进度画圆弧
                    break;
                }
                case STYLE_FILL: {
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    // useCenter makes a pie wedge, and progress 0 skips the draw entirely.
                    if (progress != 0)
                        canvas.drawArc(oval2, 270, 360 * progress / max, true, paint);  //根据进度画圆弧
                    break;
                }
            }

            //画中心等待方块
            paint.setStyle(Paint.Style.FILL);
            // Drawn in the progress colour still set on the paint; centerSize / 2 is integer
            // division, so an odd size loses one pixel.
            canvas.drawRect(centre - centerSize / 2, centre - centerSize / 2, centre + centerSize / 2, centre + centerSize / 2, paint);
        } else {
            paint.setStrokeWidth(0f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);

            //画文字
            if (showText && progressStyle == STYLE_STROKE) {
                // The baseline is computed from the height on the first draw that finds it zero,
                // then reused.
                if (textBaseline == 0) {
                    textBaseline = TextMeasure.getTextBaselineOffset(getHeight(), textSize);
                }
                canvas.drawText(waitText, centre - textWidth / 2, textBaseline, paint);
            }
        }
    }

    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    /**
     * Does not invalidate, so the mode change appears on the next draw.
     */
    public void setDowning(boolean downing) {
        this.downing = downing;
    }

    public void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public void setProgress(int progress) {
        // Set before the checks, so even a negative value that throws still switches the view into
        // progress mode.
        downing = true;
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped: 150 with max 100 is stored as 100.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
        // Each call logs the value after clamping.
        AppLogger.getInstance().writeLog("*************" + "progress:" + progress + ",max:" + this.max);
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
    }

    public void setRoundProgressWidth(float roundProgressWidth) {
        this.roundProgressWidth = roundProgressWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}

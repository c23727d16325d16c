/*
 * Measures text width and a vertical centring offset, using a new default Paint at the given text
 * size.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;

/**
 * <p>
 * 测量文字宽度及基线的帮助类
 */
public class TextMeasure {
    /**
     * 通过文字计算得到的文字的宽度
     *
     * @param str
     * @return
     */
    public static int measureTextWidth(String str, float size) {
        if (str == null || str.length() <= 0) {
            return 0;
        }
        // The empty check runs before trimming, so all-space text trims to empty and measures 0;
        // the float width is truncated to an int.
        str = str.trim();
        Paint paint = new Paint();
        paint.setTextSize(size);
        return (int) paint.measureText(str);
    }


    /**
     * 垂直中心点计算文字的垂直偏移
     *
     * @param height
     * @param size
     * @return
     */
    public static int getTextBaselineOffset(int height, float size) {
        Paint paint = new Paint();
        paint.setTextSize(size); // 我们要画的文本的大小
        paint.setTextAlign(Align.CENTER); // 指定我们的文本应该画在中间
        FontMetrics fontMetrics = paint.getFontMetrics();
        // Centres the font box in the height: a height of 100 with top -30 and bottom 8 gives a
        // box of 38, a margin of 31 and a baseline of 100 - 31 - 8 = 61.
        float w = fontMetrics.bottom - fontMetrics.top;
        float h = height;
        float sh = (h - w) / 2;
        float dy = h - sh - fontMetrics.bottom;
        return (int) dy;
    }
}

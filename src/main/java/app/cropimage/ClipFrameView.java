/*
 * Draws a crop overlay over its whole area: a translucent dark mask around a square window, then a
 * 1dp outline around that window. The square is inset by horizontalPadding on the left and right,
 * and is centred vertically. frameWidth and verticalPadding are recomputed on every draw from the
 * view size and horizontalPadding, so setHorizontalPadding takes effect at the next onDraw.
 */
package app.cropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

public class ClipFrameView extends View {

    /**
     * One Paint is shared by the fill masks and the stroked outline, so onDraw resets its color
     * and style before each phase.
     */
    public Paint paint;
    public int frameColor = Color.parseColor("#FFFFFF"); // 截图框的颜色
    public int strokeWidth = 1; // 截图框的宽度，单位px
    public int horizontalPadding;
    public int frameWidth;
    public int verticalPadding;

    public ClipFrameView(Context context) {
        super(context, null, 0);
        // Replaces the 1px default with 1dp in pixels, so the outline width scales with screen
        // density.
        int value = 1;
        // 将dp转化为px
        strokeWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, getResources()
                        .getDisplayMetrics());
        paint = new Paint();
        paint.setAntiAlias(true);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算得出截图框的宽度
        frameWidth = getWidth() - horizontalPadding * 2;
        // 计算得出截图框上下的边距
        verticalPadding = (getHeight() - frameWidth) / 2;

        // 设置画笔颜色
        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Paint.Style.FILL);
        // The four masks together cover everything except the frame rectangle, with the left and
        // right strips taking the full height.
        int y = 0;
        // 左面的遮罩
        canvas.drawRect(y, y, horizontalPadding, getHeight(), paint);
        // 右面的遮罩
        canvas.drawRect(getWidth() - horizontalPadding, y, getWidth(),
                getHeight(), paint);
        // 上面的遮罩
        canvas.drawRect(horizontalPadding, y, getWidth() - horizontalPadding,
                verticalPadding, paint);
        // 下面的遮罩
        canvas.drawRect(horizontalPadding, getHeight() - verticalPadding,
                getWidth() - horizontalPadding, getHeight(), paint);

        paint.setColor(frameColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        // Example: a 1080x1920 view with padding 40 gives frameWidth 1000 and verticalPadding 460,
        // so the outline runs from (40,460) to (1040,1460).
        canvas.drawRect(this.horizontalPadding, this.verticalPadding,
                getWidth() - this.horizontalPadding, getHeight()
                        - this.verticalPadding, paint);
    }

    /**
     * The value is stored and used as pixels in onDraw, with no unit conversion.
     */
    public void setHorizontalPadding(int dp) {
        this.horizontalPadding = dp;
    }

}

/*
 * Draws the image as a circle or rounded rectangle, optionally inside a soft shadow in a set
 * colour. The constructor reads the shape, radius, shadow and background-clearing options from
 * attributes once. onDraw works out the content and image areas again from the current size and
 * padding on each pass. It turns the drawable into a bitmap, stretches it to the image area and
 * clips it through a shader into a new bitmap. With shadows on, it then lays that bitmap over a
 * shadow shape in a larger, content-sized bitmap.
 */
package com.lorvevo.app.kge.custom;

import com.lorvevo.app.kge.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;


import java.util.Objects;

public class RoundImageViewWithShadow extends AppCompatImageView {

    public float cornerRadius; // 圆角半径
    public Paint paint; // 画笔
    public int imageWidth; // 图片宽度
    public int imageHeight; // 图片高度
    public boolean circle; // 是否圆形
    /**
     * Content size is the view size minus padding, set again at the start of each onDraw; the
     * image area is this minus the shadow width on both sides.
     */
    public int contentWidth;
    public int contentHeight;
    public float shadowWidth; // 阴影大小
    public boolean shadowEnabled; // 是否启用阴影
    public int shadowColor; // 阴影颜色

    /**
     * Read only on the circle path with a shadow, where it erases the shadow below statusBarOffset
     * before the image is laid on top.
     */
    public boolean clearBackground = false;
    public float statusBarOffset = 0;
    public boolean immersive;

    public RoundImageViewWithShadow(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // onDraw never calls super, so placement comes from its own matrix scaling and not from
        // this scale type.
        setScaleType(ScaleType.FIT_XY);
        // The indices are positions in the RoundImageViewWithShadow styleable array, so they must
        // follow the order of its attribute declaration.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageViewWithShadow, 0, 0);
        if (null != ta) {
            cornerRadius = ta.getDimension(1, 0);
            shadowWidth = ta.getDimension(3, 0);
            circle = ta.getBoolean(0, false);
            shadowEnabled = ta.getBoolean(2, false);
            shadowColor = ta.getInteger(7, -12566464);
            clearBackground = ta.getBoolean(4, false);

            ta.getDimension(5, 0);
            statusBarOffset = ta.getDimension(6, 0) - 0.5f;
            ta.recycle();
        }else{
            cornerRadius = 0;
            shadowWidth = 0;
            circle = false;
            shadowEnabled = false;
            shadowColor = -1776412;
            clearBackground = false;
            statusBarOffset = 0;
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // These depend on size and padding, so they are refreshed on each draw rather than cached
        // at construction.
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        if (!shadowEnabled) {
            shadowWidth = 0;
        }

        // shadowWidth is truncated before doubling: with a content width of 120 and a shadow of
        // 4.6, (int) 4.6 * 2 gives 8 and an image width of 112.
        imageWidth = contentWidth - (int) shadowWidth * 2;
        imageHeight = contentHeight - (int) shadowWidth * 2;
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return; // nothing to draw
        }
        Bitmap rawBitmap;
        if (drawable instanceof BitmapDrawable) {
            drawable.getIntrinsicWidth();
            drawable.getIntrinsicHeight();
            // A BitmapDrawable's own bitmap is used directly, whatever its intrinsic size.
            rawBitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // The height is used for both sides, so any non-bitmap drawable is rendered square.
            // Drawables without a size report -1, so the image height is used for them instead.
            if (intrinsicHeight <= 0) {
                intrinsicHeight = imageHeight;
            }
            rawBitmap = Bitmap.createBitmap(intrinsicHeight, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(rawBitmap);
            drawable.setBounds(0, 0, canvas1.getWidth(), canvas1.getHeight());
            drawable.draw(canvas1);
        }

        // The image area must be positive, because Bitmap.createBitmap throws
        // IllegalArgumentException for a zero or negative width or height, as before layout or
        // when padding and shadow fill the view.
        int width = imageWidth;
        int height = imageHeight;

        int originWidth = rawBitmap.getWidth();
        int originHeight = rawBitmap.getHeight();
        Matrix matrix = new Matrix();
        // The axes scale separately, so the aspect ratio is not kept: a 200x100 bitmap drawn into
        // a 100x100 area gives sx 0.5 and sy 1.
        float sx = (float) width / originWidth;
        float sy = (float) height / originHeight;
        matrix.postScale(sx, sy);
        rawBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, originWidth, originHeight, matrix, true);

        Bitmap target = null;

        // A new Paint on each draw means shader, shadow and xfermode settings from the last pass
        // never carry over.
        paint = new Paint();
        paint.setAntiAlias(true);

        if (circle) { // 圆形图片
            Objects.requireNonNull(rawBitmap, "Bitmap can't be null");
            BitmapShader bt = new BitmapShader(rawBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            Bitmap output = Bitmap.createBitmap(
                    imageWidth,
                    imageHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas ctx = new Canvas(output);

            paint.setShader(bt);
            // The circle is centred in the image area, whether or not the area is square.
            ctx.drawCircle(imageWidth / 2, imageHeight / 2, Math.min(imageWidth, imageHeight) / 2, paint);
            if (shadowEnabled) {
                paint.setShader(null);
                paint.setColor(shadowColor);
                // The solid circle in the shadow colour carries a blur of radius shadowWidth
                // shifted by (1, 1), and the clipped image later covers all of it except the blur.
                paint.setShadowLayer(shadowWidth, 1, 1, shadowColor);
                target = output;
                // The larger content-sized bitmap leaves shadowWidth of room on each side for the
                // blur.
                output = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
                ctx = new Canvas(output);

                ctx.drawCircle(contentWidth / 2, contentHeight / 2, Math.min(imageWidth, imageHeight) / 2, paint);

                if (clearBackground) {
                    // CLEAR erases every pixel under the rectangle, from statusBarOffset (or from
                    // the top when immersive) down to the bottom, so only the shadow above that
                    // line is kept.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    paint.setShadowLayer(0, 0, 0, 16777215);

                    ctx.drawRect(
                            0,
                            immersive ? 0 : statusBarOffset,
                            contentWidth,
                            contentHeight,
                            paint);

                }
                // The xfermode and shadow are reset so that the image copy is drawn normally over
                // what remains.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                paint.setShadowLayer(0, 0, 0, 16777215);
                // The offset centres the image in the content: with a content width of 120 and a
                // shadow of 10, the 100-wide image covers 10 to 110.
                ctx.drawBitmap(target, shadowWidth, shadowWidth, paint);
            }

            canvas.drawBitmap(output,
                    getPaddingLeft(),
                    getPaddingTop(),
                    null);
        }else{
            Objects.requireNonNull(rawBitmap, "Bitmap can't be null");
            BitmapShader bt = new BitmapShader(rawBitmap,Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            Bitmap output = Bitmap.createBitmap(
                    imageWidth,
                    imageHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas ctx = new Canvas(output);

            paint.setShader(bt);
            RectF rect = new RectF(0, 0, imageWidth, imageHeight);
            ctx.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            if (shadowEnabled) {
                paint.setShader(null);
                paint.setColor(shadowColor);
                paint.setShadowLayer(shadowWidth, 1, 1, shadowColor);
                target = output;
                output = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
                ctx = new Canvas(output);
                // Inset by shadowWidth so the shadow shape sits where the clipped image will land
                // and only its blur shows around the edges.
                rect = new RectF(shadowWidth, shadowWidth, contentWidth - shadowWidth, contentHeight - shadowWidth);
                ctx.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                paint.setShadowLayer(0, 0, 0, 16777215);
                ctx.drawBitmap(target, shadowWidth, shadowWidth, paint);
            }

            canvas.drawBitmap(output,
                    getPaddingLeft(),
                    getPaddingTop(),
                    null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getSize ignores the mode, so wrap_content still takes all the space the parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * postInvalidate can be called off the UI thread; the flag only changes the circle-with-shadow
     * draw when clearBackground is set.
     */
    public void setImmersive(boolean isImmersive) {
        this.immersive = isImmersive;
        postInvalidate();
    }
}

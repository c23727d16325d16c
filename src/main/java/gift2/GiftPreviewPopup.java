/*
 * Popup window of 200 by 220 dp that previews a gift icon inside a speech-bubble background, with
 * an arrow pointing down. The constructor inflates the preview layout and installs a
 * TriangleBubbleDrawable as the background. loadIcon reuses the builder passed in to load a URL
 * into the layout's gift_icon view, using a default gift drawable as both placeholder and error
 * image.
 */
package gift2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;
import app.audio3.Utils;

import kotlin.jvm.internal.Intrinsics;

public final class GiftPreviewPopup extends PopupWindow {
    public float touchX;
    public float touchY;
    /**
     * Shared across calls: each loadIcon overwrites the url, placeholder and error ids on it
     * before issuing the request.
     */
    public final ImageLoader.Builder requestBuilder;

    public GiftPreviewPopup(Context context, ImageLoader.Builder builder) {
        super(context);
        this.requestBuilder = builder;
        setWidth(Utils.dpToPx(context, 200.0F));
        setHeight(Utils.dpToPx(context, 220.0F));
        TriangleBubbleDrawable background = new TriangleBubbleDrawable();
        // Corner radius is 10 dp, border 0.5 dp and arrow height 15 dp. arrowOffset stays 0 here,
        // so the arrow starts centred.
        background.radius = Utils.dpToPx(context, 10.0F);
        background.borderWidth = Utils.dpToPx(context, 0.5F);
        background.arrowHeight = Utils.dpToPx(context, 15.0F);
        setBackgroundDrawable(background);
        setContentView(LayoutInflater.from(context).inflate(R.layout.kr_layout_gift_preview, null));
    }

    public final void loadIcon(String url) {
        ImageLoader.Builder builder = this.requestBuilder;
        builder.urlPath = url;
        builder.placeholderId = R.drawable.gift_default_2;
        builder.errorId = R.drawable.gift_default_2;
        builder.into((ImageView) getContentView().findViewById(R.id.gift_icon));
    }

    public static final class TriangleBubbleDrawable extends Drawable {
        public float radius;
        public float arrowHeight;
        public float arrowOffset;
        public float borderWidth;
        public final Paint paint;
        public final Path path;
        public final RectF rect;

        public TriangleBubbleDrawable() {
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            this.paint = new Paint(1);
            this.path = new Path();
            this.rect = new RectF();
        }

        @Override
        public void draw(Canvas canvas) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            // -16777216 is opaque black (0xFF000000) and -1 is opaque white: the full path is
            // painted black, then a scaled copy is painted white on top.
            this.paint.setColor(-16777216);
            canvas.drawPath(this.path, this.paint);
            this.paint.setColor(-1);
            // inner fill is drawn slightly smaller so the outer path shows as a border
            float widthScale = 1.0f - (this.borderWidth / ((float) getBounds().width()));
            // For example, bounds 400 px wide with a 2 px border give a widthScale of 0.995. The
            // fill is then 398 px wide around the centre, leaving about 1 px of black on each
            // side.
            float heightScale = 1.0f - (this.borderWidth / ((float) getBounds().height()));
            // save and restore confine the scaling to the white fill, so later drawing on the
            // canvas is unaffected.
            canvas.save();
            canvas.scale(widthScale, heightScale, (float) getBounds().centerX(), (float) getBounds().centerY());
            canvas.drawPath(this.path, this.paint);
            canvas.restore();
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            Intrinsics.checkNotNullParameter(bounds, "bounds");
            super.onBoundsChange(bounds);
            this.rect.set(bounds);
            // The arrow x is the centre plus arrowOffset, passed to Utils.clampFloat with left +
            // arrowHeight + radius and right − arrowHeight − radius as bounds.
            float arrowPos = this.rect.centerX() + this.arrowOffset;
            float startX = this.rect.left + this.arrowHeight + this.radius;
            float clampFloat = Utils.clampFloat(arrowPos, startX, (this.rect.right - this.arrowHeight) - this.radius);
            float arrowPos2 = clampFloat;
            this.path.reset();
            Path arrowPath = this.path;
            // Builds a triangle whose tip sits on the bottom edge and whose base is arrowHeight
            // higher and 2 × arrowHeight wide. Raising the rect's bottom by arrowHeight then
            // places the rounded body directly above that base, so both shapes join in one path.
            arrowPath.moveTo(arrowPos2, this.rect.bottom);
            arrowPath.lineTo(arrowPos2 + this.arrowHeight, this.rect.bottom - this.arrowHeight);
            arrowPath.lineTo(arrowPos2 - this.arrowHeight, this.rect.bottom - this.arrowHeight);
            arrowPath.close();
            this.rect.bottom -= this.arrowHeight;
            this.path.addRoundRect(this.rect, this.radius, this.radius, Path.Direction.CW);
        }

        @Override
        public int getOpacity() {
            // -2 is PixelFormat.TRANSLUCENT.
            return -2;
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }
    }
}

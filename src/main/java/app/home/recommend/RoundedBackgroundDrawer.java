package app.home.recommend;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.Utils;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class RoundedBackgroundDrawer extends SpannedCacheStuffer {
	public final Lazy shadowPaint = LazyKt.lazy(ShadowPaintFactory.INSTANCE);
	public final int horizontalInset = Utils.dpToPx(HeroApplication.instance, 3.0F);
	public final int verticalInset = Utils.dpToPx(HeroApplication.instance, 5.0F);

	@Override
	public void drawBackground(BaseDanmaku item, Canvas canvas, float width, float height) {
		if (canvas != null) {
			// The rect height is item.paintHeight - 2 * verticalInset, so half of it makes fully rounded
			// ends. For example, l 40 and inset 5 give height 30 and radius 15.
			float radius = item.paintHeight / 2.0F - verticalInset;
			// width and height act as the left and top offsets of the item. Insets shrink the rect
			// on each side.
			canvas.drawRoundRect(
					horizontalInset + width,
					verticalInset + height,
					width + item.paintWidth - horizontalInset,
					item.paintHeight + height - verticalInset,
					radius,
					radius,
					(Paint) shadowPaint.getValue()
			);
		}
	}
}

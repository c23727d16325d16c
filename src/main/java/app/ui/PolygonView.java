/*
 * Draws a filled four-sided shape with random corners, colour and rotation in a fixed maxWidth by
 * maxHeight box. The constructor picks one corner near each edge, joins them into a closed path,
 * and picks one of seven colours and a rotation from 0 to 359 degrees. onMeasure always reports
 * the box size, whatever the parent asks, and onDraw fills the path. The shape is fixed when the
 * view is built, so the setters change only later measuring, not the corners.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.random.Random;

public final class PolygonView extends View {
   public int maxWidth = 50;
   public int maxHeight = 50;
   public int padding = 10;
   public final Path path;
   public final Paint paint;

   /**
    * Bit 4 of mask replaces defStyleAttr with 0. attrs is not passed on, so the superclass always
    * gets null.
    */
   public PolygonView( Context context,  AttributeSet attrs, int defStyleAttr,  int mask) {

      super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
      this.path = new Path();
      // four random corners, one near each edge of the bounds
      PointF[] points = new PointF[]{new PointF(Random.Default.nextInt(this.padding), Random.Default.nextInt(this.maxHeight - this.padding)), new PointF((float)Random.Default.nextInt(this.maxWidth - this.padding) + (float)this.padding, Random.Default.nextInt(this.padding)), new PointF((float)Random.Default.nextInt(this.padding) + (float)this.maxWidth - (float)this.padding, (float)Random.Default.nextInt(this.maxHeight - this.padding) + (float)this.padding), new PointF((float)Random.Default.nextInt(this.maxWidth - this.padding), (float)Random.Default.nextInt(this.padding) + (float)this.maxHeight - (float)this.padding)};
      // Field initialisers run before this body, so the defaults 50, 50 and 10 apply. The corners
      // then fall in x 0-9 with y 0-39, x 10-49 with y 0-9, x 40-49 with y 10-49, and x 0-39 with
      // y 40-49.
      int index = 0;

      for(int count = points.length; index < count; ++index) {
         PointF point = points[index];
         // The first corner starts the path and the rest join it with lines. close() adds the last
         // edge back to the start.
         if(index == 0) {
            this.path.moveTo(point.x, point.y);
         } else {
            this.path.lineTo(point.x, point.y);
         }
      }

      this.path.close();
      this.paint = new Paint(1);
      this.paint.setDither(true);
      this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
      Integer[] colors = new Integer[]{-12995254, -282565, -201183, -16711681, -9606319, -1237383, -1237980};
      // nextInt(7) gives an index from 0 to 6, so each of the seven colours can be chosen.
      this.paint.setColor(colors[Random.Default.nextInt(7)].intValue());
      // The whole view is rotated about its pivot, which by default is its centre.
      this.setRotation((float)Random.Default.nextInt(360));
   }

   public final int getMaxHeight() {
      return this.maxHeight;
   }

   public final int getMaxWidth() {
      return this.maxWidth;
   }

   public final int getPadding() {
      return this.padding;
   }

   @Override
   public void onDraw( Canvas canvas) {
      super.onDraw(canvas);
      if(canvas != null) {
         canvas.drawPath(this.path, this.paint);
      }

   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Replaces whatever size super.onMeasure set with the fixed box.
      this.setMeasuredDimension(this.maxWidth, this.maxHeight);
   }

   public final void setMaxHeight(int value) {
      this.maxHeight = value;
   }

   public final void setMaxWidth(int value) {
      this.maxWidth = value;
   }

   public final void setPadding(int value) {
      this.padding = value;
   }
}

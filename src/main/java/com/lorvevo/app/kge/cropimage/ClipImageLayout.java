/*
 * Stacks a CropImageView and a ClipFrameView that both fill the layout, so the frame draws over
 * the image. The image setters forward to the image view.
 */
package com.lorvevo.app.kge.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import app.cropimage.ClipFrameView;
import app.cropimage.CropImageView;

public class ClipImageLayout extends RelativeLayout
{	
	public int horizontalPadding = 0;
	public CropImageView imageView;
	public ClipFrameView overlayView;
	
	public ClipImageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		imageView = new CropImageView(context);
		overlayView = new ClipFrameView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(imageView, layoutParams);
		// Added second, so the frame is drawn over the image.
		addView(overlayView, layoutParams);
		
		// The field is 0 here, and 0 dp converts to 0 px, so both child views start with no
		// horizontal padding.
		horizontalPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				horizontalPadding, getResources().getDisplayMetrics());
		imageView.setHorizontalPadding(horizontalPadding);
		overlayView.setHorizontalPadding(horizontalPadding);
	}

	public void setHorizontalPadding(int px)
	{
		// Only stores the value. The child views keep the padding they were given in the
		// constructor.
		this.horizontalPadding = px;
	}

	public void setImageBitmap(Bitmap bitmap)
	{
		imageView.setImageBitmap(bitmap);
	}

	public void setImageDrawable(Drawable drawable)
	{
		imageView.setImageDrawable(drawable);
	}
}

/*
 * Text view that keeps its first assigned background drawable aside and paints it itself, scaled
 * to the view's height, centred horizontally and drawn under the text, while the real View
 * background becomes a placeholder resource. onSizeChanged fixes the drawable's bounds, onDraw
 * clips off the top 12 dp while the view is translated less than 12 dp, and setTranslationY
 * redraws so the clip follows movement. Touch events go first to an attached RoomTabLayout and
 * reach this view only when that layout does not consume them.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import app.audio3.Utils;

public final class RoomPullView extends AppCompatTextView {

    /**
     * One Rect reused for the background bounds in onSizeChanged and for the clip in onDraw.
     */
    public final Lazy< Rect > boundsHolder = LazyKt.lazy( RectSupplier.INSTANCE );
    public Drawable backgroundDrawable;
    public RoomTabLayout tabLayout;

    private Rect getBounds() {
        return boundsHolder.getValue();
    }

    public RoomPullView( Context context, AttributeSet attrs ) { super( context, attrs, 0 ); }

    @Override
    public boolean dispatchTouchEvent( MotionEvent event ) {
        Intrinsics.checkNotNullParameter( event, "event" );

        RoomTabLayout tab = tabLayout;
        return tab != null && tab.dispatchTouchEvent( event ) || super.dispatchTouchEvent( event );
    }

    @Override
    public void drawableStateChanged() {
        Drawable background = backgroundDrawable;
        if (background != null) {
            // The kept drawable is not the View background, so it receives state changes only
            // through this call.
            background.setState( getDrawableState() );
        }

        super.drawableStateChanged();
    }

    public final RoomTabLayout getRoomTabLayout() {
        return tabLayout;
    }

    @Override
    public void onDraw( Canvas canvas ) {
        Rect bounds = getBounds();

        Context context = getContext();

        int closeTop = Utils.dpToPx( context, 12f );
        // At 3x density 12 dp is 36 px: at translationY 10 the clip starts at 36, at 40 it starts
        // at 0, and negative values also give 36.
        int top = getTranslationY() < closeTop ? closeTop : 0;
        bounds.set( 0, top, getWidth(), getHeight() );
        if (canvas != null) {
            // The clip stays for the rest of this onDraw, so the text drawn by super is cut as
            // well.
            canvas.clipRect( getBounds() );
        }

        if (canvas != null) {
            Drawable background = backgroundDrawable;
            if (background != null) {
                background.draw( canvas );
            }
        }

        super.onDraw( canvas );
    }

    @Override
    public void onSizeChanged( int w, int h, int oldw, int oldh ) {
        super.onSizeChanged( w, h, oldw, oldh );

        Drawable background = backgroundDrawable;
        if (background != null) {
            // Bounds are set only on size changes: as high as the view with width kept to the
            // drawable's aspect ratio; a 1080x200 view and a 500x100 drawable give right = 1000,
            // then (1080 - 1000) >> 1 = 40, so 40 to 1040. setBounds copies the values, so onDraw
            // may reuse the Rect.
            getBounds().setEmpty();
            getBounds().bottom = getHeight();
            getBounds().right = (int) (((float) getHeight() * background.getIntrinsicWidth()) / (float) background.getIntrinsicHeight());
            getBounds().offset(getWidth() - getBounds().width() >> 1, 0);
            background.setBounds( getBounds() );
        }

    }

    @Override
    public void setBackground( Drawable background ) {
        // Only the first non-null background is captured; setBackgroundResource calls
        // setBackground again, and as the field is now set, that call reaches super and installs
        // the placeholder.
        if (backgroundDrawable == null && background != null) {
            backgroundDrawable = background;
            setBackgroundResource( R.drawable.kr_background_fake );
        } else {
            super.setBackground( background );
        }
    }

    public final void setRoomTabLayout( RoomTabLayout roomTabLayout ) {
        tabLayout = roomTabLayout;
    }

    @Override
    public void setTranslationY( float translationY ) {
        super.setTranslationY( translationY );
        // Redraw so onDraw re-evaluates the top clip for the new offset.
        invalidate();
    }
}

/*
 * Vertical index bar that draws one symbol per row of itemHeight, using the alphabet string array
 * by default. A down or move touch maps its y position to a row. When the row changes, the bar
 * shows that symbol in a popup to its left and reports it to the listener. Up or cancel resets the
 * selection and dismisses the popup. onMeasure also measures the popup's content, so its size is
 * known when the touch handler positions it.
 */
package com.daldatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import app.ui.CenteredPaintFactory;


import kotlin.Lazy;
import kotlin.LazyKt;

public final class SideView extends View {
    /**
     * Replacing the symbols through setSymbols requests a new layout, because the height depends
     * on the count.
     */
    public String[] symbols;

    /**
     * Row height in pixels, used by measuring, drawing and hit-testing alike.
     */
    public int itemHeight;

    public View popupAnchor;

    public TextView popupText;

    public PopupWindow popupWindow;

    public SideListener listener;

    public interface SideListener {
        void onSymbolSelected(int i, String symbol);
    }

    public SideView(Context context, AttributeSet attrSet) {
        super(context, attrSet, 0);
        paintLazy = LazyKt.lazy(CenteredPaintFactory.INSTANCE);
        selectedIndex = -1;

        String[] stringArray = getResources().getStringArray(R.array.alphabet);
        symbols = stringArray;

        // Attribute indexes: 0 is item height, 1 is the popup layout, 2 is text color and 3 is
        // text size.
        TypedArray typedArray = context.obtainStyledAttributes(attrSet, R.styleable.SideView, 0, 0);
        int popupResIdx = typedArray.getResourceId(1, 0);
        // The default of 15 is in pixels, and itemHeight falls back to this text size.
        int textSize = typedArray.getDimensionPixelSize(3, 15);
        int textColor = typedArray.getColor(2, 0xFF000000);
        itemHeight = typedArray.getDimensionPixelSize(0, textSize);
        getPaint().setTextSize(textSize);
        getPaint().setColor(textColor);
        typedArray.recycle();

        // With no popup layout, the popup fields stay null and a touch only notifies the listener.
        if (popupResIdx != 0) {
            popupAnchor = LayoutInflater.from(getContext())
                    .inflate(popupResIdx, null);
            popupText = popupAnchor != null ? (TextView) popupAnchor.findViewById(android.R.id.text1) : null;
            // -2 is WRAP_CONTENT for both dimensions.
            popupWindow = new PopupWindow(popupAnchor, -2, -2);
            popupWindow.setBackgroundDrawable(context.getDrawable(R.drawable.ic_side_view_popup_background));
        }
    }

    public final void setSymbols(String[] symbols2) {
        symbols = symbols2;
        requestLayout();
    }
    public final String[] getSymbols() { return symbols; }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int rowHeight = itemHeight;
        int textWidth = getSymbols().length;
        /** Width fits the last symbol plus horizontal padding. */
        int wX = View.resolveSize((int)((textWidth > 0 ? getPaint().measureText(symbols[textWidth - 1]) : 0f) + (float)(paddingLeft + paddingRight)), widthMeasureSpec);
        int hX = getPaddingTop();
        // For example, 26 symbols at itemHeight 20 with 4 px top and bottom padding give 528
        // before resolveSize.
        int resolvedHeight = rowHeight * symbols.length + (hX + getPaddingBottom());
        setMeasuredDimension(wX, View.resolveSize(resolvedHeight, heightMeasureSpec));
        View popup = popupAnchor;
        if (popup != null) {
            // A 0 spec is UNSPECIFIED, so the popup content takes its natural size. Its measured
            // width and height are read when it is positioned.
            popup.measure(0, 0);
        }
    }

    @Override public void onDraw(Canvas canvas) {
        int symbolsSize = symbols.length;
        /** Offset that centres the text vertically on its baseline. */
        float fontSize = -(getPaint().descent() + getPaint().ascent()) / 2;
        float offsetTopX = getPaddingTop();
        float tX = getWidth()/2.0f;
        // itemHeight/2 is integer division. With padding 0, itemHeight 20, ascent -14 and descent
        // 4, fontSize is 5 and tY is 15, so row 1's baseline is at 35. x is the view's horizontal
        // midpoint.
        float tY = fontSize + offsetTopX + itemHeight/2 ;
        for (int s=0; s < symbolsSize; s++) {
            canvas.drawText(symbols[s], tX, itemHeight * s + tY, getPaint());
        }
    }

    /**
     * -1 means no row; resetting it on up or cancel lets the same row fire again on the next
     * touch.
     */
    public int selectedIndex;
    public final Lazy paintLazy;

    private Paint getPaint() { return (Paint) paintLazy.getValue(); }

    private int getSize() { return symbols.length; }

    public final SideListener getListener() { return listener; }

    public final void setListener(SideListener sideListener) {
        listener = sideListener;
    }

    @Override public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 0:/** ACTION_DOWN */
            case 2:/** ACTION_MOVE */
                // The row is taken from the y position after subtracting the top padding;
                // rows outside 0..size-1 are ignored.
                int wX = (int)Math.floor((motionEvent.getY() - getPaddingTop()) / itemHeight);
                // Only a change of row fires. For example, y 45 with top padding 5 and itemHeight
                // 20 gives floor(2.0) = 2, and further moves inside row 2 do nothing.
                if (selectedIndex != wX && wX < getSize() && wX >= 0) {
                    selectedIndex = wX;
                    if (popupText != null) {
                        popupText.setText(symbols[wX]);
                    }
                    View popupView = popupAnchor;
                    if (popupView != null) {
                        PopupWindow popup = popupWindow;
                        if (popup != null) {
                            /** Popup sits to the left of the view, centred on the touched row. */
                            float f = wX + 0.5f;
                            int wW = popupView.getMeasuredWidth();
                            int offsetHt = popupView.getMeasuredHeight()/2;
                            // The anchor is this view's bottom-left corner, so the offset adds
                            // the top padding and subtracts the height. E.g. padding 0,
                            // itemHeight 20, row 2, height 400 and popup height 40 give
                            // 50 - 400 - 20 = -370.
                            int wH = (int) (getPaddingTop() + itemHeight * f - getHeight() - offsetHt);
                            if (popup.isShowing()) {
                                // A popup that is already showing is moved rather than shown
                                // again.
                                popup.update(this, -wW, wH, -2, -2);
                            } else {
                                popup.showAsDropDown(this, -wW, wH);
                            }
                        }
                    }
                    SideListener onTabSelectedListener = listener;
                    if (onTabSelectedListener != null) {
                        onTabSelectedListener.onSymbolSelected(wX, symbols[wX]);
                    }
                }
                break;
            case 1:/** ACTION_UP */
            case 3:/** ACTION_CANCEL */
                selectedIndex = -1;
                PopupWindow popupWindow = this.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
        // Always returning true without calling super keeps the whole gesture in this view. It
        // also means onTouchEvent and any touch or click listeners are never called.
        return true;
    }

}

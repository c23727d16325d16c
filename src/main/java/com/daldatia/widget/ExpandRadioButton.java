package com.daldatia.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Radio button that hands a tap to its pre-toggle listener instead of checking itself, so the
 * host can confirm first and check it later (the link-mic mode buttons); with no listener it
 * toggles as a plain radio button.
 */
public class ExpandRadioButton extends AppCompatRadioButton {

    public interface OnPreToggleListener {
        void onPreToggle(ExpandRadioButton v);
    }

    private OnPreToggleListener onPreToggleListener;

    public ExpandRadioButton(Context context) {
        super(context);
    }

    public ExpandRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreToggleListener(OnPreToggleListener listener) {
        this.onPreToggleListener = listener;
    }

    @Override
    public void toggle() {
        if (onPreToggleListener != null) {
            onPreToggleListener.onPreToggle(this);
        } else {
            super.toggle();
        }
    }
}

/*
 * Subclasses the platform NumberPicker so that every EditText child it adds gets a 20 sp text
 * size.
 */
package com.daldatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // The size is set after super.addView, so it applies to each EditText as it is attached.
        if (child instanceof EditText)
            ((EditText) child).setTextSize(20f);
    }

}

/*
 * A GridView with overscroll effects turned off at construction; otherwise a plain GridView.
 */
package com.lorvevo.app.kge.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}

/*
 * A ScrollView with overscroll effects turned off at construction; otherwise a plain ScrollView.
 */
package com.lorvevo.app.kge.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}

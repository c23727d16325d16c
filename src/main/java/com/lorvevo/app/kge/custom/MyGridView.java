/*
 * A grid that measures itself tall enough for all its rows instead of scrolling on its own, with
 * over-scroll effects turned off.
 */
package com.lorvevo.app.kge.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可滚动整个界面的Grid控件
 */
public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //使gridView填充父组件
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // AT_MOST with Integer.MAX_VALUE >> 2 fits within the spec's size bits and lets GridView
        // take the full height of all its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

package com.lorvevo.app.kge.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.util.GamePrefs;

/**
 * ViewPager that does not intercept touch events while a gift item long click is active
 */
public class ParentViewPager extends ViewPager {

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While the "giftItemLongClick" flag is true (default false), swipes are not intercepted, so
     * the child keeps receiving move events.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 判断一些变量以确定是否要重写拦截
        if(GamePrefs.getBoolean2("giftItemLongClick", false))
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }
}

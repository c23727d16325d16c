/*
 * Draws a row of page dots: the selected drawable for currentPage and the normal drawable for
 * every other page. The dots follow a ViewPager through its adapter and page listeners, or a
 * ViewPager2 through a single reused callback. Both setup paths and adapter changes go through
 * updateCurrentPage, which stores the position and page count and hides the view for one page or
 * fewer. onMeasure derives the dot sizes from the view height and sets the drawable bounds that
 * onDraw later uses, so drawing depends on a measure pass having run.
 */
package com.daldatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvevo.app.kge.R;


import app.audio3.ExtensionsKt;

import java.util.ArrayList;
import java.util.List;

/** Dot indicator for a ViewPager or ViewPager2. */
public final class PageIndicator extends View implements ViewPager.OnAdapterChangeListener, ViewPager.OnPageChangeListener {
    /**
     * Created on the first setupWithViewPager2 call and reused afterwards. It is unregistered from
     * the given pager before being registered again, so calling setup twice on the same pager
     * leaves one registration.
     */
    public ViewPager2.OnPageChangeCallback pageCallback;

    @Override public void onPageScrollStateChanged(int state) {
    }

    @Override public void onPageScrolled(int position, float v, int positionOffsetPixels) {
    }

    /**
     * Changing the page only redraws. The measured width depends on the page count, not on the
     * current page.
     */
    @Override public void onPageSelected(int i) {
        int w = currentPage;
        if (w != i) {
            currentPage = i;
            invalidate();
        }
    }

    /**
     * Any adapter change resets the selection to page 0. A null adapter passes a null count, which
     * becomes 0 and hides the view.
     */
    @Override public void onAdapterChanged(ViewPager v, PagerAdapter adapterOld, PagerAdapter adapter1) {
        updateCurrentPage(0, adapter1 != null ? adapter1.getCount() : null);
    }

    /**
     * The position is always stored. Visibility and layout change only when the count differs: 3
     * pages shows the view, while 0 or 1 page sets GONE. requestLayout is needed because the
     * measured width grows with pageCount.
     */
    public final void updateCurrentPage(int position, Integer numItems) {
        int wX = numItems != null ? numItems : 0;
        currentPage = position;
        if (wX != pageCount) {
            pageCount = wX;
            setVisibility(wX <= 1 ? GONE : VISIBLE);
            requestLayout();
        }
    }

    public final void setupWithViewPager2(ViewPager2 viewPager2) {
        // Either way, pageCallback ends up holding the same reusable callback.
        ViewPager2.OnPageChangeCallback viewPager2New = pageCallback;
        if (viewPager2New != null) {
            viewPager2.unregisterOnPageChangeCallback(viewPager2New);
        } else {
            viewPager2New = new ViewPager2.OnPageChangeCallback() {

                @Override public void onPageSelected(int i) {
                    PageIndicator pageIndicator = PageIndicator.this;
                    if (pageIndicator.currentPage != i) {
                        pageIndicator.currentPage = i;
                        pageIndicator.invalidate();
                    }
                }

            };
        }
        pageCallback = viewPager2New;
        RecyclerView.Adapter viewPagerX = viewPager2.getAdapter();
        // A pager with no adapter counts as 0 pages.
        int itemCount = viewPagerX != null ? viewPagerX.getItemCount() : 0;
        ViewPager2.OnPageChangeCallback callback = pageCallback;
        if (callback != null) {
            viewPager2.registerOnPageChangeCallback(callback);
        }
        // updateCurrentPage updates pageCount, visibility and layout when the count changes.
        updateCurrentPage(viewPager2.getCurrentItem(), itemCount);
    }

    public final void setupWithViewPager(ViewPager viewPager) {
        // Removing both listeners before adding them prevents duplicate registrations when setup
        // is repeated on the same pager.
        viewPager.removeOnAdapterChangeListener(this);
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnAdapterChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        updateCurrentPage(viewPager.getCurrentItem(), adapter != null ? adapter.getCount() : null);
    }

    /**
     * Comes from attribute index 0, or the page_indicator_normal drawable when that attribute is
     * unset.
     */
    public Drawable normalDrawable;

    public Drawable selectedDrawable;

    /**
     * Drives both the measured width and the number of dots drawn.
     */
    public int pageCount;

    public int currentPage;

    /**
     * 0 means unset; the first onMeasure replaces it with the normal dot width.
     */
    public int pageSpacing;

    /**
     * Each dot is placed at the running x offset with the bounds set in onMeasure. x then advances
     * by that dot's width plus pageSpacing. A null drawable is skipped without advancing x.
     */
    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingT = getPaddingTop();
        int paddingL = getPaddingStart();
        int bulletCount = pageCount;
        for (int index=0; index < bulletCount; index++) {
            Drawable indicatorX = currentPage == index ? selectedDrawable : normalDrawable;
            if (indicatorX != null) {
                ExtensionsKt.setBoundsAt(indicatorX, paddingL, paddingT);
                indicatorX.draw(canvas);
                paddingL += indicatorX.getBounds().width() + pageSpacing;
            }
        }
    }

    /**
     * The height comes from the spec, and the width is computed from the dots alone. Example:
     * height 30 with 5 px top and bottom padding gives wX = 20. A 10x10 normal drawable then
     * scales to 20 wide. For 4 pages, that is 3 * 20 = 60 for the normal dots, and spacing
     * defaults to 20. A 20x10 selected drawable scales to 40, so the width is 100 + 3 * 20 = 160
     * plus horizontal padding.
     */
    @Override public void onMeasure(int w, int h) {
        int defaultSize = getDefaultSize(getSuggestedMinimumHeight(), h);
        int wX = (defaultSize - getPaddingTop()) - getPaddingBottom();
        int indicatorWidth = 0;
        Drawable indicator = normalDrawable;
        if (indicator != null) {
            int w2 = (int)((float)wX * 1.0f * (float)indicator.getIntrinsicWidth() / (float)indicator.getIntrinsicHeight());
            indicator.setBounds(0, 0, w2, wX);
            // Width is counted for pageCount - 1 normal dots; the one selected dot is added below.
            indicatorWidth = 0 + (pageCount - 1) * w2;
            if (pageSpacing == 0) {
                pageSpacing = w2;
            }
        }
        int addX = indicatorWidth;
        Drawable selectedIndicator = selectedDrawable;
        if (selectedIndicator != null) {
            int w2 = (int)((float)wX * 1.0f * (float)selectedIndicator.getIntrinsicWidth() / (float)selectedIndicator.getIntrinsicHeight());
            selectedIndicator.setBounds(0, 0, w2, wX);
            addX += w2;
        }
        setMeasuredDimension(addX + (pageCount - 1) * pageSpacing + getPaddingStart() + getPaddingEnd(), defaultSize);
    }

    public PageIndicator(Context context, AttributeSet attrSet) {
        super(context, attrSet, 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrSet, R.styleable.PageIndicator);
        // Attribute index 1 is the selected drawable; each index falls back to its bundled default
        // when unset.
        Drawable drawableX = obtainStyledAttributes.getDrawable(0);
        if (drawableX == null) {
            drawableX = context.getDrawable(R.drawable.page_indicator_normal);
        }
        normalDrawable = drawableX;
        Drawable drawable = obtainStyledAttributes.getDrawable(1);
        if (drawable == null) {
            drawable = context.getDrawable(R.drawable.page_indicator_select);
        }
        selectedDrawable = drawable;
        obtainStyledAttributes.recycle();
    }

}

/*
 * Replaces each tab's view with an inflated item that holds the tab content in a frame and a
 * separate indicator view, and hides TabLayout's own indicator behind a transparent drawable. The
 * constructor reads the Material TabLayout attributes and then this widget's own styled
 * attributes, keeping the original indicator drawable and color for the per-tab indicator views.
 * addTab builds each item from these settings, and the selection listener registered on itself
 * switches text size between selected and unselected tabs.
 */
package com.daldatia.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;


public class MTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {
    public Drawable tabSelectedIndicator;
    public ColorStateList tabIndicatorColors;
    public int tabIndicatorHeight;
    public int tabIndicatorGravity;
    public int tabIndicatorMargin;
    public int tabItemLayoutRes;
    public int tabTextSize;
    public int tabSelectedTextSize;
    public int tabItemWidth;
    public int tabItemPadding;
    public int tabContentGravity;
    public ColorStateList tabTextColors;

    /**
     * The selected spec comes first because a ColorStateList uses the first spec that matches the
     * view's state, and the empty state set matches any state; reversed, the selected color would
     * never show.
     */
    public static ColorStateList createColorStateList(int defaultColor, int selectedColor) {
        int[][] states = new int[2][];
        int[] colors = new int[2];

        states[0] = SELECTED_STATE_SET;
        colors[0] = selectedColor;

        states[1] = EMPTY_STATE_SET;
        colors[1] = defaultColor;

        return new ColorStateList(states, colors);
    }

    public MTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.TabLayout, defStyleAttr, com.lorvevo.app.kge.R.style.Widget_Design_MTabLayout);

        int selectedColor = array.getColor(com.google.android.material.R.styleable.TabLayout_tabIndicatorColor, Color.TRANSPARENT);
        tabIndicatorHeight = array.getDimensionPixelSize(com.google.android.material.R.styleable.TabLayout_tabIndicatorHeight, 0);

        if (array.hasValue(com.google.android.material.R.styleable.TabLayout_tabTextColor)) tabTextColors = array.getColorStateList(com.google.android.material.R.styleable.TabLayout_tabTextColor);
        // A selected text color builds a two-state list whose default is the plain tab text color
        // read just above.
        if (array.hasValue(com.google.android.material.R.styleable.TabLayout_tabSelectedTextColor)) {
            int selectedColor1 = array.getColor(com.google.android.material.R.styleable.TabLayout_tabSelectedTextColor, Color.TRANSPARENT);
            tabTextColors = createColorStateList(tabTextColors.getDefaultColor(), selectedColor1);
        }
        array.recycle();
        array = context.obtainStyledAttributes(attrs, R.styleable.MTabLayout, defStyleAttr, com.lorvevo.app.kge.R.style.Widget_Design_MTabLayout);

        // Sizes are in pixels and fall back to 0 when absent. tabItemWidth 0 leaves the item width
        // alone, a negative value makes items wrap their content, and a positive one sets the
        // indicator width in addTab.
        tabItemWidth = array.getDimensionPixelSize(4, 0);
        tabItemPadding = array.getDimensionPixelSize(3, 0);
        tabTextSize = array.getDimensionPixelSize(7, 0);
        tabSelectedTextSize = array.getDimensionPixelSize(6, 0);
        tabContentGravity = array.getInt(5, 0);

        tabItemLayoutRes = array.getResourceId(2, 0);

        tabIndicatorGravity = array.getInt(0, 0);
        tabIndicatorMargin = array.getDimensionPixelSize(1, 0);

        array.recycle();
        // Taken before the next line swaps in the transparent drawable; afterwards the getter
        // would return that transparent one.
        tabSelectedIndicator = getTabSelectedIndicator();
        // Transparent unless selected, then tabIndicatorColor; used only when there is no
        // indicator drawable.
        tabIndicatorColors = createColorStateList(Color.TRANSPARENT, selectedColor);
        setSelectedTabIndicator(new ColorDrawable(Color.TRANSPARENT));
        addOnTabSelectedListener(this);
    }

    @Override
    public void setSelectedTabIndicatorColor(int color) {
        super.setSelectedTabIndicatorColor(color);
        tabIndicatorColors = createColorStateList(Color.TRANSPARENT, color);
    }

    @Override
    public void setSelectedTabIndicatorHeight(int height) {
        // Only stored, so only tabs added after this call pick it up.
        tabIndicatorHeight = height;
    }


    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View tabView = inflater.inflate(com.lorvevo.app.kge.R.layout.layout_m_tablayout_item, this, false);

        FrameLayout frameLayout = tabView.findViewById(R.id.content);
        View content = tab.getCustomView();
        TextView textView = null;
        // Without a custom view, the content is either a plain TextView or the configured item
        // layout, whose view with id text1, if it is a TextView, gets the title, size, colors and
        // centering.
        if (content == null) {
            if (tabItemLayoutRes == 0) {
                textView = new TextView(frameLayout.getContext());
                textView.setId(android.R.id.text1);
                content = textView;
            } else {
                content = inflater.inflate(tabItemLayoutRes, null);
                View tv = content.findViewById(android.R.id.text1);
                if (tv instanceof TextView) {
                    textView = (TextView) tv;
                }
            }
            if (textView != null) {
                textView.setText(tab.getText());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                textView.setTextColor(tabTextColors);
                textView.setGravity(Gravity.CENTER);
            }
        } else {
            ViewParent oldParent = content.getParent();
            // A view can have only one parent, so a custom view still attached elsewhere is
            // detached before it is added to the frame.
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(content);
            }
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The content's place in the frame: 1 is top with tabIndicatorMargin above, 2 is bottom
        // with it below, anything else is centered with no margin.
        switch (tabIndicatorGravity) {
            case 1:
                layoutParams.gravity = Gravity.TOP;
                layoutParams.topMargin = tabIndicatorMargin;
                break;
            case 2:
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.bottomMargin = tabIndicatorMargin;
                break;
            default:
                layoutParams.gravity = Gravity.CENTER;
                break;
        }
        frameLayout.addView(content, layoutParams);
        View indicator = tabView.findViewById(R.id.indicator);
        if (tabSelectedIndicator != null) {
            // The indicator shows the saved drawable only in the selected state and is transparent
            // otherwise; the tab view's selected state drives this.
            StateListDrawable indicatorBackground = new StateListDrawable();
            indicatorBackground.addState(new int[]{android.R.attr.state_selected}, tabSelectedIndicator);
            indicatorBackground.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            indicator.setBackground(indicatorBackground);
        } else {
            // A black base tinted by the state list, so the visible color comes only from
            // tabIndicatorColors.
            indicator.setBackgroundColor(Color.BLACK);
            indicator.setBackgroundTintList(tabIndicatorColors);
        }
        ViewGroup.LayoutParams indicatorLayoutParams = indicator.getLayoutParams();
        if (tabItemWidth != 0) {
            if (tabItemWidth < 0) {
                FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams) tabView.findViewById(R.id.root).getLayoutParams();
                rootLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                if (1 == tabContentGravity) {
                    rootLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                } else if (2 == tabContentGravity) {
                    rootLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                }
                // Wrap-content items get the padding on the content itself instead of on the
                // indicator.
                content.setPadding(tabItemPadding, 0, tabItemPadding, 0);
            } else {
                // The indicator spans the item width plus padding on both sides: width 40 and
                // padding 8 give 56.
                indicatorLayoutParams.width = tabItemPadding * 2 + tabItemWidth;
            }
        }

        indicatorLayoutParams.height = tabIndicatorHeight;
        // The tab keeps the whole inflated item as its custom view, which setTabTextSize later
        // searches for text1.
        tab.setCustomView(tabView);
        super.addTab(tab, position, setSelected);

    }

    @Override
    public void onTabReselected(Tab tab) {

    }

    @Override
    public void onTabSelected(Tab tab) {
        // A selected size of 0, or one equal to the normal size, leaves text size alone.
        if (0 != tabSelectedTextSize) {
            if (tabSelectedTextSize != tabTextSize) setTabTextSize(tab, tabSelectedTextSize);
        }
    }

    @Override
    public void onTabUnselected(Tab tab) {
        if (0 != tabSelectedTextSize) {
            if (tabSelectedTextSize != tabTextSize) setTabTextSize(tab, tabTextSize);
        }
    }

    public final void setTabTextSize(Tab tab, int pixelSize) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            View view = tabView.findViewById(android.R.id.text1);
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize);
            }
        }
    }
}

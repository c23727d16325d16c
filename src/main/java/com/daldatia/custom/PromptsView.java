/*
 * A full-size ConstraintLayout that inflates layout_prompts and shows one prompt state: title
 * text, icons, sub text, a progress block with a spinner and info text, or a view supplied by the
 * caller. Each show method calls newBuilder, which first resets the layout by removing every
 * child, putting the inflated root back, hiding every part and centring it. Builder.apply then
 * makes visible only the parts that were configured. onMeasure looks up the ancestors for a
 * ViewPager, ViewPager2 or RecyclerView with a ScrollingViewBehavior. If it finds one, it shrinks
 * an exact height by that behavior's scroll range plus top offset, but only as long as the tallest
 * child still fits.
 */
package com.daldatia.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.daldatia.custom.behavior.ScrollingViewBehavior;
import com.lorvevo.app.kge.R;

import app.audio3.Logger2;


import app.widget.LogHelper;

import java.lang.ref.WeakReference;

public final class PromptsView extends ConstraintLayout {

    public static final String TAG = PromptsView.class.getName();

    public View rootView;
    public View progressView;
    public TextView textView;
    public ImageView imageView;
    public ImageView secondImageView;
    public TextView subTextView;
    public LoadingView loadingView;
    public TextView infoView;
    /**
     * This is the root's own LayoutParams object, so changing its biases here moves the root
     * inside this layout.
     */
    public ConstraintLayout.LayoutParams rootLayoutParams;

    public PromptsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        final TypedArray array = context.obtainStyledAttributes(
            attrs,
            R.styleable.PromptsView
        );
        // Prompt type from attribute index 1: 0 shows nothing extra, 1 shows the text from
        // attribute index 0, 2 shows the sub text and 3 shows the progress block.
        final int defaultPromptsType = array.getInt(1, 0);
        final CharSequence text = array.getText(0);
        array.recycle();

        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // With attachToRoot true, the inflated views become children of this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_prompts, this, true);

        rootView = findViewById(R.id.root);
        progressView = findViewById(R.id.common_progress);
        textView = findViewById(R.id.tv);
        imageView = findViewById(R.id.iv);
        secondImageView = findViewById(R.id.iv1);
        subTextView = findViewById(R.id.tv1);
        loadingView = findViewById(R.id.loadingView);
        infoView = findViewById(R.id.infoView);

        rootLayoutParams = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();

        switch (defaultPromptsType) {
            case 0:
                break;
            case 1:
                showText(text);
                break;
            case 2:
            case 3: {
                // The builder is created here without newBuilder, so no reset happens and the
                // parts keep the visibility they were inflated with.
                Builder builder = new Builder(this);
                if (defaultPromptsType == 2) {
                    builder.showSubText = true;
                } else {
                    builder.showProgress = true;
                }
                builder.apply();
                break;
            }
        }
    }

    public static TextOptions createOptions() {
        return new TextOptions();
    }

    public static class Builder {

        public float verticalBias = 0.5f;
        public WeakReference<PromptsView> viewRef;
        public boolean showProgress;
        public Integer backgroundColor;
        public View customView;
        public int firstIconRes = 0;
        public int secondIconRes = 0;
        public boolean showSubText;
        public TextOptions titleOptions;
        public TextOptions subOptions;
        public TextOptions infoOptions;

        public Builder(PromptsView view) {
            // The builder holds the view only weakly; apply reads it back through this reference.
            this.viewRef = new WeakReference<>(view);
        }

        public View apply() {
            PromptsView view = viewRef.get();
            view.rootLayoutParams.horizontalBias = 0.5f;
            view.rootLayoutParams.verticalBias = verticalBias;

            // A custom view replaces every child, including the inflated root, and is added with
            // the root's layout params. The next resetViews puts the root back.
            if (customView != null) {
                view.removeAllViews();
                view.addView(customView, view.rootLayoutParams);
                return view;
            }

            if (titleOptions != null) {
                // Each text part is made visible only when applyTo found a text or a resource id
                // to show.
                boolean visible = TextOptions.applyTo(titleOptions, view.textView);
                if (visible) {
                    view.textView.setVisibility(View.VISIBLE);
                }
            }

            // An id of 0 means no icon, and the icon view stays hidden.
            if (firstIconRes != 0) {
                view.imageView.setImageResource(firstIconRes);
                view.imageView.setVisibility(View.VISIBLE);
            }

            if (secondIconRes != 0) {
                view.secondImageView.setImageResource(secondIconRes);
                view.secondImageView.setVisibility(View.VISIBLE);
            }

            if (subOptions != null) {
                boolean visible = TextOptions.applyTo(subOptions, view.subTextView);
                if (visible) {
                    view.subTextView.setVisibility(View.VISIBLE);
                }
            }

            // A local copy, so that a background colour or visible info text can turn the progress
            // block on without changing the builder. For example, showProgress false with
            // backgroundColor set still shows the progress block.
            boolean showProgress = this.showProgress;
            if (backgroundColor != null) {
                view.progressView.setBackgroundColor(backgroundColor);
                showProgress = true;
            }
            if (infoOptions != null) {
                boolean visible = TextOptions.applyTo(infoOptions, view.infoView);
                if (visible) {
                    showProgress = true;
                }
            }

            if (showProgress) {
                view.loadingView.setVisibility(View.VISIBLE);
                // The info view is shown with the progress block even when infoOptions is null,
                // and then it keeps whatever text it already has.
                view.infoView.setVisibility(View.VISIBLE);
                view.progressView.setVisibility(View.VISIBLE);
            }

            // The sub text view is shown even without subOptions, with whatever text it already
            // has.
            if (showSubText) {
                view.subTextView.setVisibility(View.VISIBLE);
            }

            return view;
        }
    }

    public View showView(View customView) {
        Builder builder = newBuilder();
        builder.customView = customView;
        return builder.apply();
    }

    public View showText(CharSequence text) {
        Builder builder = newBuilder();
        TextOptions options = createOptions();
        // Text is set and the resource id cleared, so only this text is applied. A null text makes
        // applyTo return false, and the title stays hidden.
        options.text = text;
        options.textResId = 0;

        builder.titleOptions = options;
        return builder.apply();
    }

    public View showTextRes(int textRes) {
        Builder builder = newBuilder();
        TextOptions options = createOptions();
        // setTextResId also clears the text; an id of 0 leaves the title hidden.
        options.setTextResId(textRes);

        builder.titleOptions = options;
        return builder.apply();
    }

    public Builder newBuilder() {
        // The reset happens when the builder is created, not when apply runs.
        resetViews();
        return new Builder(this);
    }

    public PromptsView resetViews() {
        removeAllViews();
        rootLayoutParams.horizontalBias = 0.5f;
        rootLayoutParams.verticalBias = 0.5f;
        // addView without params uses the root's existing params, which are rootLayoutParams, just
        // recentred.
        addView(rootView);

        progressView.setVisibility(GONE);
        textView.setVisibility(GONE);
        imageView.setVisibility(View.GONE);
        secondImageView.setVisibility(View.GONE);
        subTextView.setVisibility(GONE);
        loadingView.setVisibility(View.GONE);
        infoView.setVisibility(View.GONE);

        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewParent parent = getParent();
        int extraVerticalPadding = 0;
        //针对某些特的定场景做特殊处理
        while (parent != null) {
            // The search stops at the first such ancestor that has a ScrollingViewBehavior;
            // matching ancestors without that behavior are passed over, and the search goes on
            // upward.
            if (parent instanceof ViewPager
                || parent instanceof ViewPager2
                || parent instanceof RecyclerView
            ) {
                final ViewGroup.LayoutParams lp = ((View) parent).getLayoutParams();
                if (lp instanceof CoordinatorLayout.LayoutParams) {
                    final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) lp).getBehavior();
                    if (behavior instanceof ScrollingViewBehavior) {
                        ScrollingViewBehavior viewPagerBehavior = (ScrollingViewBehavior) behavior;
                        // A negative sum is clamped to zero: range 300 and offset -120 give 180,
                        // while a sum of -50 gives 0 and leaves measuring unchanged.
                        extraVerticalPadding = Math.max(
                            viewPagerBehavior.lastTotalScrollRange + viewPagerBehavior.lastTopOffset, 0
                        );

                        if (Logger2.isLoggingEnabled()) {
                            LogHelper.log(
                                "onMeasure bottomPaddingExtra: ",
                                extraVerticalPadding,
                                TAG
                            );
                        }

                        break;
                    }

                }
            }

            parent = parent.getParent();
        }

        if (extraVerticalPadding != 0) {
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Only an exact height is reduced; AT_MOST and UNSPECIFIED specs are passed on
            // unchanged.
            if (heightMode == MeasureSpec.EXACTLY) {
                int childCount = getChildCount();
                int maxHeight = 0;
                for (int i = 0; i < childCount; i++) {
                    View childView = getChildAt(i);
                    if (childView.getVisibility() != View.GONE) {
                        // Each visible child is measured against the full spec, and its height
                        // plus vertical margins gives the minimum height the layout needs.
                        measureChildWithMargins(
                            childView,
                            widthMeasureSpec,
                            0, heightMeasureSpec, 0
                        );

                        ConstraintLayout.LayoutParams childLp = (ConstraintLayout.LayoutParams) childView.getLayoutParams();
                        final int childTotalHeight = childLp.topMargin
                            + childView.getMeasuredHeight()
                            + childLp.bottomMargin;

                        maxHeight = Math.max(maxHeight, childTotalHeight);
                    }
                }

                int reducedHeight = MeasureSpec.getSize(heightMeasureSpec) - extraVerticalPadding;
                // The height is shrunk only if the tallest child still fits: an exact 1000 with
                // 180 extra becomes 820 when the tallest child is 400, but stays 1000 when it is
                // 900.
                if (reducedHeight > maxHeight) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        reducedHeight,
                        MeasureSpec.EXACTLY
                    );
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * PromptsView文本显示参数
     */
    public static class TextOptions {
        /**
         * Zero or null values mean "not set": textColor 0 keeps the view's colour, so fully
         * transparent black cannot be applied, and textSize is in pixels, with 0 keeping the
         * current size.
         */
        public CharSequence text = null;
        public int textResId = 0;
        public int textColor = 0x00;
        public float textSize = 0f;

        public TextOptions setTextResId(int textResId) {
            this.textResId = textResId;
            this.text = null;
            return this;
        }

        public static boolean applyTo(TextOptions options, TextView textView) {
            boolean displayText = false;
            // With a null view, or with neither text nor resource id set, nothing is applied and
            // false is returned.
            if (textView != null
                && (options.textResId != 0 || options.text != null)
            ) {
                displayText = true;
            }

            if (displayText) {
                if (options.textColor != 0) {
                    textView.setTextColor(options.textColor);
                }

                if (0f != options.textSize) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, options.textSize);
                }

                // When both are set, the text is set last and wins; setTextResId and showText each
                // clear the other field.
                if (options.textResId != 0) {
                    textView.setText(options.textResId);
                }

                if (options.text != null) {
                    textView.setText(options.text);
                }
            }

            return displayText;
        }
    }
}

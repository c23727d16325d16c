package com.daldatia.utils.ui.sw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import nb.SwipeHeaderCreator;
import refresh.MessageBuffer;
import refresh.OnRefreshListener;

/**
 * Pull-to-refresh layout: its content (the first child) moves down with the finger while it is
 * at its top, and the header that the app's SwipeHeaderCreator makes shows above it. Let go past
 * the header's height, it stays open and tells its OnRefreshListener, as setRefreshing(true) does;
 * setRefreshing(false) closes it.
 */
public class SwipeRefreshLayout extends FrameLayout {

    private static SwipeHeaderCreator headerCreator = new SwipeHeaderCreator() {
    };

    public static void setHeaderCreator(SwipeHeaderCreator creator) {
        headerCreator = creator;
    }

    public View scrollTarget;
    /** The offset at which a refresh holds the content open (the header's height); ListPager closes a first fill from it. */
    public int startOffset;
    /** The content's offset at rest, where the header is hidden. */
    public int endOffset;

    private final MessageBuffer header;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private int offset;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = headerCreator.createHeader(context);
        header.reset();
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header was added first, so the content inflated from XML follows it.
        if (getChildCount() > 1) {
            scrollTarget = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        startOffset = header.getMeasuredHeight();
        header.setTranslationY(offset - header.getMeasuredHeight());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRefreshOpen(boolean open) {
        setRefreshEnabled(open);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Opens the header, shows the loading state and tells the listener, or closes it once the load has ended. */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            header.showRefreshing();
            animateOffset(offset, startOffset);
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            header.showComplete();
            animateOffset(offset, endOffset);
        }
    }

    /** Moves the content and the header from one offset to another. */
    public void animateOffset(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (to == endOffset && !refreshing) {
                    header.reset();
                }
            }
        });
        animator.start();
    }

    private void moveTo(int y) {
        offset = y;
        if (scrollTarget != null) {
            scrollTarget.setTranslationY(y);
        }
        header.setTranslationY(y - header.getHeight());
        header.onScrolled(y, refreshing, dragging);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!refreshEnabled || refreshing || ScrollChecker.canScrollUp(scrollTarget)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half of the finger's way, so the header follows with some resistance.
                moveTo(Math.max(endOffset, (int) ((ev.getY() - downY) / 2)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= header.getHeight() && header.getHeight() > 0) {
                    setRefreshing(true);
                } else {
                    animateOffset(offset, endOffset);
                }
                return true;
            default:
                return true;
        }
    }

    /** How far the content can scroll, read by the layout and by the lists inside it. */
    public static final class ScrollChecker {
        private ScrollChecker() {
        }

        /** Whether the view can still scroll down, that is, its end is not shown yet. */
        public static boolean isChildScrollable(View view) {
            return view != null && view.canScrollVertically(1);
        }

        static boolean canScrollUp(View view) {
            return view != null && view.canScrollVertically(-1);
        }
    }
}

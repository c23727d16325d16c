/*
 * Abstract base for lyric views that keeps its shared state in one KuroConfig and leaves drawing
 * and touch handling to subclasses through drawContent and handleTouch. Playback progress enters
 * through onLyricUpdate, which copies it into the config's position, masks some tip flags, then
 * calls the host's onPositionChanged and requestRedraw. While tip flag 2 is set, touches are first
 * tested against the skip icon's rectangle, and a tap that starts and ends inside it calls the
 * skip listener. Skip bitmaps are loaded on attach and recycled on detach.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.daldatia.page.kuro.karaoke.common.PlaybackProgress;

import app.audio3.Logger2;
import app.audio3.Utils;

public abstract class BaseLyricView extends JobBoundView implements LyricViewHost {
    /**
     * Created in the constructor with this view as its host; the skip rectangle, touch-down point,
     * tip flags and playback position all live here.
     */
    public final KuroConfig state;
    public final String tag = getClass().getName();

    // Constructors

    public BaseLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public BaseLyricView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        state = new KuroConfig(this);
    }

    // Utils

    public void setClipEnable(boolean yn) {
        state.clipEnabled = yn;
    }

    public final void setCounts(int lineCount, int timingOffset) {
        state.lineCount = lineCount;
        state.timingOffset = timingOffset;
    }

    public final int getLine() {
        return state.position.lineIndex;
    }

    public final long getPosition() {
        return state.position.position;
    }

    public final void setOnSkipClickListener(SkipListener listener) {
        state.listener = listener;
    }

    @Override
    public void requestRedraw() {
        postInvalidate();
    }

    public final boolean isSkipAvailable() {
        // Skip is offered only in multi-line mode with at least two lines, so a lineCount of 0 or
        // 1 gives false.
        return state.multiLine && 1 < state.lineCount;
    }

    public final boolean hasFlag(int flag) {
        return state.hasFlag(flag);
    }

    public abstract boolean handleTouch(MotionEvent e);

    public abstract void drawContent(Canvas canvas);

    /**
     * Gives subclasses a way to reach View's own touch handling, since onTouchEvent here is final.
     */
    public final boolean callSuperOnTouch(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    // Overrides

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // KuroConfig.loadBitmaps decodes nothing unless a listener is set and the config is
        // enabled, so both must be in place before the view is attached.
        state.loadBitmaps();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Super runs first, so the job is cancelled before the icon bitmaps are recycled.
        state.releaseBitmaps();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    // Overrides

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Logger2.logVerbose(state.tag, "onLayout() called with: changed = [" + changed
                + "], left = [" + left + "], top = [" + top + "], right = [" + right + "], bottom = [" + bottom + "]");
        // Stored in local coordinates: set to the layout bounds, then moved to 0,0 keeping its
        // size, so bounds 10,20,110,70 become 0,0,100,50.
        state.viewRect.set(left, top, right, bottom);
        state.viewRect.offsetTo(0, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger2.logDebug(tag, "onMeasure: ");
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // While frozen, skip handling and handleTouch are bypassed and View's default handling
        // runs.
        if (!isFrozen()) {
            boolean handled = false;
            KuroConfig state = this.state;
            // Skip taps are tracked only while tip flag 2 is set in the current position.
            if (state.hasFlag(2)) {
                int scrolledY = state.view.getScrollY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        state.downX = event.getX();
                        // The Y is shifted by the scroll offset before it is stored and tested
                        // against skipRect.
                        state.downY = event.getY() + scrolledY;
                        handled = 1 == event.getPointerCount()
                                && state.skipRect.contains(state.downX, state.downY);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Tests the stored down point, not the current one, so a drag that began
                        // on the icon stays claimed wherever it moves.
                        handled = 1 == event.getPointerCount()
                                && state.skipRect.contains(state.downX, state.downY);
                        break;

                    case MotionEvent.ACTION_UP:
                        // the press only counts when it started inside the skip icon
                        if (1 == event.getPointerCount()
                                && state.skipRect.contains(state.downX, state.downY)) {
                            float upX = event.getX();
                            float upY = event.getY() + scrolledY;
                            // The listener fires only if the release point is also inside the
                            // icon; flag 16 chooses forward, otherwise backward, both with the
                            // position's target time.
                            if (state.skipRect.contains(upX, upY) && state.listener != null) {
                                if (state.hasFlag(16)) {
                                    state.listener.onSkipForward(state.position.tipTarget);
                                } else {
                                    state.listener.onSkipBackward(state.position.tipTarget);
                                }
                            }
                            // Consumed even when the release falls outside the icon, so
                            // handleTouch never sees the end of a press that began on it.
                            handled = true;
                        }
                        break;
                }
            }
            // Anything the skip icon did not claim goes to the subclass.
            return handled || handleTouch(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    public final void onLyricUpdate(PlaybackProgress progress) {
        KuroConfig s = state;
        if (!s.view.isFrozen()) {
            long preTime = s.position.position;
            // An update with an unchanged position is ignored entirely, so it causes no redraw.
            if (preTime != progress.position) {
                int preLine = s.position.lineIndex;
                int flags = progress.tipFlags;
                // A disabled config clears flag 2, which turns off skip drawing and skip taps;
                // flag 32 survives only when inverted is set.
                if (!s.enabled) {
                    flags = Utils.clearFlags(flags, 2);
                }
                if (!s.inverted) {
                    flags = Utils.clearFlags(flags, 32);
                }
                s.position.lineIndex = progress.lineIndex;
                s.position.tipFlags = flags;
                s.position.tipTarget = progress.tipTarget;
                s.position.countdownSeconds = progress.countdownSeconds;
                s.position.position = progress.position;
                s.position.noteIndex = progress.noteIndex;

                // Bit 1 of sentenceIndex resets the line to 0 and reloads the skip bitmaps.
                if (Utils.hasFlags(progress.sentenceIndex, 1)) {
                    s.position.lineIndex = 0;
                    s.view.loadBitmaps();
                }

                // The host receives the time and line read before the copy, so it can compare them
                // with the new position.
                s.view.onPositionChanged(preTime, preLine);
                s.view.requestRedraw();
            }
        }
    }
}

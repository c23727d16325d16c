/*
 * Shows karaoke lyrics as a scrollable column of lines that follows playback, or, in
 * DISPLAY_CENTER, as alternating left and right rows near the bottom. It colors and gradient-masks
 * each line, and draws playback progress, countdown dots and a skip icon through hooks inherited
 * from BaseLyricView. applyTextSize must derive lineHeight first. onMeasure then wraps every line
 * to the padded width, and onLayout positions the lines and computes scroll limits, shaders and
 * button rectangles, which drawContent paints from. So layout has to run again after lyrics or
 * sizes change. onPositionChanged animates the shared Scroller toward the current line, and
 * computeScroll applies it each frame; in the default display handleTouch scrolls, flings, seeks
 * on tap, and drags two selection handles whose range a button hands to a KaraokePlaybackFragment
 * edit dialog.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import androidx.fragment.app.FragmentManager;

import app.audio3.Toaster;
import app.audio3.Utils;
import app.data.PlayerSongInfo;
import app.dialog.EditDialogFragment;
import app.lyric.LyricSegment;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.page.kuro.karaoke.common.CommonInterface;
import com.daldatia.page.kuro.karaoke.common.KaraokeBaseFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.PlaybackArgs;
import com.daldatia.page.kuro.karaoke.normal.playback.PlaybackInterface;
import com.lorvevo.app.kge.R;



import java.util.ArrayList;
import java.util.List;

/**
 * Much of the state it reads (view rect, touch origin, skip icon bitmaps, flags, multi-line mode)
 * lives in the inherited state object; getLine() and getPosition() supply the current line index
 * and play position.
 */
public final class LyricView extends BaseLyricView {
    /**
     * showSkipButton gates the skip icon and reserves top space in onLayout; highlightEnabled
     * changes colors, shaders, and whether later overlapping lines are highlighted with the
     * current one.
     */
    public boolean showSkipButton, highlightEnabled, enableShadow;

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    /**
     * 全屏歌詞顯示類型
     */
    public static final int DISPLAY_CENTER = 1;
    /**
     * 默認顯示類型
     */
    public static final int DISPLAY_DEFAULT = 0;

    /**
     * View rectangle minus padding, recomputed in onLayout; every line, button and gradient
     * position is relative to it.
     */
    public final RectF contentRect;
    /**
     * contentRect shifted down by the current scroll on each draw, so the clip follows the visible
     * window in content coordinates.
     */
    public final RectF clipRect;

    public final float normalTextSize;
    public final float largeTextSize;
    /**
     * Fourteen palette entries. 0 default text, 1 current line and button fill, 2 chorus, 3 center
     * display and gradient mask, 4 to 6 gender colors, 7 highlight top, 8 empty hint and lines
     * outside a selection, 9 alternate gender color, 10 and 11 disabled lines, 12 and 13 chorus
     * lines inside and outside a selection.
     */
    public final int[] colors;
    public final boolean showEmptyHint;
    public final float strokeWidth;
    public final float boldStrokeWidth;
    public final Paint paint;
    /**
     * Line indices drawn with the chorus color and the chorus shader when not in selection mode;
     * selection mode instead asks isChorusLine(int), which reads segments.
     */
    public final List<Integer> chorusLines;
    /**
     * Drives both the automatic scroll to the current line and flings; computeScroll copies its
     * position into the view each frame.
     */
    public final Scroller scroller;
    /**
     * Shared by the gradient draw path and drawHighlight(Canvas, LyricLine, boolean), so it must
     * be set for a line before either draws it.
     */
    public final Matrix localMatrix;

    /**
     * 歌詞內容
     */
    public List<LyricLine> lines;
    /**
     * Sections looked up by isChorusLine(int); the lookup expects them in ascending order of their
     * start line.
     */
    public List<LyricSegment> segments;
    /**
     * Height of an action button plus two button spacings; added to maxScroll in selection mode so
     * the buttons under the end handle can be scrolled into view, and kept clear of when a dragged
     * handle triggers auto-scroll.
     */
    public float extraScrollHeight;

    /**
     * 當前全屏顯示類型
     */
    public int displayType = -1;
    /**
     * 25dp gap between the bottom of the skip icon and the current line in the center display.
     */
    public final float textOffset;
    /**
     * Pixel size; only applyTextSize changes it, together with lineHeight, doubleLineHeight and
     * countDownRadius.
     */
    public float textSize;
    /**
     * 當前歌詞類型
     */
    public int lyricType;
    public float doubleLineHeight;
    /**
     * Height of one line band. Touch, scroll and selection code convert between y and line index
     * by dividing or multiplying by it.
     */
    public float lineHeight;
    /**
     * Half the distance between the baseline and the gap below it, minus the descent; used to
     * place countdown dots and, when the skip button shows, as lineTopOffset.
     */
    public float baselineOffset;
    /**
     * Space above the first line band: baselineOffset with the skip button, half a handle height
     * in selection mode, else 0; every selection y includes it.
     */
    public float lineTopOffset;
    /**
     * countDownRadius is 0.15 of the text size; countDownStartX is the center of the first dot,
     * set in onLayout.
     */
    public float countDownStartX, countDownRadius;
    /**
     * Number of lines kept above the current line when auto-scrolling: floor(visibleLineCount *
     * ratio), e.g. 12 visible lines at 0.5 give 6.
     */
    public int scrollLineOffset;
    public final float defaultRatio;
    public float centerLineY;
    /**
     * Bounds that clamp the selected start and end times before they are passed to the edit
     * dialog.
     */
    public long rangeStartPosition, rangeEndPosition;
    /**
     * Value 1 draws progress as a thick outline under the line instead of over it, and gives the
     * highlight shader colors[0] at its start.
     */
    public final int highlightMode;
    /**
     * 0 means no vertical fade; 1 fades around defaultRatio and stretches the fade near the top of
     * the song; 2 keeps a solid band between startLine and the preview lines. Any non-zero value
     * enables composition in the default display.
     */
    public final int gradientMode;
    /**
     * ceil(content height / lineHeight); an 800px area with 70px lines gives 12.
     */
    public int visibleLineCount;
    /**
     * Six shaders indexed by pickShader: normal, chorus, gender 1, 2 and 3, and disabled lines.
     */
    public Shader[] shaders;
    /**
     * Vertical mask over the view height, multiplied into line colors with multiplyMode to fade
     * lines toward the edges.
     */
    public Shader gradientShader;
    public PorterDuffXfermode multiplyMode;
    /**
     * startLine and previewLines come from attributes, are clamped to visibleLineCount in onLayout
     * and only shape the gradient in mode 2.
     */
    public int startLine;
    public int previewLines;
    /**
     * savedMaxScroll holds the limit without the selection extra, so leaving selection mode can
     * restore it.
     */
    public int maxScroll, savedMaxScroll;
    /**
     * Negative keeps every visible line on screen at the end of the song, 0 keeps
     * ceil(visibleLineCount * defaultRatio), a positive value keeps that many; maxScroll is
     * derived from it.
     */
    public final int countDownMode;
    public final int countDownColor;

    /**
     * index 0 is start line, index 1 is end line
     */
    public final int[] selectLines;
    public boolean selectMode;
    /**
     * showAllLabels decides whether the two action buttons (indices 2 and 3) are drawn and can be
     * clicked; without it only the two handles appear.
     */
    public boolean showAllLabels;
    /**
     * Index 0 is the start handle at the left, 1 the end handle at the right, 2 and 3 action
     * buttons left and right of center; drawContent moves them to the selection lines, so they are
     * in scrolled content coordinates.
     */
    public final RectF[] buttonRects;
    public final float[] buttonTextSizes;
    public final float buttonSpacing;
    public final String[] buttonLabels;
    public final float[] buttonTextBaselines;
    /**
     * Hit areas for the two handles, each widened to span from the left of handle 0 to the right
     * of handle 1 at that handle's height.
     */
    public final RectF[] touchRects;
    /**
     * Obtained on ACTION_DOWN, cleared for reuse if one exists, and recycled after the fling on
     * ACTION_UP.
     */
    public VelocityTracker velocityTracker;

    /**
     * index 0 is start y, index 1 is end y
     */
    public final float[] selectLineY;
    /**
     * -1 when no handle is being dragged, otherwise the handle index (0 start, 1 end) picked on
     * ACTION_DOWN.
     */
    public int touchedIndex;
    /**
     * Y of the previous event in view coordinates; both handle drags and content scrolling use the
     * difference from it.
     */
    public float lastTouchY;
    public OnLineClickListener lineClickListener;
    public OnLineSelectorListener lineSelectorListener;

    /**
     * Reads styled attributes first, then builds paint and helper objects, and ends with
     * applyDisplayType, which sets textSize and lineHeight. Because displayType starts at -1,
     * either display value from the attribute takes effect.
     */
    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.lyricViewStyle, R.style.LyricViewStyle);

        // The integer arguments below are positions in R.styleable.LyricView, not attribute ids,
        // so reordering that styleable changes which value each field reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LyricView, R.attr.lyricViewStyle, R.style.LyricViewStyle);

        showSkipButton = typedArray.getBoolean(1, false);
        state.enabled = typedArray.getBoolean(4, false);
        highlightEnabled = typedArray.getBoolean(0, true);
        state.iconIds = new int[]{R.drawable.skip_start_click};

        // Most entries fall back to a color resource through KuroConfig.getColor; colors[3] falls
        // back to colors[0].
        colors = new int[14];
        colors[0] = KuroConfig.getColor(this, R.color.color_1_0_lyric_01, typedArray, 18);
        colors[1] = KuroConfig.getColor(this, R.color.color_1_0_lyric_02, typedArray, 13);
        colors[2] = KuroConfig.getColor(this, R.color.color_1_0_lyric_03, typedArray, 14);
        colors[3] = typedArray.getColor(15, colors[0]);
        colors[4] = KuroConfig.getColor(this, R.color.color_1_0_chorus_01, typedArray, 16);
        colors[5] = KuroConfig.getColor(this, R.color.color_1_0_chorus_02, typedArray, 10);
        colors[6] = KuroConfig.getColor(this, R.color.color_1_0_chorus_03, typedArray, 7);
        colors[7] = KuroConfig.getColor(this, R.color.color_1_0_chorus_04, typedArray, 17);

        colors[8] = KuroConfig.getColor(this, R.color.color_1_0_lyric_04, typedArray, 9);
        colors[9] = KuroConfig.getColor(this, R.color.color_1_0_chorus_05, typedArray, 8);
        colors[10] = KuroConfig.getColor(this, R.color.color_1_0_lyric_06, typedArray, 12);
        colors[11] = KuroConfig.getColor(this, R.color.color_1_0_lyric_05, typedArray, 11);
        colors[12] = KuroConfig.getColor(this, R.color.color_1_0_lyric_07, typedArray, 19);
        colors[13] = KuroConfig.getColor(this, R.color.color_1_0_lyric_08, typedArray, 20);
        gradientMode = typedArray.getInt(21, 0);
        startLine = typedArray.getInt(23, 0);
        previewLines = typedArray.getInt(22, 0);
        defaultRatio = typedArray.getFloat(24, 0.5f);
        int displayMode = typedArray.getInt(5, DISPLAY_DEFAULT);
        enableShadow = typedArray.getBoolean(2, false);
        highlightMode = typedArray.getInt(6, 0);
        showEmptyHint = typedArray.getBoolean(3, true);
        countDownMode = typedArray.getInt(27, 0);
        //
        float dpToPx = Utils.dpToPx(context, 21f);
        // Both text sizes default to 21dp; DISPLAY_CENTER uses largeTextSize and the default
        // display normalTextSize.
        normalTextSize = typedArray.getDimension(26, dpToPx);
        largeTextSize = typedArray.getDimension(25, dpToPx);
        typedArray.recycle();
        //
        strokeWidth = Utils.dpToPx(getContext(), 1f);
        // Stroke width for the outlined progress pass; strokeWidth is restored after that pass
        // because the paint is shared.
        boldStrokeWidth = Utils.dpToSp(getContext(), 3f);
        // One paint for all drawing; each draw step sets the size, color, shader, style and
        // alignment it needs before drawing.
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        localMatrix = new Matrix();
        scroller = new Scroller(context);
        contentRect = new RectF();
        clipRect = new RectF();

        selectLines = new int[]{0, 1};
        selectMode = false;
        buttonRects = new RectF[]{new RectF(), new RectF(), new RectF(), new RectF()};
        // 9dp labels for the two handles, 12dp for the two action buttons.
        buttonTextSizes = new float[]{Utils.dpToPx(getContext(), 9f), Utils.dpToPx(getContext(), 9f), Utils.dpToPx(getContext(), 12f), Utils.dpToPx(getContext(), 12f)};
        buttonSpacing = Utils.dpToPx(getContext(), 10f);
        buttonLabels = new String[]{getResources().getString(R.string.lyric_01), getResources().getString(R.string.lyric_02), getResources().getString(R.string.lyric_03), getResources().getString(R.string.lyric_04)};
        buttonTextBaselines = new float[]{0, 0, 0, 0};
        touchRects = new RectF[]{new RectF(), new RectF()};
        selectLineY = new float[]{0, 0};

        countDownColor = getContext().getColor(R.color.color_1_0_lyric_02);
        chorusLines = new ArrayList<>();

        //
        textOffset = Utils.dpToPx(context, 25f);

        // applyNow is false because the view has not been laid out yet; the first layout pass uses
        // the sizes set here.
        applyDisplayType(displayMode, false);
    }

    /**
     * Only the default display handles touches here. A press on a handle drags it, another drag
     * scrolls the content, release either snaps the handle or runs an action button, a tap seeks,
     * and anything else flings. Always returns true, so the view keeps receiving the gesture.
     */
    @Override
    public boolean handleTouch(MotionEvent event) {
        if (DISPLAY_DEFAULT != displayType) {
            return callSuperOnTouch(event);
        }

        float x = event.getX();
        float y = event.getY();
        int scroll = getScrollY();
        // Content coordinate of the touch; buttons, handles and line bands are positioned in
        // scrolled content coordinates, so hit tests and line indices use this rather than y.
        float screenY = scroll + y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reuses the tracker left from an earlier gesture when one exists instead of
                // obtaining another.
                if (null == velocityTracker) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);

                // Stops any running fling or auto-scroll so the content stays under the finger.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                state.downX = x;
                state.offsetY = y;
                lastTouchY = y;
                state.downY = screenY;

                touchedIndex = -1;
                // First hit wins, so handle 0 is chosen when both widened areas contain the point.
                for (int i = 0, size = touchRects.length; i < size; i++) {
                    touchRects[i].set(buttonRects[i]);
                    switch (i) {
                        case 0:
                            touchRects[i].right = buttonRects[1].right;
                            break;

                        case 1:
                            touchRects[i].left = buttonRects[0].left;
                            break;

                        default:
                            break;
                    }
                    if (touchRects[i].contains(state.downX, state.downY)) {
                        touchedIndex = i;
                        break;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }

                // Dragging a handle moves its line y by the finger delta and converts the result
                // to a line index, checking the range rules before committing.
                if (0 <= touchedIndex) {
                    float topLimit = scroll + lineTopOffset;
                    // Y of the last full line band that ends above extraScrollHeight at the bottom
                    // of the visible area; e.g. height 800, scroll 100, extra 60, lineHeight 70
                    // gives floor(840 / 70) * 70 = 840 plus lineTopOffset.
                    float maxEndY = (float) (Math.floor((getHeight() + scroll - extraScrollHeight) / lineHeight) * lineHeight + lineTopOffset);
                    float totalHeight = getLineCount() * lineHeight + lineTopOffset;
                    // Positive when the finger moves down; truncated to whole pixels.
                    int distance = (int) (y - lastTouchY);
                    int proposedScroll = scroll + distance;
                    float proposedY = selectLineY[touchedIndex] + distance;
                    // Moves that would put the handle above the content or past the last line are
                    // ignored entirely, including the redraw.
                    if (proposedY >= 0 && proposedY <= totalHeight) {
                        // scroll by one line when the handle is dragged out of the visible area
                        int scrollAmount = 0;
                        // Auto-scroll runs only when the new scroll stays strictly between 0 and
                        // maxScroll and the handle stays one line inside the content. The handle y
                        // is shifted by the same amount as the scroll, so it keeps its place on
                        // screen.
                        if ((proposedY < topLimit || proposedY > maxEndY) && proposedScroll > 0 && proposedScroll < maxScroll
                                && proposedY - lineHeight > 0 && proposedY + lineHeight < totalHeight) {
                            scrollAmount = (int) (proposedY < topLimit ? -lineHeight : lineHeight);
                            proposedY += scrollAmount;
                        }

                        int currentLine = (int) Math.floor(proposedY / lineHeight);
                        int candidateStart = 0 == touchedIndex ? currentLine : selectLines[0];
                        int candidateEnd = 1 == touchedIndex ? currentLine : selectLines[1];
                        // True lets the handle move as is: when it widens the range, or when the
                        // new range still meets the mode's rule (longer than 30000 between start
                        // and end in multi-line mode, end after start otherwise). When false, the
                        // branches below push the other handle.
                        boolean invalidRange = 0 == touchedIndex && candidateStart <= selectLines[0] || 1 == touchedIndex && candidateEnd >= selectLines[1] || (state.multiLine ? getDurationBetween(candidateStart, candidateEnd) > 30000.0F : candidateEnd > candidateStart);
                        if (invalidRange) {
                            selectLineY[touchedIndex] = proposedY;
                            selectLines[touchedIndex] = currentLine;
                        } else {
                            // The start handle moved down past the rule. The end is pushed to the
                            // first line that makes the range long enough again, one line after
                            // the start in single-line mode, and -1 means no such line exists.
                            if (0 == touchedIndex && distance > 0) {
                                int anotherLine = -1;
                                if (state.multiLine) {
                                    for (int i = currentLine + 1; i < getLineCount(); i++) {
                                        if (getDurationBetween(currentLine, i) > 30000.0F) {
                                            anotherLine = i + 1;
                                            break;
                                        }
                                    }
                                } else {
                                    anotherLine = currentLine + 1;
                                    if (anotherLine > getLineCount()) {
                                        anotherLine = -1;
                                    }
                                }
                                // If no end line fits but the start has moved down, the start
                                // keeps its old line and y while the end jumps to the last line.
                                if (selectLines[0] < currentLine && -1 == anotherLine) {
                                    anotherLine = getLineCount();
                                    currentLine = selectLines[0];
                                    proposedY = selectLineY[0];
                                }
                                if (-1 != anotherLine) {
                                    selectLines[0] = currentLine;
                                    selectLineY[0] = proposedY;
                                    selectLines[1] = anotherLine;
                                    selectLineY[1] = selectLines[1] * lineHeight + lineTopOffset;
                                } else {
                                    // The drag is refused, so the auto-scroll chosen above is
                                    // cancelled too and the view does not move under a handle that
                                    // stayed put.
                                    scrollAmount = 0;
                                }
                            } else if (1 == touchedIndex && distance < 0) {
                                int anotherLine = -1;
                                if (state.multiLine) {
                                    for (int i = currentLine - 2; i >= 0; i--) {
                                        if (getDurationBetween(i, currentLine) > 30000.0F) {
                                            anotherLine = i;
                                            break;
                                        }
                                    }
                                } else {
                                    anotherLine = currentLine - 1;
                                    if (anotherLine < 0) {
                                        anotherLine = -1;
                                    }
                                }
                                if (selectLines[1] > currentLine && -1 == anotherLine) {
                                    anotherLine = 0;
                                    currentLine = selectLines[1];
                                    proposedY = selectLineY[1];
                                }
                                if (-1 != anotherLine) {
                                    selectLines[1] = currentLine;
                                    selectLineY[1] = proposedY;
                                    selectLines[0] = anotherLine;
                                    selectLineY[0] = selectLines[0] * lineHeight + lineTopOffset;
                                } else {
                                    scrollAmount = 0;
                                }
                            }
                        }

                        // Scrolls only after the selection is updated, so the handle and the
                        // content move together in one step.
                        if (scrollAmount != 0) {
                            scrollBy(0, scrollAmount);
                        }
                        postInvalidate();
                    }
                } else {
                    // Not on a handle: the drag scrolls the content opposite to the finger; a move
                    // that would reach or pass 0 or maxScroll is dropped rather than clamped.
                    int distance = (int) (lastTouchY - y);
                    if (scroll + distance > 0 && scroll + distance < maxScroll) {
                        scrollBy(0, distance);
                    }
                }
                // Updated for both branches, so the next move event measures its delta from this
                // event.
                lastTouchY = y;
                break;

            case MotionEvent.ACTION_UP:
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }

                if (0 <= touchedIndex) {
                    selectLines[touchedIndex] = (int) Math.floor(selectLineY[touchedIndex] / lineHeight);
                    selectLineY[touchedIndex] = selectLines[touchedIndex] * lineHeight + lineTopOffset;
                    touchedIndex = -1;

                    postInvalidate();
                    break;
                } else if (showAllLabels) {
                    // The search starts at index 2, skipping the handles; a button fires only when
                    // both the press and the release fall inside it.
                    int handleNum = 2;

                    for (int i = handleNum, size = buttonRects.length; i < size; i++) {
                        if (buttonRects[i].contains(state.downX, state.downY) && buttonRects[i].contains(x, screenY)) {
                            switch (i) {
                                case 2:
                                    if (null != lineSelectorListener) {
                                        // Clamps the range to [0, size - 1] for the start and [1,
                                        // size] for the exclusive end before any lines are read.
                                        selectLines[0] = Utils.clampInt(selectLines[0], 0, lines.size() - 1);
                                        selectLines[1] = Utils.clampInt(selectLines[1], 1, lines.size());

                                        int user_start = selectLines[0];
                                        int bgm_start = selectLines[1] - 1;
                                        long sUserStartTime = Utils.clampLong(lines.get(user_start).mStartTime, rangeStartPosition, rangeEndPosition);
                                        // The end time is the start of the line after the
                                        // selection when one exists, otherwise the end of the last
                                        // selected line; both times are then clamped to the range
                                        // bounds.
                                        long eBgmStartTime = bgm_start < lines.size() - 1 ? lines.get(bgm_start + 1).mStartTime : lines.get(bgm_start).mEndTime;
                                        long sBgmStartTime = Utils.clampLong(eBgmStartTime, rangeStartPosition, rangeEndPosition);
                                        // The selector listener must be a KaraokePlaybackFragment;
                                        // any other type fails this cast.
                                        KaraokePlaybackFragment listener = (KaraokePlaybackFragment) lineSelectorListener;
                                        // Only a non-empty, forward range opens the dialog. It
                                        // sets the fragment's play position, resets its effects,
                                        // and passes the song, line range, times and record as
                                        // arguments with a PlaybackArgs callback.
                                        if (sUserStartTime < sBgmStartTime && user_start <= bgm_start) {
                                            listener.playPosition = sUserStartTime;
                                            FragmentManager fragmentManager = listener.requireFragmentManager();
                                            ((PlaybackInterface.PlaybackPresenter) listener.getPresenter2()).resetEffect();
                                            EditDialogFragment editDialogFragment = new EditDialogFragment();
                                            Bundle argument = new Bundle();
                                            argument.putSerializable(PlayerSongInfo.class.getName(), listener.songParams);
                                            argument.putInt("from_line", user_start);
                                            argument.putInt("to_line", bgm_start);
                                            argument.putLong("from_position", sUserStartTime);
                                            argument.putLong("to_position", sBgmStartTime);
                                            argument.putSerializable("target_record", listener.songInfo);
                                            editDialogFragment.setArguments(argument);
                                            editDialogFragment.callback = new PlaybackArgs(listener, user_start, bgm_start);
                                            editDialogFragment.show(fragmentManager, null);
                                        } else {
                                            // Otherwise an error toast is shown and the fragment's
                                            // default constraints are restored.
                                            Toaster.showToastResource(listener.requireContext(), 2, 1, R.string.error_message_03);
                                            listener.applyConstraints(listener.defaultConstraints);
                                        }
                                        // Both outcomes leave selection mode and consume the
                                        // gesture before the fling code runs.
                                        setSelectLine(false);
                                        return true;
                                    }
                                    // Without a selector listener the button does nothing,
                                    // selection mode stays on and the event is still consumed
                                    // below.
                                    break;

                                case 3:
                                    // Leaves selection mode and, with a listener, restores the
                                    // fragment's default constraints.
                                    setSelectLine(false);
                                    if (null != lineSelectorListener) {
                                        KaraokePlaybackFragment expandDisplayLyricFragment = (KaraokePlaybackFragment) lineSelectorListener;
                                        expandDisplayLyricFragment.applyConstraints(expandDisplayLyricFragment.defaultConstraints);
                                    }
                                    break;

                                default:
                                    break;
                            }

                            return true;
                        }
                    }
                }

                // A tap seeks only outside selection mode and with a click listener, which must be
                // a KaraokeBaseFragment whose presenter is a CommonPresenter. A tap is a vertical
                // travel under one line height.
                if (null != this.lineClickListener && !selectMode) {
                    if (Math.abs(state.offsetY - y) < lineHeight) {
                        // Line under the tap, ignoring lineTopOffset; an index past the last line
                        // falls through to the fling.
                        int index = (int) (screenY / lineHeight);

                        if (index < lines.size()) {
                            long time = lines.get(index).mStartTime;
                            ((CommonInterface.CommonPresenter) ((KaraokeBaseFragment) lineClickListener).getPresenter2()).seekTo(time, true);

                            if (selectMode) {
                                if (index < selectLines[0]) {
                                    selectLines[0] = index;
                                    updateSelectY();
                                }
                            }
                            return true;
                        }
                    }
                } else {
                    // Reached in selection mode or without a click listener, so accessibility
                    // click handling still sees the release.
                    performClick();
                }

                if (null != velocityTracker) {
                    // Velocity in pixels per second; it is negated for the fling because scroll
                    // moves opposite to the finger, and bounded to 0 to maxScroll.
                    velocityTracker.computeCurrentVelocity(1000);
                    int ySpeed = (int) velocityTracker.getYVelocity();
                    scroller.fling(0, scroll, 0, -ySpeed, 0, 0, 0, maxScroll);
                    velocityTracker.recycle();
                    velocityTracker = null;
                    postInvalidate();
                }

                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Keeps the current line scrollLineOffset lines below the top as playback advances, and moves
     * the selection with it. The center display and lyric type 3 never auto-scroll.
     */
    @Override
    public void onPositionChanged(long position, int lastLine) {
        if (DISPLAY_CENTER == displayType || 3 == this.lyricType) {
            return;
        }

        int line = getLine();

        // While selecting, the view follows only when the current line is inside the selection and
        // no handle is held, so it never moves under a drag.
        if (selectMode && (line < this.selectLines[0] || this.selectLines[1] < line || touchedIndex >= 0)) {
            return;
        }

        // Starts a new scroll only for a changed line and when no fling or earlier scroll is still
        // running; the animation lasts the line's duration or 300, whichever is shorter.
        if (line >= 0 && lastLine != line && scroller.isFinished()) {
            LyricLine currentLyric = lines.get(line);
            int duration = currentLyric.mDuration;
            int speed = 300;
            int time = Math.min(duration, speed);
            int scroll = getScrollY();
            int dest = Utils.clampInt((int) (lineHeight * (line - scrollLineOffset)), 0, maxScroll);

            if (dest != scroll) {
                scroller.startScroll(getScrollX(), scroll, 0, dest - scroll, time);
            }
        }

        if (selectMode && line != this.selectLines[0]) {
            int diff = line - lastLine;
            setSelectRange(this.selectLines[0] + diff, this.selectLines[1] + diff);
            updateSelectY();
        }
    }

    /**
     * Computes all geometry drawContent and handleTouch rely on: content rect, button rects,
     * baseline offsets, line positions, countdown origin, visible line count, shaders, auto-scroll
     * offset and scroll limits. A frozen view keeps its previous values.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (isFrozen()) {
            return;
        }

        // state.viewRect is assumed set by the superclass layout that runs first.
        contentRect.set(state.viewRect);
        contentRect.left += getPaddingStart();
        contentRect.top += getPaddingTop();
        contentRect.bottom -= getPaddingBottom();
        contentRect.right -= getPaddingEnd();

        // doubleLineHeight * 0.5 equals one lineHeight; prepareSkipIcon moves it by the scroll
        // when drawing.
        centerLineY = doubleLineHeight * 0.5f;

        // Reused for each button; getFontMetrics(fontMetrics) refills it after each text size
        // change, and the baseline math after the loop reads the values last stored.
        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        //layout select buttons
        for (int i = 0; i < buttonRects.length; i++) {
            paint.setTextSize(buttonTextSizes[i]);

            float textWidth = paint.measureText(buttonLabels[i]);
            // Handles are twice their label width and 1.8 times the text size tall; action buttons
            // 1.8 times wide and 2.2 times tall.
            float width = textWidth * (i < 2 ? 2.0f : 1.8f);
            float height = buttonTextSizes[i] * (i < 2 ? 1.8f : 2.2f);
            paint.getFontMetrics(fontMetrics);
            // top + bottom of the label's metrics; drawContent subtracts it from the rect's top +
            // bottom and halves the result to center the label vertically.
            buttonTextBaselines[i] = fontMetrics.bottom + fontMetrics.top;

            switch (i) {
                case 0:
                    // Vertical positions here are provisional; drawContent moves each rect to its
                    // selection line before drawing, and handleTouch hit-tests the moved rects.
                    buttonRects[i].set(contentRect.left, contentRect.top, contentRect.left + width, height);
                    buttonRects[i].offset(buttonSpacing, 0);
                    break;

                case 1:
                    buttonRects[i].set(contentRect.right - width, contentRect.top, contentRect.right, height);
                    buttonRects[i].offset(-buttonSpacing, 0);
                    break;

                case 2:
                    buttonRects[i].set(contentRect.centerX() - width, contentRect.top, contentRect.centerX(), height);
                    buttonRects[i].offset(-buttonSpacing, 0);
                    break;

                case 3:
                    buttonRects[i].set(contentRect.centerX(), contentRect.top, contentRect.centerX() + width, height);
                    buttonRects[i].offset(buttonSpacing, 0);
                    // Reserved below the end handle so the action buttons fit when the view is
                    // scrolled to its limit.
                    extraScrollHeight = buttonRects[i].height() + buttonSpacing * 2;
                    break;

                default:
                    break;
            }
        }

        // Offset that centers text in its band; e.g. lineHeight 70 with top -20 and bottom 5 gives
        // (70 + 15) / 2 = 42.5.
        float baselineGap = (lineHeight - (fontMetrics.top + fontMetrics.bottom)) * 0.5f;
        float baseline = lineHeight + baselineGap + fontMetrics.ascent;
        float gap = baselineGap + fontMetrics.descent;
        baselineOffset = (baseline - gap) * 0.5f - fontMetrics.descent;

        // Selection mode replaces the offset with half a handle height so the first handle is not
        // cut off, then recomputes the handle y values that depend on it.
        lineTopOffset = showSkipButton ? baselineOffset : 0;
        if (selectMode) {
            lineTopOffset = buttonRects[0].height() / 2;
            updateSelectY();
        }

        // Positions each line through LyricLine.layout; wrapped lines in the default display push
        // the next line down by lineHeight times their row count.
        float stackedHeight = 0;
        for (int i = 0, size = lines.size(); i < size; i++) {
            LyricLine lyric = lines.get(i);
            float x;
            float y;
            if (DISPLAY_CENTER == displayType) {
                // Center display: even lines left-aligned on the upper row, odd lines
                // right-aligned one lineHeight lower near the bottom.
                x = i % 2 == 0 ? contentRect.left : contentRect.right - lyric.getWidth();
                y = contentRect.bottom - lineHeight + (i % 2 == 0 ? baselineGap - lineHeight : baselineGap);
            } else {
                // Default display: centered horizontally and stacked from contentRect.top plus
                // lineTopOffset.
                x = (contentRect.width() - lyric.getWidth()) * 0.5f + contentRect.left;
                y = lineTopOffset + (stackedHeight + (contentRect.top + baselineGap));
                stackedHeight += lineHeight * lyric.getLines();
            }
            lyric.layout(x, y);
        }

        // Default display centers the dot row: dots are 3 radii apart, so with 4 dots and radius 6
        // the first sits 27 left of center and the dots land at -27, -9, 9 and 27.
        countDownStartX = DISPLAY_CENTER == displayType ? (contentRect.left + (lines.isEmpty() ? 0 : lines.get(0).getX()) + countDownRadius) : (contentRect.centerX() - countDownRadius * 1.5f * Math.max(getCountDownCount() - 1, 0));
        // Rounded up, so a partly visible last band counts as a line.
        visibleLineCount = (int) Math.ceil(contentRect.height() / lineHeight);
        startLine = Utils.clampInt(startLine, 0, visibleLineCount);
        previewLines = Utils.clampInt(previewLines, 0, visibleLineCount);

        // initShaders does nothing while gradientShader is set, so clearing it here forces shaders
        // to be rebuilt for the new size.
        gradientShader = null;
        float defaultRatio;
        if (gradientMode == 2) {
            // Mode 2 turns startLine and the last previewLines lines into ratios of the height,
            // e.g. height 800, lineHeight 70, startLine 2, 12 visible and 3 preview give 0.175 and
            // 0.7875.
            defaultRatio = startLine * lineHeight / contentRect.height();
            float topRatio = (visibleLineCount - previewLines) * lineHeight / contentRect.height();
            initShaders(defaultRatio, topRatio);
        } else {
            defaultRatio = this.defaultRatio;
            initShaders(defaultRatio, defaultRatio);
        }

        // Uses the ratio chosen above, so in mode 2 the current line is held at the start of the
        // solid band.
        scrollLineOffset = (int) Math.floor(visibleLineCount * defaultRatio);

        // Number of lines left on screen when scrolled to the end, e.g. 12 visible lines at ratio
        // 0.5 keep 6.
        int countDownCount = countDownMode;
        if (countDownCount < 0) {
            countDownCount = visibleLineCount;
        } else if (countDownCount == 0) {
            countDownCount = (int) Math.ceil(visibleLineCount * this.defaultRatio);
        }

        // E.g. 40 lines keeping 6 at lineHeight 70 allows 2380 pixels of scroll.
        maxScroll = (int) ((lines.size() - Utils.clampInt(countDownCount, 0, visibleLineCount)) * lineHeight);

        // Layout always recomputes the base limit; selection mode then adds the extra room again.
        savedMaxScroll = maxScroll;
        if (selectMode) {
            maxScroll = (int) (savedMaxScroll + extraScrollHeight);
        }
    }

    /**
     * Takes the full size offered by the parent in both directions and wraps every lyric line to
     * the padded width at the current text size, before onLayout positions them.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isFrozen()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        paint.setTextSize(textSize);
        // Width available to each line after horizontal padding; LyricLine.measure decides the
        // wrapping from it.
        int maxLineWidth = width - getPaddingStart() - getPaddingEnd();

        for (int i = 0, size = lines.size(); i < size; i++) {
            LyricLine lyricLine = lines.get(i);
            lyricLine.measure(paint, maxLineWidth);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Replaces the lyric list and type, scrolls back to the top and requests a new measure and
     * layout.
     */
    public void setLyrics(List<LyricLine> lyrics, int chorusType) {
        this.lines = lyrics;
        this.lyricType = chorusType;
        // Builds shaders only when none exist yet; gradient mode 2 needs layout sizes, so its
        // shaders come from onLayout.
        if (gradientMode != 2) {
            float defaultRatio = this.defaultRatio;
            initShaders(defaultRatio, defaultRatio);
        }

        // Despite its name, loadBitmaps here only starts the 200 ms scroll back to the top.
        loadBitmaps();
        requestLayout();

        // onMeasure and onLayout return early for a frozen view, so a redraw is posted directly to
        // replace the old lines.
        if (isFrozen()) {
            postInvalidate();
        }
    }

    /**
     * Draws one string resource in colors[8], centered in the view, unless showEmptyHint is false.
     */
    @Override
    public void drawLyrics(Canvas canvas) {
        if (!showEmptyHint) {
            return;
        }

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(colors[8]);
        paint.setShader(null);

        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Vertically centered baseline: center y 400 with top -20 and bottom 5 gives 407.5.
        float baseline = state.viewRect.centerY() - (fontMetrics.bottom + fontMetrics.top) * 0.5f;
        canvas.drawText(getResources().getString(R.string.lyric_05), state.viewRect.centerX(), baseline, paint);
    }

    /**
     * Both helpers return 0 when there is no line to read.
     */
    private int getLrcStartTime() {
        LyricLine startLine = getLineAt(0);
        return null != startLine ? startLine.mStartTime : 0;
    }

    private int getLrcEndTime() {
        LyricLine endLine = getLineAt(getLineCount() - 1);
        return null != endLine ? endLine.mEndTime : 0;
    }

    /**
     * Animates from the current scroll back to 0 over 200 ms through the shared scroller.
     */
    @Override
    public void loadBitmaps() {
        int scroll = getScrollY();
        int targetStart = 0;
        int duration = 200;
        scroller.startScroll(getScrollX(), scroll, 0, -scroll + targetStart, duration);
    }

    /**
     * Advances the scroller each frame and redraws until it finishes, for both flings and
     * auto-scrolls.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            this.postInvalidate();
        }
    }

    /**
     * A frozen view keeps its base size, skips line layout, and draws only what the inherited
     * state draws; lyric type 4 is frozen even with lines.
     */
    @Override
    public boolean isFrozen() {
        return null == this.lines || 4 == this.lyricType || this.lines.isEmpty();
    }

    /**
     * Places the skip icon rectangle. The default display centers it one line below the scrolled
     * top; the center display puts it at 0.75 scale above the current line.
     */
    @Override
    public void prepareSkipIcon(Canvas canvas, int index) {
        if (DISPLAY_DEFAULT == displayType) {
            // Scale that makes the icon lineHeight tall: lineHeight 70 and a 100-pixel bitmap give
            // 0.35, so the icon spans 35 either side of center.
            float ratio = doubleLineHeight * 0.5f / state.bitmaps[index].getHeight() * 0.5f;
            this.centerLineY = doubleLineHeight * 0.5f + getScrollY();
            state.skipRect.set(contentRect.centerX() - state.bitmaps[index].getWidth() * ratio, this.centerLineY - state.bitmaps[index].getHeight() * ratio, state.bitmaps[index].getWidth() * ratio + contentRect.centerX(), state.bitmaps[index].getHeight() * ratio + this.centerLineY);
        } else {
            // Leaves skipRect unchanged when no valid current line exists.
            int current = getLine();
            if (current >= 0 && lines.size() > current) {
                LyricLine currentLine = lines.get(current);
                float left = currentLine.getX();
                float bottom = currentLine.getY() - textOffset;
                float top = bottom - state.bitmaps[index].getHeight() * 0.75f;
                float right = state.bitmaps[index].getWidth() * 0.75f + left;
                state.skipRect.set(left, top, right, bottom);
            }
        }
    }

    /**
     * Draws up to step countdown dots near the current line; nothing is drawn when step exceeds
     * the dot count.
     */
    @Override
    public void drawHighlight(Canvas canvas, int step) {
        // The dot count is 5 in multi-line mode and 4 otherwise.
        if (getCountDownCount() < step) {
            return;
        }
        paint.setShader(null);
        paint.setColor(countDownColor);
        int drawCount = Utils.clampInt(step, 0, getCountDownCount());
        int lineIndex = getLine();
        float startY;

        if (lineIndex >= 0 && lines.size() > lineIndex) {
            startY = lines.get(lineIndex).getY() + baselineOffset;
            // For the first line the dots sit one line higher.
            startY -= lineIndex > 0 ? 0 : lineHeight;
        } else {
            startY = 0;
        }

        startY += countDownRadius;
        for (int i = 0; i < drawCount; i++) {
            // Dots step right by three radii from countDownStartX.
            canvas.drawCircle(3 * countDownRadius * i + countDownStartX, startY, countDownRadius, paint);
        }
    }

    /**
     * Only a null list hides the view; an empty list is frozen but not hidden.
     */
    @Override
    public boolean isHidden() {
        return (this.lines == null);
    }

    /**
     * This flag, together with state flags, shifts or clips the lyrics in drawContent to make room
     * at the top.
     */
    public void setSkipEnable(boolean skipEnable) {
        state.enabled = skipEnable;
    }

    /**
     * Draws the inherited state, the skip icon, the visible lyric lines with color, gradient and
     * progress passes, then the selection lines and buttons unclipped on top.
     */
    @Override
    public void drawContent(Canvas canvas) {
        state.draw(canvas);
        if (isFrozen()) {
            return;
        }

        // Bit 32 of the inherited flags gates the skip icon.
        if (this.showSkipButton && hasFlag(32)) {
            this.state.drawSkipIcon(canvas, this.state.position.countdownSeconds);
        }

        final float scroll = getScrollY();
        // The clip follows the scroll so lines outside the visible content area are cut off.
        clipRect.set(contentRect);
        clipRect.offset(0, scroll);
        canvas.save();
        // With skip enabled and flag 2 set, the lyrics are moved down 1.5 lines: bit 16 clips that
        // space from the top, otherwise the whole canvas is translated.
        if (state.enabled && hasFlag(2) && displayType == DISPLAY_DEFAULT) {
            if (hasFlag(16)) {
                clipRect.top += lineHeight * 1.5f;
            } else {
                canvas.translate(0, lineHeight * 1.5f);
            }
        }
        canvas.clipRect(clipRect);

        final int viewStartY = getScrollY();
        final int currentLine = getLine();
        final int lineCount = lines.size();
        if (currentLine >= 0 && lineCount > currentLine) {
            LyricLine currentLyric = lines.get(currentLine);
            boolean isComposed = DISPLAY_DEFAULT == displayType && 0 != gradientMode;
            boolean highlightEnabled = isHighlightEnabled();
            int start = DISPLAY_CENTER == displayType ? (currentLine == lines.size() - 1 ? currentLine - 1 : currentLine) : (int) Math.floor(viewStartY / lineHeight);
            start = Utils.clampInt(start, 0, lineCount);
            // Two lines past the visible count are drawn so partly visible lines at the bottom
            // still appear.
            int end = Utils.clampInt((DISPLAY_CENTER == displayType ? start : visibleLineCount + start) + 2, 0, lineCount);
            // Only lyric types 0, 1 and 6 draw playback progress.
            boolean highlightLine = 0 == lyricType || 1 == lyricType || 6 == lyricType;
            long playPosition = getPosition();

            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.LEFT);
            float ratio = 1;
            float top = viewStartY;
            if (isComposed && 1 == gradientMode && 0 < scrollLineOffset && currentLine < scrollLineOffset) {
                ratio = (1 - currentLine / (float) scrollLineOffset);
                top -= (ratio * getHeight() - lineHeight * 0.5f);
                ratio += 1;
            }
            // At most one offscreen layer per frame is opened, lazily by saveLayerIfNeeded, and
            // restored after the loop.
            Integer layerCount = null;
            for (int i = start; i < end; i++) {
                LyricLine lyricLine = lines.get(i);
                // The center display highlights every line up to the current one; the default
                // display only the current line.
                boolean highlight = DISPLAY_CENTER == displayType ? i <= currentLine : currentLine == i;

                // With highlight enabled, a later line also counts as highlighted when it starts
                // before the current line ends and before the play position, so overlapping parts
                // light up together.
                if (!highlight && highlightEnabled && currentLine < i) {
                    highlight = lyricLine.mStartTime < currentLyric.mEndTime && lyricLine.mStartTime < playPosition;
                }

                // Fake bold is switched on only for this line and off again after it, since the
                // paint is shared.
                boolean hasFake = highlight && isComposed && !selectMode && 3 != lyricType;
                if (hasFake) {
                    paint.setFakeBoldText(true);
                }

                // -1: outlined progress drawn before the line, 1: progress drawn over the line, 0: no progress
                int highlightStyle;
                if (highlightLine && highlight && !selectMode) {
                    highlightStyle = highlightEnabled && 1 == highlightMode ? -1 : 1;
                } else {
                    highlightStyle = 0;
                }
                // 是否绘制普通的文字
                boolean drawLine = highlightEnabled || highlightStyle == 0;
                // From the chorusLines index list; selection mode colors use isChorusLine(int),
                // which reads segments instead.
                boolean isChorusLine = chorusLines.contains(i);
                // A flat color replaces the gradient when there is no composition, for highlighted
                // lines, and in selection mode.
                boolean isReplaceLine = !isComposed || highlight || selectMode;

                // Outline pass: progress is drawn with a thick FILL_AND_STROKE under the line,
                // then the stroke width and style are restored for the shared paint.
                if (-1 == highlightStyle) {
                    layerCount = saveLayerIfNeeded(layerCount, canvas, isReplaceLine);
                    Shader shader = pickShader(lyricLine.mGender, isChorusLine, true, !lyricLine.isEnabled());
                    paint.setStrokeWidth(boldStrokeWidth);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    lyricLine.draw(canvas, paint, playPosition, shader, localMatrix, 1.0f, ratio, top);
                    paint.setStrokeWidth(strokeWidth);
                    paint.setStyle(Paint.Style.FILL);
                }
                if (drawLine) {
                    if (isReplaceLine) {
                        paint.setShader(null);
                        int color;
                        int gender = lyricLine.mGender;
                        boolean less = !lyricLine.isEnabled();
                        // Selection mode shows lines inside the half-open range in colors[0] or
                        // colors[12] for chorus, and lines outside in colors[8] or colors[13].
                        if (selectMode) {
                            if (selectLines[0] <= i && i < selectLines[1]) {
                                color = isChorusLine(i) ? colors[12] : colors[0];
                            } else {
                                color = isChorusLine(i) ? colors[13] : colors[8];
                            }
                        } else if (isChorusLine) {
                            color = colors[2];
                        } else {
                            if (3 == lyricType) {
                                color = colors[0];
                            } else if ((2 == lyricType || 5 == lyricType) && getLine() == i) {
                                color = colors[less ? 10 : 1];
                            } else {
                                // Gender colors apply only with highlight enabled and gender 1 to
                                // 3; otherwise the center display uses colors[3], and the default
                                // display colors[11] for disabled lines or colors[0].
                                color = (isHighlightEnabled() && (gender == 1 || gender == 2 || gender == 3)) ? getGenderColor(gender) : (DISPLAY_CENTER == displayType ? colors[3] : (less ? colors[11] : colors[0]));
                            }
                        }
                        paint.setColor(color);
                    } else {
                        // The gradient is defined over the view height from y 0, so the matrix
                        // scales it by ratio and moves it to the scrolled top to keep the fade
                        // fixed on screen.
                        localMatrix.reset();
                        if (0 < ratio) {
                            localMatrix.setScale(1, ratio);
                        }
                        localMatrix.postTranslate(0, top);
                        Shader downShader = pickShader(lyricLine.mGender, isChorusLine, false, !lyricLine.isEnabled());
                        downShader.setLocalMatrix(localMatrix);
                        paint.setShader(downShader);
                        // Below API 28 a layer is opened here so drawHighlight can multiply the
                        // mask into it afterwards.
                        layerCount = saveLayerIfNeeded(layerCount, canvas, false);
                    }

                    lyricLine.draw(canvas, paint);
                    // Applies the mask pass for gradient lines on older APIs; for flat-color lines
                    // it does nothing.
                    drawHighlight(canvas, lyricLine, isReplaceLine);
                }
                // Progress over the line; like the outline pass it may need the layer for the mask
                // pass that follows.
                if (1 == highlightStyle) {
                    layerCount = saveLayerIfNeeded(layerCount, canvas, isReplaceLine);
                    Shader shader = pickShader(lyricLine.mGender, isChorusLine, true, !lyricLine.isEnabled());
                    lyricLine.draw(canvas, paint, playPosition, shader, localMatrix, 1.0f, ratio, top);
                    drawHighlight(canvas, lyricLine, isReplaceLine);
                }

                if (hasFake) {
                    paint.setFakeBoldText(false);
                }
            }
            // Restores the layer together with any state saved after it, before the clip is
            // restored.
            if (layerCount != null) {
                canvas.restoreToCount(layerCount);
            }
        }

        // The selection overlay is drawn after the clip and translation are undone, so handles in
        // the reserved areas stay visible.
        canvas.restore();
        // 选择歌词
        if (selectMode) {
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(colors[0]);
            paint.setTextAlign(Paint.Align.CENTER);
            // The start line runs from the start handle to the right edge and the end line from
            // the left edge to the end handle, so neither crosses its own handle.
            canvas.drawLine(buttonRects[0].right, selectLineY[0], getWidth(), selectLineY[0], paint);
            canvas.drawLine(0, selectLineY[1], buttonRects[1].left, selectLineY[1], paint);
            paint.setStyle(Paint.Style.FILL);

            // Handles are always drawn in selection mode; the action buttons only with
            // showAllLabels.
            for (int i = 0, size = showAllLabels ? buttonRects.length : 2; i < size; i++) {
                switch (i) {
                    case 0:
                        // Centers each handle on its line; handleTouch hit-tests these moved rects
                        // on the next press.
                        buttonRects[i].offsetTo(buttonRects[i].left, selectLineY[0] - buttonRects[i].height() * 0.5f);
                        break;

                    case 1:
                        buttonRects[i].offsetTo(buttonRects[i].left, selectLineY[1] - buttonRects[i].height() * 0.5f);
                        break;

                    case 2:
                    case 3:
                        // Both action buttons sit one button spacing below the end line.
                        buttonRects[i].offsetTo(buttonRects[i].left, selectLineY[1] + buttonSpacing);
                        break;

                    default:
                        break;
                }

                paint.setColor(colors[1]);
                // A corner radius of half the height gives pill-shaped buttons.
                canvas.drawRoundRect(buttonRects[i], buttonRects[i].height() * 0.5f, buttonRects[i].height() * 0.5f, paint);
                paint.setTextSize(buttonTextSizes[i]);
                paint.setColor(colors[0]);
                // Centers the label vertically using the metrics stored in onLayout.
                canvas.drawText(buttonLabels[i], buttonRects[i].centerX(), (buttonRects[i].bottom + buttonRects[i].top - buttonTextBaselines[i]) * 0.5f, paint);
            }
        }
    }

    /**
     * Opens an offscreen layer once per frame when the gradient mask has to be drawn manually.
     */
    public final Integer saveLayerIfNeeded(Integer layerCount, Canvas canvas, boolean isReplaceLine) {
        // On API 28 and above ComposeShader applies the mask, so no layer is needed; flat-color
        // lines never need one either. A layer already open is returned unchanged.
        return !isApiAbove27() && !isReplaceLine && layerCount == null ? Integer.valueOf(canvas.saveLayer(clipRect, paint)) : layerCount;
    }

    public void setDisplayType(int type) {
        applyDisplayType(type, true);
    }

    /**
     * Does nothing when the type is unchanged. Otherwise it picks the large or normal size in
     * pixels (unit 0), which also recomputes line heights, and lays out again only when applyNow
     * is true.
     */
    public final void applyDisplayType(int type, boolean applyNow) {
        if (this.displayType != type) {
            this.displayType = type;

            boolean easyStyle = DISPLAY_CENTER == this.displayType;
            applyTextSize(0, easyStyle ? largeTextSize : normalTextSize, false);

            if (applyNow) {
                requestLayout();
                invalidate();
            }
        }
    }

    public void setLineClickListener(OnLineClickListener lineClickListener) {
        this.lineClickListener = lineClickListener;
    }

    public void setLineSelectorListener(OnLineSelectorListener lineSelectorListener) {
        this.lineSelectorListener = lineSelectorListener;
    }

    /**
     * Uses the current line as the start and the line three after it as the exclusive end. If
     * getLine() returns -1, setSelectRange keeps the old start and sets the end to 2.
     */
    public void setSelectLine(boolean selectMode) {
        updateSelectLines(selectMode, true, getLine(), getLine() + 3);
    }

    /**
     * Ignored in the center display. Enabling sets the range, handle positions and the larger
     * scroll limit, then scrolls so three lines above the start show; disabling restores the saved
     * limit.
     */
    public void updateSelectLines(boolean selectMode, boolean all, int startLine, int endLine) {
        if (DISPLAY_CENTER == displayType) {
            return;
        }

        this.selectMode = selectMode;
        this.showAllLabels = all;
        if (selectMode) {
            setSelectRange(startLine, endLine);
            updateSelectY();
            // Saves the limit in effect now; onLayout recomputes both values on the layout
            // requested below.
            this.savedMaxScroll = this.maxScroll;
            this.maxScroll = (int) (this.savedMaxScroll + extraScrollHeight);
            // scroll so that a few lines before the selection stay visible
            endLine = startLine - 3 < 0 ? 0 : startLine - 3;
            int scroll = getScrollY();
            int dest = Utils.clampInt((int) (lineHeight * endLine + lineTopOffset), 0, maxScroll);

            // Scrolls only when the target lies strictly inside the limits, using the scroller's
            // default duration.
            if (dest != scroll && dest > 0 && dest < maxScroll) {
                this.scroller.startScroll(getScrollX(), scroll, 0, dest - scroll);
            }

        } else {
            this.maxScroll = this.savedMaxScroll;
        }

        // The layout pass recomputes lineTopOffset, which differs in selection mode, and the
        // handle positions with it.
        requestLayout();
    }

    public int getDisplayType() {
        return this.displayType;
    }

    /**
     * Returns the live array, so callers see later changes and their own writes change the
     * selection.
     */
    public int[] getSelectLine() {
        return this.selectLines;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Takes the size in sp and applies it at once.
     */
    public void setTextSize(float textSize) {
        applyTextSize(TypedValue.COMPLEX_UNIT_SP, textSize, true);
    }

    /**
     * Converts the value to pixels and returns early when the size is unchanged, so no layout is
     * requested for the same size.
     */
    public final void applyTextSize(int unit, float value, boolean applyNow) {
        Context context = getContext();
        // Falls back to system display metrics when no context is available.
        float textSizePx = TypedValue.applyDimension(unit, value, (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics());
        if (this.textSize == textSizePx) {
            return;
        }
        this.textSize = textSizePx;
        // E.g. 32 pixels gives radius 4.8, lineHeight 56 and doubleLineHeight 112.
        countDownRadius = textSizePx * 0.15f;
        lineHeight = textSizePx * 1.75f;
        doubleLineHeight = lineHeight * 2;
        if (applyNow) {
            requestLayout();
            invalidate();
        }
    }

    /**
     * Time from the start of line startIndex to the end of line endIndex - 1, so endIndex is
     * exclusive. An end past the last line uses the last line's end, and a missing start counts as
     * 0; e.g. (2, 5) gives lines[4] end minus lines[2] start.
     */
    public final int getDurationBetween(int startIndex, int endIndex) {
        LyricLine endLine = getLineAt(endIndex - 1);
        int endTime = null != endLine ? endLine.mEndTime : getLrcEndTime();
        LyricLine startLine = getLineAt(startIndex);
        int startTime = null != startLine ? startLine.mStartTime : 0;
        return endTime - startTime;
    }

    public final void updateSelectY() {
        for (int i = 0; i < selectLines.length; i++) {
            selectLineY[i] = lineHeight * selectLines[i] + lineTopOffset;
        }
    }

    /**
     * Negative starts and ends below 1 leave that bound unchanged; others are clamped to [0, count
     * - 1] and [1, count].
     */
    public final void setSelectRange(int userStart, int bgmEnd) {
        if (userStart >= 0) {
            selectLines[0] = Utils.clampInt(userStart, 0, getLineCount() - 1);
        }
        if (bgmEnd >= 1) {
            selectLines[1] = Utils.clampInt(bgmEnd, 1, getLineCount());
        }
    }

    private int getLineCount() {
        return null != lines ? lines.size() : 0;
    }

    public final LyricLine getLineAt(int index) {
        return null != lines && index >= 0 && index < lines.size() ? lines.get(index) : null;
    }

    /**
     * True on API 28 and above, where lines are masked through ComposeShader instead of a separate
     * multiply pass in a saved layer.
     */
    public final boolean isApiAbove27() {
        return 27 < Build.VERSION.SDK_INT;
    }

    /**
     * Number of countdown dots, which also feeds countDownStartX.
     */
    private int getCountDownCount() {
        return state.multiLine ? 5 : 4;
    }

    /**
     * Redraws the line with the vertical mask under MULTIPLY into the open layer, fading it toward
     * the edges on APIs below 28; it uses the matrix set for this line.
     */
    public final void drawHighlight(Canvas canvas, LyricLine lyricLine, boolean isReplaceLine) {
        if (!isApiAbove27() && !isReplaceLine) {
            gradientShader.setLocalMatrix(localMatrix);
            paint.setShader(gradientShader);
            paint.setXfermode(multiplyMode);
            lyricLine.draw(canvas, paint);
            paint.setXfermode(null);
        }
    }

    /**
     * Genders 1 and 2 switch to colors[9] depending on inherited visibility state; gender 3 maps
     * to colors[6]; any other value gives colors[0].
     */
    public final int getGenderColor(int gender) {
        switch (gender) {
            case 1:
                return state.isMidVisible() ? colors[9] : colors[4];

            case 2:
                return state.isStartVisible() ? colors[9] : colors[5];

            case 3:
                return colors[6];

            default:
                break;
        }
        return colors[0];
    }

    public final boolean isChorusLine(int line) {
        if (null == segments) {
            return false;
        }
        LyricSegment chorusSegment = null;
        // The loop stops at the first segment after the line, so segments must be in ascending
        // line order for this to hold.
        for (LyricSegment segment : segments) {
            if (line < segment.line) {
                break;
            }
            chorusSegment = segment;
        }
        return null != chorusSegment && LyricSegment.SegmentType.Chorus == chorusSegment.getSectionType();
    }

    /**
     * Builds the mask and six line shaders once; later calls do nothing until onLayout clears
     * gradientShader.
     */
    public final void initShaders(float ratioBegin, float ratioEnd) {
        if (gradientShader != null) {
            return;
        }

        // With highlight enabled, the progress shader goes from colors[0] (highlightMode 1) or
        // colors[7] to fully transparent; otherwise it runs from colors[1] to colors[3].
        int lyricTop = isHighlightEnabled() ? 1 == highlightMode ? colors[0] : colors[7] : colors[1];
        int lyricBottom = isHighlightEnabled() ? 0 : colors[3];

        // colors[3] with its alpha cleared, so the mask fades to nothing at the edges while
        // keeping the same hue.
        int transparent = 0xffffff & colors[3];
        int[] downColors;
        float[] downPositions;
        int male = getGenderColor(1);
        int female = getGenderColor(2);
        int mix = getGenderColor(3);
        // Modes other than 2 peak at ratioBegin and fade both ways; mode 2 stays solid between the
        // two ratios.
        if (2 != gradientMode) {
            downColors = new int[]{transparent, colors[3], transparent};
            downPositions = new float[]{0, ratioBegin, 1};
        } else {
            downColors = new int[]{transparent, colors[3], colors[3], transparent};
            downPositions = new float[]{0, ratioBegin, ratioEnd, 1};
        }
        // Spans the view height as measured now; drawContent moves it with localMatrix.
        gradientShader = new LinearGradient(0, 0, 0, getHeight(), downColors, downPositions, Shader.TileMode.CLAMP);
        multiplyMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        // Each gradient is only 0.01 pixel wide and clamps, so it acts as a hard split: the first
        // color left of x 0, the second right of x 0.01.
        Shader[] targetShaders = new Shader[]{
                new LinearGradient(0, 0, 0.01f, 0, lyricTop, lyricBottom, Shader.TileMode.CLAMP),
                new LinearGradient(0, 0, 0.01f, 0, colors[1], colors[2], Shader.TileMode.CLAMP),
                new LinearGradient(0, 0, 0.01f, 0, male, male, Shader.TileMode.CLAMP),
                new LinearGradient(0, 0, 0.01f, 0, female, female, Shader.TileMode.CLAMP),
                new LinearGradient(0, 0, 0.01f, 0, mix, mix, Shader.TileMode.CLAMP),
                new LinearGradient(0, 0, 0.01f, 0, colors[10], colors[11], Shader.TileMode.CLAMP)
        };
        // With composition on, each shader is multiplied by the mask; lyric shaders 0 and 1 follow
        // isComposeLyric, and gender and disabled shaders 2 to 5 follow isComposeChorus.
        this.shaders = new Shader[]{
                isComposeLyric() ? new ComposeShader(targetShaders[0], gradientShader, multiplyMode) : targetShaders[0],
                isComposeLyric() ? new ComposeShader(targetShaders[1], gradientShader, multiplyMode) : targetShaders[1],
                isComposeChorus() ? new ComposeShader(targetShaders[2], gradientShader, multiplyMode) : targetShaders[2],
                isComposeChorus() ? new ComposeShader(targetShaders[3], gradientShader, multiplyMode) : targetShaders[3],
                isComposeChorus() ? new ComposeShader(targetShaders[4], gradientShader, multiplyMode) : targetShaders[4],
                isComposeChorus() ? new ComposeShader(targetShaders[5], gradientShader, multiplyMode) : targetShaders[5]};
    }

    /**
     * Chorus wins first, then highlighted lines take the normal or disabled shader;
     * non-highlighted lines with highlight enabled use the gender shaders for types 1 to 3, and
     * all others the normal or disabled one.
     */
    public final Shader pickShader(int type, boolean isChorusLine, boolean highlight, boolean less) {
        if (isChorusLine) {
            return shaders[1];
        }

        if (highlight) {
            return less ? shaders[5] : shaders[0];
        }

        if (isHighlightEnabled()) {
            if (1 == type) {
                return shaders[2];
            } else if (2 == type) {
                return shaders[3];
            } else if (3 == type) {
                return shaders[4];
            }
        }

        return less ? shaders[5] : shaders[0];
    }

    /**
     * Both checks also require API 28 or newer, where ComposeShader is used instead of the
     * saved-layer path.
     */
    public final boolean isComposeChorus() {
        return isHighlightEnabled() && isApiAbove27();
    }

    public final boolean isComposeLyric() {
        return DISPLAY_DEFAULT == displayType && 0 != gradientMode && isApiAbove27();
    }

    /**
     * Declares no methods; handleTouch casts the registered object to KaraokePlaybackFragment, so
     * only that type works here.
     */
    public interface OnLineSelectorListener {
    }

    /**
     * Declares no methods; handleTouch casts the registered object to KaraokeBaseFragment to seek
     * through its presenter.
     */
    public interface OnLineClickListener {
    }
}

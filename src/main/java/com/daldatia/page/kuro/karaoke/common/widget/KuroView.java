/*
 * Draws a scrolling karaoke pitch track: note bars over a ruled background, the singer's pitch
 * path, a score line with two cursors, a countdown and short feature animations. onLayout derives
 * the scales (the view width spans 3500 time units, the pitch range spans the height) and lays out
 * notes in absolute content coordinates, and drawContent scrolls them with a translate so the
 * current time sits on the score line. In mode 0, onPositionChanged drains queued ScoreData up to
 * the playback position, extending PhrasePath lines and moving the cursor. In mode 1, onLayout
 * rebuilds every path ahead of time on an IO coroutine, and onPositionChanged only places the
 * cursor by a timestamp search. The score queue, the paths and the scan indices are shared across
 * threads under the view's own lock; loadBitmaps rewinds all of them for a replay.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Keep;

import com.daldatia.ScoreEngine.NoteInfo;
import com.daldatia.ScoreEngine.ScoreData;
import com.daldatia.ScoreEngine.ToneData;
import com.lorvevo.app.kge.R;

import app.audio3.Logger2;
import app.audio3.Utils;



import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.GlobalScope;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import calc.MathUtils;

import androidx.core.content.ContextCompat;


import androidx.core.util.Pools;

public final class KuroView extends BaseLyricView {

    /**
     * Read once from the styled attributes: 0 applies scores live as playback reaches them, 1
     * builds the whole path in advance and fades it with a gradient.
     */
    public final int mode;

    /**
     * newCountDown picks a six-frame countdown set over a four-frame one, and takes effect only
     * when getBitmap runs on attach.
     */
    public boolean showCountDown, showScoreLine, showBars, showEffects, newCountDown;

    /**
     * Set only when the cursor attribute is a LayerDrawable; its layer with id clip has its level
     * driven by loudness in mode 0.
     */
    public LayerDrawable myLayerDrawable;
    public ClipDrawable myClipDrawable;

    /**
     * viewRect is the base state's rect with its left edge moved right by the start padding;
     * scoreRect is its left part up to rightRatio, and scoreRect.right is the score line.
     */
    public final RectF viewRect;
    public final RectF scoreRect;

    public final Paint linePaint;
    public final Paint pathPaint;
    public final Paint notePaint;

    /**
     * Index 0 is the default bar colour, 1 to 3 the per-gender colours, 4 the h_tag colour and 5
     * the highlight colour used while a state section is visible.
     */
    public final int[] noteColors;

    /**
     * Slot 0 follows the pitch and is hidden while its position is Float.MAX_VALUE; slot 1 is
     * drawn whenever playback has started.
     */
    public final Drawable[] cursorDrawables;
    public final Matrix matrix;
    /**
     * Filled from scoreDataList and drained in timestamp order under the view lock, live in mode 0
     * and inside the rebuild job in mode 1.
     */
    public final Queue<ScoreData> pendingScores = new ConcurrentLinkedQueue<>();
    public final Shader gradientShader;

    public final FeatureManager feature;
    /** The running rebuild of the note paths; a new rebuild cancels it first. */
    public Job renderJob;


    /**
     * Top y of each cursor drawable; Float.MAX_VALUE in slot 0 means that cursor is hidden.
     */
    public final float[] cursorPositions = new float[]{0f, 0f};
    /**
     * The default range is the full byte range, so the pitch span is 255 and pitchScale is height
     * / 255.
     */
    public int maxPitch;
    public int minPitch;
    public List<ScoreData> scoreDataList;
    public Bitmap[] countDownBitmaps;
    /**
     * Uptime at which playback position 0 would have occurred, used to interpolate the position
     * between updates; negative until first synced.
     */
    public long startUptime = -1;
    /**
     * Pixels per time unit, view width / 3500, so the view always shows a 3500-unit window.
     */
    public float timeScale;
    public float pitchScale;
    public float noteWidth;
    public float noteHeight;
    public float aspectRatio;
    public float rightRatio;
    /**
     * Holds four times the shift given to setNoteKeyShift; pitchOffset is that times pitchScale
     * and is added to every score y.
     */
    public int noteKeyShift;
    public float pitchOffset;
    /**
     * leadTicks is the time covered by scoreRect, shown left of the score line; trailTicks is the
     * rest of the 3500-unit window. With width 1000 and rightRatio 0.25: timeScale 0.2857,
     * scoreRect width 250, leadTicks 875, trailTicks 2625.
     */
    public int leadTicks;
    public int trailTicks;
    public NoteInfo[] noteInfos;
    public List<PhrasePath> phrasePaths;
    /**
     * noteIndex and pathIndex are where drawContent and drawLines start scanning, so passed items
     * are not revisited; lineIndex is the last phrase applyScore touched. All three are rewound by
     * loadBitmaps.
     */
    public int noteIndex;
    public int pathIndex;
    public int lineIndex;
    /**
     * Once the position passes this, onPositionChanged hides the cursor.
     */
    public long endPosition;

    public KuroView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.kuroViewStyle, R.style.KuroViewStyle);

        // Attributes are read by index within the KuroView styleable, so these indices must follow
        // its declared order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KuroView, R.attr.kuroViewStyle, R.style.KuroViewStyle);
        showCountDown = a.getBoolean(4, false);
        showScoreLine = a.getBoolean(6, false);
        showBars = a.getBoolean(3, true);
        // aspectRatio sets the height in onMeasure and is held between 0.1 and 0.285; a value of
        // 0.5 becomes 0.285.
        aspectRatio = Utils.clampFloat(a.getFloat(0, 0.285f), 0.1f, 0.285f);
        rightRatio = Utils.clampFloat(a.getFloat(10, 0.25f), 0, 1);
        showEffects = a.getBoolean(5, false);
        int chorusColor = a.getColor(1, getContext().getColor(R.color.color_1_0_kuro_01));
        int accompanimentColor = a.getColor(7, getContext().getColor(R.color.color_1_0_kuro_02));
        int lineStrokeWidth = a.getDimensionPixelSize(8, 2);
        int lineStrokeColor = a.getColor(2, accompanimentColor);
        Drawable cursorDrawable = a.getDrawable(13);
        int barColor = a.getColor(12, Color.WHITE);
        mode = a.getInt(9, 0);
        boolean hasFeature = a.getBoolean(11, false);
        a.recycle();

        // A cursor drawable of any other type leaves both fields null, which disables the loudness
        // meter and its drawing.
        if (cursorDrawable instanceof LayerDrawable) {
            myLayerDrawable = (LayerDrawable) cursorDrawable;
            myClipDrawable = (ClipDrawable) myLayerDrawable.findDrawableByLayerId(R.id.clip);
        }

        viewRect = new RectF();
        scoreRect = new RectF();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setColor(lineStrokeColor);

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setColor(getContext().getColor(R.color.color_1_0_major_04));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(10f);

        notePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        notePaint.setColor(Color.WHITE);
        notePaint.setStyle(Paint.Style.FILL);

        noteColors = new int[]{
                barColor,
                getContext().getColor(R.color.color_1_0_chorus_01),
                getContext().getColor(R.color.color_1_0_chorus_02),
                getContext().getColor(R.color.color_1_0_chorus_03),
                getContext().getColor(R.color.color_1_0_note_01),
                getContext().getColor(R.color.color_1_0_chorus_05),
        };
        maxPitch = Byte.MAX_VALUE;
        minPitch = Byte.MIN_VALUE;

        cursorDrawables = new Drawable[2];
        cursorDrawables[0] = ContextCompat.getDrawable(getContext(), R.drawable.kuro_cursor);
        cursorDrawables[1] = ContextCompat.getDrawable(getContext(), R.drawable.kuro_zhishi);
        // scoreRect is still empty here, so slot 1 centres on y 0 until onLayout sets the bounds
        // and calls this again.
        resetCursor();

        // The ruled background gets its line spacing only later, in onLayout, once the view height
        // is known.
        RuledLinesDrawable bg = new RuledLinesDrawable();
        bg.lineColor = accompanimentColor;
        bg.bgColor = chorusColor;
        bg.indent = getPaddingStart();
        bg.lineWidth = lineStrokeWidth;
        Rect bound = bg.getBounds();
        bg.onBoundsChange(bound);
        setBackground(bg);

        matrix = new Matrix();
        // In mode 1 the path colour is solid from 0 to rightRatio and then the same RGB at alpha
        // 0x80 to 1; the shader spans x 0 to 1 and is scaled to the view width in drawContent.
        // With rightRatio 0.25 the first quarter is opaque.
        if (mode == 1) {
            int startColor = pathPaint.getColor();
            int endColor = startColor & 0x00ffffff | 0x80000000;
            gradientShader = new LinearGradient(0f, 0f, 1f, 0f, new int[]{startColor, startColor, endColor, endColor}, new float[]{0, rightRatio, rightRatio, 1f}, Shader.TileMode.CLAMP);
            pathPaint.setShader(gradientShader);
        } else {
            gradientShader = null;
        }
        // Without this attribute feature stays null, so applyScore starts no feature animations
        // and drawContent draws none.
        if (hasFeature) {
            feature = new FeatureManager(context);
        } else {
            feature = null;
        }
    }

    /**
     * Runs on attach; the bitmaps it creates are recycled in onDetachedFromWindow.
     */
    private void getBitmap() {
        state.loadBitmaps();
        if (showCountDown) {
            int[] countDownDrawableIds = getCountDownDrawableIds();
            countDownBitmaps = new Bitmap[countDownDrawableIds.length];
            for (int i = 0; i < countDownDrawableIds.length; i++) {
                countDownBitmaps[i] = BitmapFactory.decodeResource(getContext().getResources(), countDownDrawableIds[i]);
            }
        }
    }

    /**
     * drawHighlight indexes this array by the countdown value, so the new set covers values 1 to 5
     * and the old set 0 to 3.
     */
    private int[] getCountDownDrawableIds() {
        int[] countdownResIds;
        if (newCountDown) {
            countdownResIds = new int[]{
                    R.drawable.kuro_count_down_new_0,
                    R.drawable.kuro_count_down_new_1,
                    R.drawable.kuro_count_down_new_2,
                    R.drawable.kuro_count_down_new_3,
                    R.drawable.kuro_count_down_new_4,
                    R.drawable.kuro_count_down_new_5,
            };
        } else {
            countdownResIds = new int[]{
                    R.drawable.kuro_count_down_0,
                    R.drawable.kuro_count_down_1,
                    R.drawable.kuro_count_down_2,
                    R.drawable.kuro_count_down_3,
            };
        }
        return countdownResIds;
    }

    @Override
    public void onPositionChanged(long currentPosition, int totalDuration) {
        // A position earlier than the one held before means a seek backwards, so the scans of
        // notes and paths start over from the beginning.
        if (currentPosition < getPosition()) {
            noteIndex = 0;
            pathIndex = 0;
        }
        synchronized (this){
            long position = getPosition();
            if (mode == 0) {
                // Peek first so a score stamped in the future stays queued; the queue is filled in
                // list order, so the first future score ends the drain.
                while (!pendingScores.isEmpty()) {
                    ScoreData score = pendingScores.peek();
                    if (Utils.isNull(score) || score.mTimestamp > position) {
                        break;
                    }

                    if (myClipDrawable != null) {
                        // ClipDrawable levels run from 0 to 10000, so loudness 100 shows the full
                        // clip.
                        myClipDrawable.setLevel(score.mLoudness * 100);
                    }

                    score = pendingScores.poll();
                    if (score != null) {
                        applyScore(score, true);
                        // A polled score is recycled only when scoreDataList is empty; otherwise
                        // it stays in the list for loadBitmaps to queue again.
                        if (scoreDataList.isEmpty()) {
                            score.recycle();
                        }
                    }
                }
            } else if (1 == mode) {
                // Binary search over timestamps, which must be sorted, accepting a match within 8
                // units. For timestamps 0, 10, 20 and position 23: mid 1 gives diff 13, so low
                // becomes 2; mid 2 gives diff 3, so index is 2.
                int index = -1;
                if (scoreDataList != null && !scoreDataList.isEmpty()) {
                    int low = 0;
                    int high = scoreDataList.size() - 1;
                    while (low <= high) {
                        int mid = (low + high) >>> 1;
                        long diff = position - scoreDataList.get(mid).mTimestamp;
                        if (diff < -8) {
                            high = mid - 1;
                        } else if (8 < diff) {
                            low = mid + 1;
                        } else {
                            index = mid;
                            break;
                        }
                    }
                    // A miss yields a negative index, so the cursor keeps its last position.
                    if (low > high) {
                        index = -(low + 1);
                    }
                }
                if (index >= 0) {
                    ScoreData scoreData = scoreDataList.get(index);
                    if (scoreData.mValid) {
                        float y;
                        // Notes with h_tag 1 sit on the centre line, the same rule applyScore and
                        // onLayout use.
                        if (scoreData.mNoteIndex >= 0 && scoreData.mNoteIndex < noteInfos.length && 1 == noteInfos[scoreData.mNoteIndex].h_tag) {
                            y = viewRect.centerY();
                        } else {
                            y = pitchToY(scoreData.mPitch, false);
                        }
                        setCursorY(Utils.clampFloat(y + pitchOffset, viewRect.top, viewRect.bottom));
                    } else {
                        resetCursor();
                    }
                }
            }
            // Checked after both modes, so past the end the cursor is hidden even if a score just
            // placed it.
            if (position > endPosition) {
                resetCursor();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        state.releaseBitmaps();
        if (countDownBitmaps != null) {
            for (int i = 0; i < countDownBitmaps.length; i++) {
                Utils.recycleBitmap(countDownBitmaps[i]);
                countDownBitmaps[i] = null;
            }
        }
        if (myClipDrawable != null) {
            myClipDrawable.setLevel(0);
        }
        PhrasePath.POOL.clear();
        ScoreData.clear();
        ToneData.clear();
        pendingScores.clear();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = (int) Math.floor(width * aspectRatio);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        return callSuperOnTouch(event);
    }

    @Override
    public void drawLyrics(Canvas canvas) {
        /**
         * Do nothing
         */
    }

    @Override
    public void drawContent(Canvas canvas) {

        if (myLayerDrawable != null) {
            myLayerDrawable.draw(canvas);
        }
        state.draw(canvas);

        long position = getPosition();

        long uptime = SystemClock.uptimeMillis();
        // Resyncs the clock on the first nonzero position or when the interpolated time drifts 50
        // or more from the reported one, and otherwise uses the smoother clock. With startUptime
        // 1000, uptime 3020 and reported position 2000, the drift is 20, so position becomes 2020.
        if (startUptime < 0 && 0 < position || 50 <= Math.abs((uptime - startUptime) - position)) {
            startUptime = SystemClock.uptimeMillis() - position;
        } else {
            position = uptime - startUptime;
        }

        // After this translate, content x timeToX(position) lands at viewRect.left + timeScale *
        // leadTicks, which is scoreRect.right, so the current time sits on the score line.
        final float scrollX = -timeScale * (position - leadTicks);
        final boolean started = !isFrozen();
        if (started) {
            if (hasFlag(1)) {
                matrix.setTranslate(scrollX, 0);
                canvas.save();
                canvas.clipRect(viewRect);
                canvas.concat(matrix);

                if (noteInfos != null) {
                    boolean foundIndex = false;
                    // Assumes notes sorted by start time: the scan ends at the first note starting
                    // past the right edge of the window.
                    for (int i = noteIndex, count = noteInfos.length; i < count; i++) {
                        NoteInfo noteInfo = noteInfos[i];
                        if (!noteInfo.isValidTone()) {
                            continue;
                        }

                        if (noteInfo.start_time > position + trailTicks) {
                            break;
                        }
                        // Notes that ended left of the window move noteIndex forward and are
                        // recycled, but only until the first visible note is seen, so a later
                        // finished note is not skipped over early.
                        if (noteInfo.start_time + noteInfo.node_duration < position - leadTicks) {
                            if (!foundIndex) {
                                noteIndex = i;
                                noteInfo.recycle();
                            }
                            continue;
                        } else {
                            foundIndex = true;
                        }

                        int noteColor = noteColors[0];
                        if (state.active) {
                            switch (noteInfo.gender) {
                                case 1:
                                    noteColor = state.isMidVisible() ? noteColors[5] : noteColors[1];
                                    break;
                                case 2:
                                    noteColor = state.isStartVisible() ? noteColors[5] : noteColors[2];
                                    break;
                                case 3:
                                    noteColor = noteColors[3];
                                    break;
                            }
                        }
                        // h_tag notes take colour 4 unless a highlight colour was chosen.
                        if (1 == noteInfo.h_tag && noteColor != noteColors[5]) {
                            noteColor = noteColors[4];
                        }
                        notePaint.setColor(noteColor);

                        noteInfo.draw(canvas, notePaint, noteWidth, noteHeight);
                    }
                }

                if (mode == 0) {
                    // The clip rect is given in content coordinates, so subtracting scrollX keeps
                    // it on screen at scoreRect; the mode 0 path shows only left of the score
                    // line.
                    canvas.clipRect(scoreRect.left - scrollX, scoreRect.top, scoreRect.right - scrollX, scoreRect.bottom);
                    drawLines(canvas, position - leadTicks, position);
                } else if (1 == mode) {
                    // The shader is scaled to the view width and shifted against scrollX, so the
                    // fade stays fixed on screen while the path scrolls under it; the path is
                    // drawn across the whole window.
                    matrix.reset();
                    matrix.setScale(viewRect.width(), 1);
                    matrix.postTranslate(-scrollX, 0f);
                    gradientShader.setLocalMatrix(matrix);
                    drawLines(canvas, position - leadTicks, position + trailTicks);
                }

                canvas.restore();
            }

            if (hasFlag(32)) {
                state.drawSkipIcon(canvas, state.position.countdownSeconds);
            }
        }

        canvas.drawLine(scoreRect.right, scoreRect.top, scoreRect.right, scoreRect.bottom, linePaint);

        if (started) {
            for (int i = 0; i < 2; ++i) {
                // Slot 0 is skipped while hidden; slot 1 is always drawn.
                if (cursorPositions[0] != Float.MAX_VALUE || 0 < i) {
                    Drawable drawable = cursorDrawables[i];
                    Rect rect = drawable.getBounds();
                    // Lets at most a quarter of the drawable's height overhang the top or the
                    // bottom of the view.
                    int y = (int) Utils.clampFloat(cursorPositions[i],
                            viewRect.top - rect.height() * 0.25f,
                            viewRect.bottom - rect.height() * 0.75f);
                    drawable.setBounds(rect.left, y, rect.right, rect.height() + y);
                    drawable.draw(canvas);
                }
            }
        }

        if (feature != null) {
            final float x = scoreRect.right;
            final float center = scoreRect.centerY();
            for (FeatureAnimator a : feature.animators) {
                if (a.drawable != null) {
                    canvas.save();
                    a.drawable.setAlpha((int) (255 * a.alpha));
                    // Each feature drawable is scaled about the score line centre, centred
                    // horizontally on the line, with its bottom at centre plus translation times
                    // its height.
                    canvas.scale(a.scale, a.scale, x, center);
                    canvas.translate(x - a.drawable.getIntrinsicWidth() * 0.5f, center + a.translation * a.drawable.getIntrinsicHeight() - a.drawable.getIntrinsicHeight());
                    a.drawable.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }

    @Override
    public void drawHighlight(Canvas canvas, int size) {
        // Does nothing past the last frame, or for 0 with the new set. The drawn bitmap's height
        // is 2 * scale² of the view height: 0.5 for the new set, 0.32 for the old set.
        if (countDownBitmaps.length <= size || newCountDown && size == 0) {
            return;
        }
        size = Utils.clampInt(size, 0, countDownBitmaps.length - 1);
        float scale = newCountDown ? 0.5f : 0.4f;
        float factor = (viewRect.height() * scale / countDownBitmaps[size].getHeight()) * scale;
        state.skipRect.set(viewRect.centerX() - countDownBitmaps[size].getWidth() * factor
                , viewRect.centerY() - countDownBitmaps[size].getHeight() * factor,
                viewRect.centerX() + countDownBitmaps[size].getWidth() * factor,
                viewRect.centerY() + countDownBitmaps[size].getHeight() * factor);
        canvas.drawBitmap(countDownBitmaps[size], null, state.skipRect, null);
    }

    @Override
    public void loadBitmaps() {
        resetCursor();

        int i = 0;
        int count = Math.min(noteInfos.length, Math.max(noteIndex, 0) + 1);
        for (; i < count; i++) {
            noteInfos[i].reset();
        }
        noteIndex = 0;
        if (mode == 0) {
            Logger2.logDebug(tag, "onReset: mNoteInfoDrawIndex = 0;");
            pendingScores.clear();
            Logger2.logDebug(tag, "onReset mScoreDataList size: " + scoreDataList.size());
            pendingScores.addAll(scoreDataList);

            i = 0;
            count = Math.min(phrasePaths.size(), Math.max(pathIndex, lineIndex) + 1);
            for (; i < count; i++) {
                phrasePaths.get(i).reset();
            }
        }
        pathIndex = lineIndex = 0;

        if (myClipDrawable != null) {
            myClipDrawable.setLevel(0);
        }
    }

    @Override
    public boolean isFrozen() {
        return noteInfos == null || noteInfos.length == 0
                || phrasePaths == null || phrasePaths.isEmpty() || scoreDataList == null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getBitmap();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Logger2.logInfo(tag, "onLayout changed: " + changed + " left: " + l + " top: " + t + " right: " + r + " bottom: " + b);

        viewRect.set(state.viewRect);
        // The strip left of the start padding holds the loudness meter.
        viewRect.left = viewRect.left + getPaddingStart();
        // The meter is sized to the view height less 10dp at top and bottom, keeps its intrinsic
        // aspect and is centred in the padding strip. With padding 100 and target width 60, iscale
        // is 20 and the bounds run from +20 to +80.
        if (myLayerDrawable != null) {
            final int width = myLayerDrawable.getIntrinsicWidth();
            final int height = myLayerDrawable.getIntrinsicHeight();
            final int padding = Utils.dpToPx(getContext(), 10);
            final float targetHeight = viewRect.height() - (padding << 1);
            final float targetWidth = width * targetHeight / height;
            final int iscale = (int) ((getPaddingStart() - targetWidth) * 0.5f);
            myLayerDrawable.setBounds((int) state.viewRect.left + iscale, (int) viewRect.top + padding, (int) viewRect.left - iscale, (int) viewRect.bottom - padding);
        }

        // 背景线宽
        float strokeWidth = 0f;
        Drawable drawable = getBackground();
        if (drawable instanceof RuledLinesDrawable) {
            strokeWidth = ((RuledLinesDrawable) drawable).lineWidth;
        }
        // The result is the background line spacing and the unit for the track and cursor sizes
        // below.
        float transform = MathUtils.solveLinear(strokeWidth, 9, viewRect.height(), 8);
        if (drawable instanceof RuledLinesDrawable) {
            ((RuledLinesDrawable) drawable).lineSpacing = transform;
        }

        scoreRect.set(viewRect);
        scoreRect.right = viewRect.left + viewRect.width() * rightRatio;

        timeScale = viewRect.width() / 3500f;
        pitchScale = viewRect.height() / (float) (maxPitch - minPitch);
        leadTicks = (int) (scoreRect.width() / timeScale);
        trailTicks = 3500 - leadTicks;

        // Cursor 0 is a square three spacings tall centred on the score line; cursor 1 is one
        // spacing tall and ends at the line. Their vertical place is set at draw time.
        float drawableHeight = 3 * transform;
        cursorDrawables[0].setBounds((int) (scoreRect.right - drawableHeight * 0.5f),
                0, (int) (scoreRect.right + drawableHeight * 0.5f), (int) drawableHeight);
        cursorDrawables[1].setBounds((int) (scoreRect.right - cursorDrawables[1].getIntrinsicWidth() * transform / (float) cursorDrawables[1].getIntrinsicHeight()),
                0, (int) scoreRect.right, (int) transform);
        // Called again now that cursor 1 has real bounds, so it centres on scoreRect.
        resetCursor();

        if (isFrozen()) {
            return;
        }

        float trackHeight = transform * 0.5f;

        // Notes are laid out once in absolute content x; drawContent only translates them.
        if (noteInfos != null) {
            for (NoteInfo noteInfo : noteInfos) {
                float x0 = timeToX(noteInfo.start_time);
                float x1 = timeToX(noteInfo.start_time + noteInfo.node_duration);
                float y = noteInfo.h_tag == 0 ? pitchToY(noteInfo.eighth_tone, true) : viewRect.centerY();
                noteInfo.layout(x0, x1, y, trackHeight, viewRect.top, viewRect.bottom, null);
            }
        }
        // Recomputed because pitchScale may have changed with the height.
        pitchOffset = pitchScale * noteKeyShift;

        noteHeight = noteWidth = trackHeight;
        // The mode 1 rebuild resets the paths touched so far and applies every score without
        // moving the cursor, building the full path ahead. Holding the view lock keeps drawLines
        // and onPositionChanged waiting until it finishes.
        if (1 == mode) {
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    synchronized (KuroView.this) {
                        int i = 0, count = Math.min(lineIndex + 1, phrasePaths.size());

                        for (; i < count; i++) {
                            phrasePaths.get(i).reset();
                        }

                        pendingScores.clear();
                        pendingScores.addAll(scoreDataList);
                        while (!pendingScores.isEmpty()) {
                            ScoreData score = pendingScores.poll();
                            if (score != null) {
                                applyScore(score, false);
                            }
                        }
                    }
                }
            };
            Job job = renderJob;
            if (job != null) {
                // Any earlier rebuild is cancelled first, and rebuilds hold the view lock, so two
                // jobs never append to the same paths at once.
                job.cancel((java.util.concurrent.CancellationException) null);
            }
            renderJob = BuildersKt.launch(
                    GlobalScope.INSTANCE,
                    Dispatchers.getIO(),
                    CoroutineStart.DEFAULT,
                    new LaunchRunnableCoroutine(myRunnable, null));
        }
    }

    @Override
    public boolean isHidden() {
        return noteInfos == null && phrasePaths == null && scoreDataList == null;
    }

    @Override
    public void prepareSkipIcon(Canvas canvas, int randomCursor) {
        float scale1 = (1.0f * Utils.dpToPx(getContext(), 20)) / state.bitmaps[randomCursor].getHeight();
        state.skipRect.set(viewRect.centerX() - state.bitmaps[randomCursor].getWidth() * scale1,
                viewRect.centerY() - state.bitmaps[randomCursor].getHeight() * scale1,
                viewRect.centerX() + state.bitmaps[randomCursor].getWidth() * scale1,
                viewRect.centerY() + state.bitmaps[randomCursor].getHeight() * scale1);
    }

    /**
     * Assumes paths sorted by time: stops at the first path starting after end, and moves
     * pathIndex to the latest path found to have ended before start.
     */
    public final void drawLines(Canvas canvas, long start, long end) {
        synchronized (this) {
            for (int i = this.pathIndex, count = phrasePaths.size(); i < count; i++) {
                PhrasePath phrasePath = phrasePaths.get(i);
                if (phrasePath.startTime > end) {
                    break;
                }
                if (phrasePath.endTime < start) {
                    this.pathIndex = i;
                    continue;
                }

                canvas.drawPath(phrasePath, pathPaint);
            }
        }
    }

    /**
     * Gives absolute content x, not screen x: with left 100 and timeScale 0.2857, time 1000 maps
     * to 385.7.
     */
    public final float timeToX(long time) {
        return viewRect.left + timeScale * time;
    }

    /**
     * Higher pitches get smaller y. With bottom 300, pitchScale 1 and minPitch -128, pitch 0 maps
     * to 172.
     */
    public final float pitchToY(final int pitch, boolean clamp) {
        float y = viewRect.bottom - pitchScale * (pitch - minPitch);
        return clamp ? Utils.clampFloat(y, viewRect.top, viewRect.bottom) : y;
    }

    /**
     * Hides cursor 0 and centres cursor 1 vertically on scoreRect using its current bounds.
     */
    public final void resetCursor() {
        cursorPositions[0] = Float.MAX_VALUE;
        cursorPositions[1] = scoreRect.centerY() - 0.5f * cursorDrawables[1].getBounds().height();
    }

    public void setNoteKeyShift(int noteKeyShift) {
        // pitchOffset is refreshed at once so the next score uses the new shift; onLayout
        // recomputes it when the scale changes.
        this.noteKeyShift = noteKeyShift * 4;
        pitchOffset = pitchScale * this.noteKeyShift;
    }

    public final void setCursorY(float y) {
        for (int i = 0; i < 2; ++i) {
            // Centres each cursor on y using the height of its current bounds.
            cursorPositions[i] = y - 0.5f * cursorDrawables[i].getBounds().height();
        }
    }

    public final void applyScore(ScoreData score, boolean updateCursor) {
        // Only scores with mIndex 0 affect the path, the cursor and the features.
        if (score.mIndex != 0) {
            return;
        }

        PhrasePath phrasePath = null;
        if (score.mLine >= 0 && score.mLine < phrasePaths.size()) {
            // lineIndex records the last line touched, so loadBitmaps and the rebuild know how
            // many paths to reset.
            phrasePath = phrasePaths.get(lineIndex = score.mLine);
        }
        if (phrasePath != null) {
            if (score.mValid) {
                float x = timeToX(score.mTimestamp);
                float y;
                if (score.mNoteIndex >= 0 && score.mNoteIndex < noteInfos.length && 1 == noteInfos[score.mNoteIndex].h_tag) {
                    y = viewRect.centerY();
                } else {
                    y = pitchToY(score.mPitch, false);
                }
                y = Utils.clampFloat(y + pitchOffset, viewRect.top, viewRect.bottom);
                // An invalid score clears dirty, so the next valid score starts a new subpath with
                // moveTo and the gap stays unjoined.
                if (phrasePath.dirty) {
                    phrasePath.lineTo(x, y);
                } else {
                    phrasePath.moveTo(x, y);
                }
                phrasePath.dirty = true;
                if (updateCursor) {
                    setCursorY(y);
                }
                if (feature != null) {
                    FeatureAnimator animator = null;
                    Drawable drawable = null;
                    // Codes 1 to 4 map to feature layers; any other code starts no animation.
                    switch (score.mFeatures) {
                        case 1:
                            drawable = feature.layers.findDrawableByLayerId(R.id.feature_up_portamento);
                            break;
                        case 2:
                            drawable = feature.layers.findDrawableByLayerId(R.id.feature_dn_portamento);
                            break;
                        case 3:
                            drawable = feature.layers.findDrawableByLayerId(R.id.feature_short_vibrato);
                            break;
                        case 4:
                            drawable = feature.layers.findDrawableByLayerId(R.id.feature_riffs_and_runs);
                            break;
                    }
                    if (drawable != null) {
                        Logger2.logDebug("FeatureManager", "feature:" + score.mFeatures);
                        animator = feature.acquire();
                        if (animator == null) {
                            animator = new FeatureAnimator();
                        }
                        android.animation.Animator anim = AnimatorInflater.loadAnimator(feature.context, R.animator.feature);
                        animator.drawable = drawable;
                        animator.animator = anim;
                        animator.host = feature;
                        animator.alpha = 1.0f;
                        animator.translation = 0.0f;
                        animator.scale = 1.0f;
                    }
                    if (animator != null) {
                        // Posted to the UI thread, where run starts the animator; applyScore
                        // itself may run on the rebuild job's IO thread.
                        post(animator);
                    }
                }
            } else {
                phrasePath.dirty = false;
                if (updateCursor) {
                    resetCursor();
                }
            }
        } else if (updateCursor) {
            resetCursor();
        }
    }

    /**
     * A pool of up to 16 reusable animators, plus the list of running ones that drawContent draws
     * each frame. The layers get intrinsic bounds once here, so drawing only needs translate and
     * scale.
     */
    public static class FeatureManager extends Pools.SimplePool<FeatureAnimator> implements FeatureAnimator.FeatureHost {
        public final Context context;
        public final ArrayList<FeatureAnimator> animators;
        public final LayerDrawable layers;

        public FeatureManager(Context context) {
            super(16);
            this.context = context;
            animators = new ArrayList<>(16);
            layers = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.layer_feature);
            if (layers != null) for (int i = 0; i < layers.getNumberOfLayers(); ++i) {
                Drawable drawable = layers.getDrawable(i);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
    }

    /**
     * Run on the UI thread via post; makes itself listener and target, so the animator loaded from
     * R.animator.feature drives the fields below through the setters.
     */
    public static class FeatureAnimator implements Runnable, android.animation.Animator.AnimatorListener {
        public Animator animator;
        public FeatureHost host;
        public Drawable drawable;
        public float alpha = 1.0f;
        public float translation = 0.0f;
        public float scale = 1.0f;

        @Override
        public void run() {
            if (animator != null) {
                animator.addListener(this);
                animator.setTarget(this);
                animator.start();
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (host != null) {
                ((FeatureManager) host).animators.add(this);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Drops the drawable and animator, leaves the running list and returns to the pool for
            // applyScore to acquire again.
            drawable = null;
            if (animator != null) {
                animator.setTarget(null);
                animator = null;
            }
            if (host != null) {
                FeatureManager manager = ((FeatureManager) host);
                manager.animators.remove(this);
                manager.release(this);
                host = null;
            }
            if (host != null) {
                FeatureManager manager = ((FeatureManager) host);
                manager.animators.remove(this);
                manager.release(this);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Keep
        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        @Keep
        public void setTranslation(float translation) {
            this.translation = translation;
        }

        @Keep
        public void setScale(float scale) {
            this.scale = scale;
        }

        public interface FeatureHost {
        }
    }
}

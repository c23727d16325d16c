/*
 * Mutable state shared by a lyric view and its host: line count, timing offset, mode switches, the
 * view and skip rectangles, the last playback position and the touch-down point. draw returns
 * early for a hidden host, lets a frozen host draw its lyrics, and otherwise paints up to three
 * skip icons chosen by tip flags 4, 8 and 16 when enabled and flag 2 is set. Icon bitmaps are
 * decoded from iconIds by loadBitmaps and recycled by releaseBitmaps.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.daldatia.page.kuro.karaoke.common.PlaybackProgress;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.SongFileUtils;
import app.audio3.Utils;

public class KuroConfig {

    public final String tag = KuroConfig.class.getName();

    public LyricViewHost view;
    public int lineCount;
    public int timingOffset;
    public boolean multiLine;
    public boolean enabled;

    public RectF viewRect;
    public RectF skipRect;

    public SkipListener listener;
    public int[] iconIds;

    public Bitmap[] bitmaps;

    public boolean active;
    public boolean inverted;
    public boolean clipEnabled;

    // position
    public PlaybackProgress position;
    public float offsetY;
    public float downX;
    public float downY;

    public KuroConfig(LyricViewHost hostView) {
        view = hostView;
        viewRect = new RectF();
        skipRect = new RectF();
        position = new PlaybackProgress();
        // Order matters: indexes 0, 1 and 2 are the start, mid and end icons that draw selects
        // with flags 4, 8 and 16.
        iconIds = new int[]{
                R.drawable.record_skip_start_white,
                R.drawable.record_skip_mid_white,
                R.drawable.record_skip_end_white
        };
    }


    public void draw(Canvas canvas) {
        if (view.isHidden()) {
            return;
        }
        if (view.isFrozen()) {
            view.drawLyrics(canvas);
            return;
        }

        // More than one of flags 4, 8 and 16 can be set, and each selected icon is drawn in turn
        // after its own prepareSkipIcon call.
        if (enabled && hasFlag(2)) {
            if (hasFlag(4)) {
                drawSkipIcon(canvas, 0);
            }
            if (hasFlag(8)) {
                drawSkipIcon(canvas, 1);
            }
            if (hasFlag(16)) {
                drawSkipIcon(canvas, 2);
            }
        }
    }

    public final void drawSkipIcon(Canvas canvas, int index) {
        // Draws nothing until bitmaps are loaded; the host's prepareSkipIcon runs first, and the
        // bitmap is then scaled into whatever skipRect holds.
        if (bitmaps != null && index < bitmaps.length) {
            view.prepareSkipIcon(canvas, index);
            canvas.drawBitmap(bitmaps[index], null, skipRect, null);
        }
    }

    public void loadBitmaps() {
        // Without a listener or while disabled, bitmaps stays as it was, so drawSkipIcon draws
        // nothing if none were loaded.
        if (listener != null && enabled) {
            bitmaps = new Bitmap[iconIds.length];
            for (int i = 0; i < iconIds.length; i++) {
                bitmaps[i] = BitmapFactory.decodeResource(HeroApplication.instance.getResources(), iconIds[i]);
            }
        }
    }


    public boolean hasFlag(int flag) {
        return Utils.hasFlags(position.tipFlags, flag);
    }

    public boolean isStartVisible() {
        // Each of the three visibility checks requires active and then tests timingOffset as a
        // song file type.
        return active && SongFileUtils.isAccompanimentType(timingOffset);
    }

    public boolean isMidVisible() {
        return active && SongFileUtils.isChorusType(timingOffset);

    }

    public boolean isEndVisible() {
        return active && SongFileUtils.isSingerType(timingOffset);
    }

    /**
     * release skip icon resources
     */
    public void releaseBitmaps() {
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                Utils.recycleBitmap(bitmap);
            }
            // Cleared so drawSkipIcon stops drawing until loadBitmaps runs again.
            bitmaps = null;
        }
    }

    /**
     * The colour the view's attributes give at index, or else the colour resource defRes.
     */
    public static int getColor(View view, int defRes, TypedArray attributes, int index) {
        return attributes.getColor(index, view.getContext().getColor(defRes));
    }
}

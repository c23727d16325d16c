package com.daldatia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.View;

import app.audio3.ImageLoader;
import app.ui.CropVideoObserver;
import app.ui.RetrieverInitializer;
import app.ui.RetrieverReleaser;
import app.ui.ThumbnailLoader;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A strip of a video's frames with a crop window over it: the window is as long as the music
 * (setDuration) on a video of setMax milliseconds, starts at getStart() and moves by step. The
 * frames are read on an io thread once the video path and the view's size are known.
 */
public class CropVideoView extends View {

    public static final String TAG = "CropVideoView";

    /** Told the new window after each refresh: its start, its end, and whether it can move back or on. */
    public interface Listener {
        void updateControls(int duration, int position, boolean enablePrevious, boolean enableNext);
    }

    public Listener listener;
    public ImageLoader.Builder imageHelper;
    public String videoPath;
    public int videoWidth;
    public int videoHeight;
    /** Window length, video length and window start, in milliseconds. */
    public int duration;
    public int max;
    public int start;
    /** How far the step buttons move the window, in milliseconds. */
    public int step = 1000;

    public MediaMetadataRetriever retriever;
    public Disposable thumbnailDisposable;
    /** Microseconds between the frames shown. */
    public long frameInterval;
    /** The size a frame is scaled to; a 9:16 slice of it is kept. */
    public int thumbWidth;
    public int thumbHeight;
    public final Map<Integer, Bitmap> thumbnails = new ConcurrentHashMap<>();

    public final Paint maskPaint = new Paint();
    public final Paint framePaint = new Paint();

    public CropVideoView(Context context) {
        this(context, null);
    }

    public CropVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setImageHelper(ImageLoader.Builder imageHelper) {
        this.imageHelper = imageHelper;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setVideoInfo(String path) {
        this.videoPath = path;
        loadThumbnails();
    }

    public int getStart() {
        return start;
    }

    /** Moves the window, kept inside the video. */
    public void offsetBy(int delta) {
        int last = Math.max(0, max - duration);
        start = Math.max(0, Math.min(last, start + delta));
    }

    public void refresh() {
        invalidate();
        if (listener != null) {
            listener.updateControls(start, start + duration, start > 0, start + duration < max);
        }
    }

    public void cancelLoading() {
        if (thumbnailDisposable != null) {
            thumbnailDisposable.dispose();
            thumbnailDisposable = null;
        }
    }

    /** The number of 9:16 frames that fill the width. */
    public int frameCount() {
        int sliceWidth = (int) (thumbHeight * 9.0F / 16.0F);
        if (sliceWidth <= 0) {
            return 0;
        }
        return (getWidth() + sliceWidth - 1) / sliceWidth;
    }

    public void loadThumbnails() {
        thumbHeight = getHeight();
        // The frame keeps the video's shape; until its size is known, 16:9 is taken.
        thumbWidth = videoWidth > 0 && videoHeight > 0 ? thumbHeight * videoWidth / videoHeight : thumbHeight * 16 / 9;
        int count = frameCount();
        if (videoPath == null || count <= 0 || max <= 0) {
            return;
        }
        frameInterval = (long) max * 1000L / count;
        thumbnails.clear();
        Observable.range(0, count)
                .doOnSubscribe(new RetrieverInitializer(this))
                .map(new ThumbnailLoader(this))
                .doFinally(new RetrieverReleaser(this))
                .lastElement()
                .subscribeOn(Schedulers.io())
                .subscribe(new CropVideoObserver(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        loadThumbnails();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelLoading();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int sliceWidth = (int) (thumbHeight * 9.0F / 16.0F);
        for (Map.Entry<Integer, Bitmap> entry : thumbnails.entrySet()) {
            canvas.drawBitmap(entry.getValue(), entry.getKey() * sliceWidth, 0, null);
        }
        if (max <= 0) {
            return;
        }
        float left = getWidth() * (float) start / max;
        float right = getWidth() * (float) Math.min(max, start + duration) / max;
        canvas.drawRect(0, 0, left, getHeight(), maskPaint);
        canvas.drawRect(right, 0, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(left, 0, right, getHeight(), framePaint);
    }
}

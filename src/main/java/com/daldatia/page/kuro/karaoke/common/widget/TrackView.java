/*
 * A waveform strip with a playback cursor and a scrub time label, built on BaseLyricView whose
 * lyric and icon hooks are left empty here. When the layout changes, onLayout records the left
 * edge and starts a WaveformLoader with this view. loadWaveform samples a 16-bit WAV at evenly
 * spaced frames and scales the samples to a height, or returns random values when there is no
 * path. drawContent strokes waveformPath, places the cursor at positionMs / durationMs of
 * trackWidth, and while touching draws a tag bitmap with the time under the finger. handleTouch
 * turns x into a timestamp through the same ratio, and on release seeks through the listener's
 * presenter.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.page.kuro.karaoke.common.CommonInterface;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.lorvevo.app.kge.R;

import app.audio3.Logger2;
import app.audio3.Utils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;
import java.util.Random;

public final class TrackView extends BaseLyricView {

  /**
   * Strokes the waveform path and fills the time labels; its style and colour are reset on each
   * use.
   */
  public final Paint textPaint;
  public final Paint labelPaint;
  public float[] waveform;
  public String sourcePath = null;
  public int sampleCount = 0;
  public long durationMs = 0;
  public long positionMs = 0;
  public Path waveformPath;

  /**
   * Index 0 colours the waveform, 1 the current time text and labelPaint, and 2 the total time
   * text.
   */
  public int[] colors;
  public boolean touching = false;
  public Paint.FontMetrics textMetrics;
  /**
   * Pixel width and height that map x to time and size the cursor line.
   */
  public int trackWidth = 1000;
  public int trackHeight = 100;
  /**
   * Height of the tag band above the track; the cursor line starts below it unless the tag is
   * drawn outside.
   */
  public int cursorTop = 20;
  public int cursorPadding = 0;
  public int cursorWidth = 66;
  public Bitmap cursorBitmap = null;
  public TrackView.PositionClickListener positionListener = null;
  public int viewLeft = 0;
  public int labelOffsetX = 0;
  public int labelOffsetY = 0;
  public int labelGap = 0;
  public boolean dragging = false;
  public boolean isDataInvalid = false;
  public boolean detached = false;
  public RectF cursorRect = null;
  public boolean drawCursorTagOutside = false;

  @Override
  public void loadBitmaps() {

  }

  @Override
  public void prepareSkipIcon(Canvas canvas, int topY) {

  }

  @Override
  public void drawHighlight(Canvas canvas, int topY) {

  }

  public TrackView(Context context, AttributeSet attrs) {
    super(context, attrs, 0, 0);

    TypedArray typedArray = context
        .obtainStyledAttributes(attrs, R.styleable.TrackView, 0, 0);

    final int accent = getResources().getColor(R.color.color_1_0_text_04, null);
    final int normal = getResources().getColor(R.color.color_1_0_text_03, null);
    final int light = getResources().getColor(R.color.color_1_0_text_13, null);

    // Attribute indices 18, 13 and 17, falling back to the theme text colours.
    colors = new int[]{
        typedArray.getColor(18, accent),
        typedArray.getColor(13, normal),
        typedArray.getColor(17, light),};

    typedArray.recycle();

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextSize(Utils.dpToPx(getContext(), 11.0F));
    textPaint.setTextAlign(Paint.Align.LEFT);
    textPaint.setAlpha(255);
    textPaint.setStyle(Paint.Style.STROKE);
    textPaint.setShader(null);
    // Overrides the LEFT set above, so labels centre on their x.
    textPaint.setTextAlign(Paint.Align.CENTER);

    textMetrics = textPaint.getFontMetrics();

    labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    labelPaint.setTextSize(Utils.dpToPx(getContext(), 11.0F));
    labelPaint.setTextAlign(Paint.Align.LEFT);
    labelPaint.setAlpha(255);
    labelPaint.setShader(null);
    labelPaint.setTextAlign(Paint.Align.CENTER);
    labelPaint.setColor(colors[1]);
  }

  @Override
  public void drawContent(Canvas canvas) {
    // The base state draws first, so the waveform and cursor are painted over it.
    this.state.draw(canvas);

    if (!this.isDataInvalid) {
      Logger2.logDebug("TrackView", "onDraw() isDataInvalid");
      return;
    }
    if (this.waveform != null) {
      this.textPaint.setColor(this.colors[0]);
      this.textPaint.setStyle(Paint.Style.STROKE);
      canvas.drawPath(this.waveformPath, this.textPaint);

      // Example: positionMs 30000 of 120000 on a trackWidth of 1000 puts the cursor at x 250.
      float x = (float) this.positionMs / (float) this.durationMs
          * this.trackWidth;
      if (this.cursorRect != null) {
        // A 4px-wide bar from cursorTop, or from 0 when the tag is outside, down to trackHeight.
        this.cursorRect.set(x,
            drawCursorTagOutside ? 0 : cursorTop,
            x + 4,
            trackHeight);
        canvas.drawRect(this.cursorRect, this.labelPaint);
      }

      if (this.touching) {
        // The finger's x is truncated to a whole pixel, and the tag is centred on it.
        float touchX = (int) this.state.downX;
        float labelX = touchX - (float) this.cursorWidth * 0.5F;
        if (this.cursorRect != null) {
          this.cursorRect.set(labelX,
              0,
              labelX + this.cursorWidth,
              cursorTop);

          if (drawCursorTagOutside) {
            // Moves the tag up by cursorTop, above the view's top, where it shows once
            // setDrawCursorTagOutside turns off parent clipping.
            this.cursorRect.offset(0, -cursorTop);
          }

          canvas.drawBitmap(this.cursorBitmap, null, this.cursorRect, null);
        }

        // Time under the finger, for example 500 / 1000 * 120000 = 60000 ms; it is not clamped
        // here.
        String cpt = Utils
            .formatDuration((long) (touchX / this.trackWidth * this.durationMs));
        String tot = "/" + Utils.formatDuration(this.durationMs);
        // Centres the baseline in the tag's box, then lifts it 7px.
        float labelY = (this.cursorRect.top
            + this.cursorRect.bottom
            - this.textMetrics.bottom
            - this.textMetrics.top) * 0.5F
            - 7;
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(this.colors[1]);
        // The current time is offset by viewLeft and labelOffsetX, and the total time sits half a
        // tag width plus labelGap further right.
        canvas.drawText(cpt,
            (this.viewLeft + this.labelOffsetX + (float) labelX),
            labelY,
            this.textPaint);
        this.textPaint.setColor(this.colors[2]);
        canvas.drawText(tot,
            (float) (this.viewLeft + (cursorWidth / 2) + labelGap + labelX),
            (float) labelY,
            this.textPaint);
      }
    }
  }

  @Override
  public boolean isHidden() {
    // isDataInvalid reads the other way round (drawContent draws only while it is set), so the
    // track is hidden while it is clear.
    return !this.isDataInvalid;
  }

  @Override
  public boolean handleTouch(MotionEvent event) {
    // Stored in the shared state so drawContent can place the tag at the same x.
    this.state.downX = event.getX();
    // x outside [0, trackWidth] gives a time outside [0, durationMs]; only release clamps it.
    long touchTimestamp = (long) (this.durationMs * ((float) this.state
        .downX / (float) this.trackWidth));
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        this.touching = true;
        break;
      case MotionEvent.ACTION_UP:
        // A release left of the track at -30px seeks to 0, and one past the right end seeks to
        // durationMs.
        if (touchTimestamp < 0) {
          touchTimestamp = 0;
        } else if (touchTimestamp > this.durationMs) {
          touchTimestamp = this.durationMs;
        }

        if (positionListener != null) {
          // The listener must be a KaraokePlaybackFragment, or this cast throws.
          BaseMvpFragment f = (KaraokePlaybackFragment) positionListener;
          if (Utils.isNotNull(f.getPresenter2())) {
            ((CommonInterface.CommonPresenter) f.getPresenter2())
                .seekTo(touchTimestamp, true);
          }
        }

        // Release returns false while every other action returns true.
        this.positionMs = touchTimestamp;
        this.touching = false;
        this.dragging = false;
        return false;
      case MotionEvent.ACTION_MOVE:
        // Dragging only moves the cursor and redraws; seeking waits for release.
        this.positionMs = touchTimestamp;
        this.dragging = true;
        this.postInvalidate();
        break;
      default:
        break;
    }
    return true;
  }

  @Override
  public boolean isFrozen() {
    return false;
  }

  @Override
  public void onPositionChanged(long targetPosition, int sourceViewID) {

  }

  public void onCursorUpdate() {

  }

  @Override
  public void drawLyrics(Canvas canvas) {

  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    this.detached = true;
    if (cursorBitmap != null) {
      Utils.recycleBitmap(cursorBitmap);
    }
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // Only changed bounds record the new left edge and start a fresh WaveformLoader.
    if (changed) {
      super.onLayout(changed, l, t, r, b);
      this.viewLeft = l;

      WaveformLoader loader = new WaveformLoader(this);
      loader.execute();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Takes both spec sizes as given, whatever their mode.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    this.setMeasuredDimension(width, height);
  }

  /**
   * Returns newSize values scaled to about ±maxV / 2, and sets sampleCount to match.
   */
  public final float[] loadWaveform(String path, int newSize, int maxV) {
    if (path == null || path.trim().length() <= 0) {
      // no source: fill with a random placeholder waveform
      float[] results = null;
      // The placeholder defaults to a 10 s duration and resets the position.
      if (this.durationMs <= 0) {
        this.durationMs = 10000;
      }
      this.positionMs = 0;

      this.sampleCount = newSize;
      results = new float[this.sampleCount];

      Random rnd = new Random();
      // Half of maxV, or 40 when maxV is below 2. With maxV 100 the values fall in -50 to 49.
      int lh = maxV / 2;
      if (lh == 0) {
        lh = 40;
      }

      for (int i = 0; i < this.sampleCount; i++) {
        // nextInt needs a positive bound, so a maxV of 0 or less uses lh * 2 instead.
        results[i] = rnd.nextInt(maxV > 0 ? maxV : lh * 2) - lh;
      }

      return results;
    }

    this.sampleCount = newSize;
    float[] results = new float[this.sampleCount];
    RandomAccessFile reader = null;
    FileChannel channel = null;
    int cmax = 0;
    int cmin = 0;

    try {
      reader = new RandomAccessFile(path, "r");
      channel = reader.getChannel();

      // 44-byte WAV header: channel count at 22, data size at 40
      ByteBuffer header = ByteBuffer.allocate(44);
      // A file shorter than 44 bytes throws a RuntimeException, which the IOException handler
      // doesn't catch; finally still closes the file.
      if (channel.read(header) < header.capacity()) {
        throw new RuntimeException("invalid data source: " + path);
      }
      ((Buffer) header).flip();
      header.order(ByteOrder.LITTLE_ENDIAN);

      short channelCount = header.getShort(22);
      int sampleRate = header.getInt(24);
      int dsize = header.getInt(40);

      // Assumes 2-byte samples, so a stereo frame is 4 bytes. A data size of 1,764,000 bytes gives
      // 441,000 frames.
      int frameSize = 2 * channelCount;
      long total = dsize / (2 * channelCount);

      long origin = channel.position();
      long position = 0;
      ByteBuffer data = ByteBuffer.allocate(4);

      for (int i = 0; i < this.sampleCount; i++) {
        // Picks frames evenly after the header. With 441,000 frames and 1000 points, point 3 is
        // frame 1323, at byte origin + 5292.
        position = origin + (i * total / this.sampleCount) * frameSize;

        // Points past the end of the file stay 0.
        if (position < channel.size()) {
          channel.position(position);

          ((Buffer) data).clear();
          // Reads one frame's first 4 bytes; the first short is the first channel's sample.
          channel.read(data);
          ((Buffer) data).flip();
          data.order(ByteOrder.LITTLE_ENDIAN);
          ShortBuffer shorts = data.asShortBuffer();
          Short s = shorts.get(0);

          if ((int) s > cmax) {
            cmax = (int) s;
          }
          if ((int) s < cmin) {
            cmin = (int) s;
          }

          results[i] = s;
        }
      }

      // Normalises so the peak absolute sample maps to half. With a peak of 16000 and half 50, a
      // sample of 8000 becomes 25.
      int localMax = Math.max(Math.abs(cmax), Math.abs(cmin));
      int half = maxV / 2;
      if (half == 0) {
        half = 40;
      }
      // For an all-zero file the divisor falls back to half, so the zeros stay zero.
      localMax = localMax == 0 ? half : localMax;

      for (int i = 0; i < this.sampleCount; i++) {
        results[i] = ((float) results[i] / (float) localMax) * half;
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      Utils.closeQuietly(channel);
      Utils.closeQuietly(reader);
    }

    return results;
  }

  /**
   * Drawing the tag outside turns off the parent's child clipping and sets a 2dp top margin
   * instead of 20dp; the margin only applies under ConstraintLayout params.
   */
  public void setDrawCursorTagOutside(boolean drawCursorTagOutside) {
    this.drawCursorTagOutside = drawCursorTagOutside;
    ViewParent parent = getParent();
    if (parent instanceof ViewGroup) {
      ((ViewGroup) parent).setClipChildren(!drawCursorTagOutside);
    }
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    if (layoutParams instanceof ConstraintLayout.LayoutParams) {
      ((ConstraintLayout.LayoutParams) layoutParams).topMargin = Utils
          .dpToPx(getContext(), drawCursorTagOutside ? 2.0F : 20.0F);
    }
  }

  /**
   * A non-positive duration becomes 100 ms, which keeps the divisions by durationMs defined.
   */
  public void setDuration(long duration) {
    this.durationMs = duration;
    if (duration <= 0) {
      this.durationMs = 100;
    }
  }

  public void setOnPositionClickListener(TrackView.PositionClickListener
      positionListener) {
    this.positionListener = positionListener;
  }

  /**
   * Declares no methods; handleTouch casts the stored listener to reach its presenter.
   */
  public interface PositionClickListener {
  }
}

/*
 * Draws a reward amount next to a diamond or gold icon, outlined in black under a white fill, and
 * animates it 2 px per tick while fading it. init must run before start, because start uses the
 * paints that init creates. start runs animateRunnable on a background handler thread every 10 ms.
 * Each run sends a message to messageHandler, which moves and fades the text on the looper of the
 * thread that built the view and requests a redraw. When the text reaches its target, the thread
 * is quit, handler is cleared and listener.onDone is called.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.TextView;

import app.ads.ScreenSupport;
import app.ads.ThreadUtil;
import app.callback.VoidCallback;
import app.util.ImageUtils;
import app.util.TextMeasure;

import com.lorvevo.app.kge.R;

// Modes 2, 4 and 5 float upward with a "+" label; the other modes sink with a "-" label.
public class FloatingRewardView extends TextView {
    /**
     * Scaled by ScreenSupport; both paints and the width measured in init use it.
     */
    public final int textSize = ScreenSupport.scaleInt(30);
    public boolean animating = false;
    public int mode = 2;
    public int state = 1;
    public int value = 0;
    public int textX = 0;
    public int textY = 0;
    public int secondTextY = 0;
    public int iconOffset = 0;
    public int baselineOffset = 0;
    /**
     * targetY and secondTargetY are where the two rows stop; textY and secondTextY are their
     * current tops, changed on every tick.
     */
    public int targetY = 0;
    public int secondTargetY = 0;
    /**
     * Shared by both paints, lowered by 2 per tick and never below 10.
     */
    public int alpha = 0xff;
    public Bitmap iconBitmap = null;
    public Bitmap secondIconBitmap = null;
    public Paint strokePaint = null;
    public Paint fillPaint = null;
    public Handler handler = null;
    public VoidCallback listener = null;

    public FloatingRewardView(Context context) {
        super(context);
    }

    /**
     * Only modes 1 to 5 load an icon; any other mode leaves iconBitmap null, so the first
     * getHeight call throws a NullPointerException that the catch prints, and the positions stay
     * at zero.
     */
    public void init(int value, int mode) {
        this.value = value;
        this.mode = mode;
        state = 1;
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setTextSize(textSize);
        strokePaint.setStrokeWidth(2);
        strokePaint.setFakeBoldText(true);
        strokePaint.setAlpha(0xff);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setTextSize(textSize);
        fillPaint.setAlpha(0xff);
        try {
            if (this.mode == 2 || this.mode == 1) {
                iconBitmap = ImageUtils.loadResourceBitmap(R.drawable.diamond_big);
                // Centers icon plus text across designWidth: width 720, icon 100 and text 60 give
                // textX 280.
                textX = (ScreenSupport.designWidth - iconBitmap.getWidth() - TextMeasure.measureTextWidth("+" + this.value, textSize)) / 2;
            } else if (this.mode == 4 || this.mode == 3) {
                iconBitmap = ImageUtils.loadResourceBitmap(R.drawable.gold_big);
                textX = (ScreenSupport.designWidth - iconBitmap.getWidth() - TextMeasure.measureTextWidth("+" + this.value, textSize)) / 2;
            } else if (this.mode == 5) {
                iconBitmap = ImageUtils.loadResourceBitmap(R.drawable.diamond_big);
                secondIconBitmap = ImageUtils.loadResourceBitmap(R.drawable.gold_big);
                textX = (ScreenSupport.designWidth - iconBitmap.getWidth() - TextMeasure.measureTextWidth("+" + this.value, textSize)) / 2;
            }
            // Sinking modes start 160 px above the vertical center and stop at it, and rising
            // modes start at the center and stop 160 px above it. With designHeight 1280 and a 100
            // px icon, a rising row goes from 590 to 430, and the mode-5 row above it goes from
            // 490 to 330.
            if (this.mode != 2 && this.mode != 4 && this.mode != 5) {
                targetY = (ScreenSupport.designHeight - iconBitmap.getHeight()) / 2;
                textY = targetY - 160;
            } else {
                textY = (ScreenSupport.designHeight - iconBitmap.getHeight()) / 2;
                secondTextY = (ScreenSupport.designHeight - iconBitmap.getHeight()) / 2 - iconBitmap.getHeight();
                targetY = textY - 160;
                secondTargetY = secondTextY - 160;
            }
            // Text starts 2 px inside the icon's right edge; baselineOffset is added to a row's
            // top to get the baseline y that drawText expects.
            iconOffset = iconBitmap.getWidth() - 2;
            baselineOffset = TextMeasure.getTextBaselineOffset(iconBitmap.getHeight(), textSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets alpha so a replay starts opaque; an existing handler is reused and no second thread
     * is started.
     */
    public void start() {
        animating = true;
        state = 1;
        alpha = 0xff;
        strokePaint.setAlpha(0xff);
        fillPaint.setAlpha(0xff);
        // The handler thread is created when none is running and is quit when the animation finishes.
        if (handler == null) {
            HandlerThread obtainThread = ThreadUtil.startHandlerThread("myThread");
            handler = new Handler(obtainThread.getLooper());
        }
        handler.post(animateRunnable);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stroke text is drawn before fill text at the same spot, so the white fill covers the
        // inside and leaves a black outline; mode 5 adds a second row, always labelled +0.
        if (state == 1) {
            if (iconBitmap != null) {
                canvas.drawBitmap(iconBitmap, textX, textY, fillPaint);
            }
            if (mode != 2 && mode != 4 && mode != 5) {
                canvas.drawText(android.support.v4.media.StringBuilderFactory.create("-").append(value).toString(), textX + iconOffset, textY + baselineOffset, strokePaint);
                canvas.drawText("-" + value, textX + iconOffset, textY + baselineOffset, fillPaint);
            } else {
                canvas.drawText(android.support.v4.media.StringBuilderFactory.create("+").append(value).toString(), textX + iconOffset, textY + baselineOffset, strokePaint);
                canvas.drawText("+" + value, textX + iconOffset, textY + baselineOffset, fillPaint);
                if (mode == 5) {
                    if (secondIconBitmap != null) {
                        canvas.drawBitmap(secondIconBitmap, textX, secondTextY, fillPaint);
                    }
                    canvas.drawText("+0", textX + iconOffset, secondTextY + baselineOffset, strokePaint);
                    canvas.drawText("+0", textX + iconOffset, secondTextY + baselineOffset, fillPaint);
                }
            }
        }
    }

    public Runnable animateRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads handler once, because messageHandler may clear it on the other thread; the
            // chain stops when animating is false or handler is null.
            Handler current = handler;
            if (!animating || current == null) {
                return;
            }
            messageHandler.sendEmptyMessage(0);
            current.postDelayed(animateRunnable, 10);
        }
    };

    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (state == 1) {
                // A 160 px distance takes 80 ticks, at least 0.8 s at 10 ms each, and alpha ends
                // at 255 - 160 = 95, so the floor of 10 is not reached; both rows travel 160 px
                // and stop on the same tick.
                if (mode == 2 || mode == 4 || mode == 5) {
                    textY -= 2;
                    secondTextY -= 2;
                    if (textY <= targetY) {
                        textY = targetY;
                    }
                    if (secondTextY <= secondTargetY) {
                        secondTextY = secondTargetY;
                    }
                } else {
                    textY += 2;
                    if (textY >= targetY) {
                        textY = targetY;
                    }
                }
                alpha -= 2;
                if (alpha <= 10) {
                    alpha = 10;
                }
                fillPaint.setAlpha(alpha);
                strokePaint.setAlpha(alpha);
            }
            // Ending removes pending runs, quits the looper and nulls handler so the next start
            // creates a new thread; listener runs on this handler's thread.
            if (mode == 2 || mode == 4 || mode == 5) {
                if (textY <= targetY) {
                    animating = false;
                    state = 1;
                    if (handler != null) {
                        handler.removeCallbacks(animateRunnable);
                        handler.getLooper().quit();
                        handler = null;
                    }
                    if (listener != null) {
                        listener.onDone();
                    }
                    return;
                }
            } else if (textY >= targetY) {
                animating = false;
                state = 1;
                if (handler != null) {
                    handler.removeCallbacks(animateRunnable);
                    handler.getLooper().quit();
                    handler = null;
                }
                if (listener != null) {
                    listener.onDone();
                }
                return;
            }
            postInvalidate();
        }
    };

    public void setListener(VoidCallback callback) {
        this.listener = callback;
    }
}

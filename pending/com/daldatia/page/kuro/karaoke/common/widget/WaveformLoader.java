package com.daldatia.page.kuro.karaoke.common.widget;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Message;

import com.lorvevo.app.kge.R;

import app.util.ImageUtils;
import app.audio3.Utils;

/**
 * Sizes the track and builds the waveform path on a background thread, then requests a redraw if
 * the view is still attached.
 */
public class WaveformLoader extends AsyncTask<Void, Void, Message> {

    public final TrackView view;
    public WaveformLoader(TrackView view) {
        this.view = view;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public Message doInBackground(Void... voids) {
        Message msg = Message.obtain();
        // The message is returned unchanged; onPostExecute does not read what.
        msg.what = -1000;

        if (!view.detached) {
            view.trackRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
            view.trackWidth = (int) view.state.viewRect.width();
            int height = view.trackHeight = (int) view.state.viewRect.height();
            // Fallback sizes are used when the view has no layout yet or there is no duration.
            if (view.trackWidth <= 0) {
                view.trackWidth = 1000;
            }
            if (height <= 0) {
                view.trackHeight = 100;
            }
            if (view.totalDuration <= 0L) {
                view.totalDuration = 100L;
            }
            // cursor sizes are converted from dp to px here
            if ((view.cursorHeight = Utils.dpToPx(view.getContext(), view.cursorHeight)) <= 0) {
                view.cursorHeight = 20;
            }
            if ((view.cursorWidth = Utils.dpToPx(view.getContext(), view.cursorWidth)) <= 0) {
                view.cursorWidth = 100;
            }
            view.labelPaddingX = Utils.dpToPx(view.getContext(), 8.0F);
            view.labelPaddingY = Utils.dpToPx(view.getContext(), 8.0F);
            Paint.FontMetrics fontMetrics = view.textPaint.getFontMetrics();
            // Vertical label padding also covers the font's bottom descent.
            view.labelPaddingY = (int) (view.labelPaddingY + fontMetrics.bottom);
            view.labelGap = Utils.dpToPx(view.getContext(), 4.0F);
            view.cursorBitmap = ImageUtils.loadScaledBitmap(R.drawable.cursor_tag, view.cursorWidth, view.cursorHeight);
            // The wave area excludes the cursor strip unless the cursor is hidden; it is never
            // less than 10.
            int waveHeight = view.trackHeight - (view.hideCursor ? 0 : view.cursorHeight);
            if (waveHeight <= 0) {
                waveHeight = 10;
            }
            // For example, trackHeight 120 and cursorHeight 20 give waveHeight 100 and centerY 70.
            view.centerY = waveHeight / 2 + view.cursorHeight;
            // If scaling fails, waveValues stays as it was, and no path is built while it is null.
            try {
                view.waveValues = view.scaleData(view.rawData, view.trackWidth, waveHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (view.waveValues != null) {
                Path path = view.wavePath = new Path();
                // Needs pointCount above 1. For example, width 1000 and 101 points give a step of
                // 10.
                float step = (float) view.trackWidth / (view.pointCount - 1);
                int centerY = view.centerY;
                float y = view.waveValues[0] + centerY;
                path.moveTo(0.0F, centerY);
                float x = step;
                for (int i = 1; i < view.pointCount; i++) {
                    view.wavePath.lineTo(x, y);
                    x = i * step;
                    y = view.waveValues[i] + view.centerY;
                }
            }
            // Set even when no path could be built.
            view.ready = true;
        }

        return msg;
    }

    @Override
    public void onPostExecute(Message msg) {
        super.onPostExecute(msg);

        if (!view.detached) {
            view.postInvalidate();
        }
    }
}

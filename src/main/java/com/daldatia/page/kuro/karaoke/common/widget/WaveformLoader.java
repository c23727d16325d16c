/*
 * Background task that prepares a TrackView's waveform: on a worker thread it fills in track size,
 * cursor and label metrics and the cursor bitmap, loads the waveform samples, builds a path
 * through them and marks the view's data invalid. Afterwards, on the main thread, it asks the view
 * to redraw unless the view has been detached. Fallback values replace non-positive sizes and
 * durations.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Message;

import com.lorvevo.app.kge.R;

import app.util.ImageUtils;
import app.audio3.Utils;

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
        // onPostExecute does not read this message; it only carries what -1000.
        msg.what = -1000;

        if (!view.detached) {
            view.cursorRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
            view.trackWidth = (int) view.state.viewRect.width();
            int height = view.trackHeight = (int) view.state.viewRect.height();
            // A view not yet laid out has an empty rectangle, so width 1000 and height 100 are
            // used instead.
            if (view.trackWidth <= 0) {
                view.trackWidth = 1000;
            }
            if (height <= 0) {
                view.trackHeight = 100;
            }
            if (view.durationMs <= 0L) {
                view.durationMs = 100L;
            }
            // cursor sizes are converted from dp to px here
            if ((view.cursorTop = Utils.dpToPx(view.getContext(), view.cursorTop)) <= 0) {
                view.cursorTop = 20;
            }
            if ((view.cursorWidth = Utils.dpToPx(view.getContext(), view.cursorWidth)) <= 0) {
                view.cursorWidth = 100;
            }
            view.labelOffsetX = Utils.dpToPx(view.getContext(), 8.0F);
            view.labelOffsetY = Utils.dpToPx(view.getContext(), 8.0F);
            Paint.FontMetrics fontMetrics = view.textPaint.getFontMetrics();
            // The label's vertical offset is 8 dp plus the font's bottom metric.
            view.labelOffsetY = (int) (view.labelOffsetY + fontMetrics.bottom);
            view.labelGap = Utils.dpToPx(view.getContext(), 4.0F);
            view.cursorBitmap = ImageUtils.loadScaledResourceBitmap(R.drawable.cursor_tag, view.cursorWidth, view.cursorTop);
            // The cursor's top band comes out of the wave height unless the tag is drawn outside
            // the track; a result of 0 or less becomes 10.
            int waveHeight = view.trackHeight - (view.drawCursorTagOutside ? 0 : view.cursorTop);
            if (waveHeight <= 0) {
                waveHeight = 10;
            }
            // For example, trackHeight 120 and cursorTop 20 give waveHeight 100 and centerY 70.
            int waveCenterY = waveHeight / 2 + view.cursorTop;
            try {
                view.waveform = view.loadWaveform(view.sourcePath, view.trackWidth, waveHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (view.waveform != null) {
                Path path = view.waveformPath = new Path();
                // Samples are spread evenly from x 0 to x trackWidth: width 1000 with 101 samples
                // gives a step of 10.
                float step = (float) view.trackWidth / (view.sampleCount - 1);
                int centerY = waveCenterY;
                // Each sample is an offset from the centre line.
                float y = view.waveform[0] + centerY;
                path.moveTo(0.0F, y);
                float x = step;
                for (int i = 1; i < view.sampleCount; i++) {
                    x = i * step;
                    y = view.waveform[i] + centerY;
                    view.waveformPath.lineTo(x, y);
                }
            }
            // Set whether or not a waveform was loaded.
            view.isDataInvalid = true;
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

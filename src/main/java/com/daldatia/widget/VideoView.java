/*
 * Plays a looping, muted video and sizes itself to the video's aspect ratio once the player
 * reports a size. Preparing the player registers this view for size changes. Each reported size is
 * stored, copied to the listener's crop view when a listener is set, and followed by a layout pass
 * that runs onMeasure with the new dimensions.
 */
package com.daldatia.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.daldatia.base.RequestUtils;
import com.daldatia.page.kuro.karaoke.normal.playback.mv.preview.PreviewActivity;

import app.audio3.Logger2;

public class VideoView extends android.widget.VideoView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
    public final static String TAG = VideoView.class.getName();

    public VideoSizeListener sizeChangedListener;
    public int videoWidth;
    public int videoHeight;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOnPreparedListener(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a size is reported, both dimensions are 0 and the platform measurement is used.
        // Otherwise the side that limits keeps its full length. For example, in 1080x1920 space a
        // 1920x1080 video has ratio 1.78, above 0.56, so the width stays 1080 and the height
        // becomes (int) (1080 / 1.78) = 607.
        if (videoWidth == 0 || videoHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int availableWidth = getDefaultSize(0, widthMeasureSpec);
            int availableHeight = getDefaultSize(0, heightMeasureSpec);

            int w = availableWidth;
            int h = availableHeight;

            // fit the video into the available space, keeping its aspect ratio
            float videoRatio = (float) videoWidth / videoHeight;
            float availableRatio = (float) availableWidth / availableHeight;
            if (availableRatio < videoRatio)
                h = (int) (w / videoRatio);
            else
                w = (int) (h * videoRatio);

            setMeasuredDimension(w, h);
            Logger2.logDebug(TAG, "onMeasure: " + w + ":" + h);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        mp.setVolume(0, 0);
        // Size changes are listened for only after the player is prepared.
        mp.setOnVideoSizeChangedListener(this);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Logger2.logDebug(TAG, "onVideoSizeChanged: " + width + ":" + height);
        videoWidth = width;
        videoHeight = height;
        VideoSizeListener listener = sizeChangedListener;
        if (listener != null) {
            // A listener that is set must be a PreviewActivity, since it is cast to one here. Its
            // crop view gets the same size and its own layout pass.
            CropVideoView view = ((PreviewActivity) listener).cropView;
            view.videoWidth = width;
            view.videoHeight = height;
            Logger2.logDebug(CropVideoView.TAG, RequestUtils.concat("setVideoInfo: width = [", width, "], height = [", height, "]"));
            view.requestLayout();
        }
        requestLayout();
    }

    public void setOnVideoSizeChangedListener(VideoSizeListener listener) {
        sizeChangedListener = listener;
    }

    public interface VideoSizeListener {}
}

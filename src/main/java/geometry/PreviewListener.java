package geometry;

import detect.FrameResult;

/**
 * Hears the points the decoder finds while it reads a preview frame.
 */
public interface PreviewListener {
    void onFrame(FrameResult frame);
}

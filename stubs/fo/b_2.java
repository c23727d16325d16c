package fo;

import com.opensource.svgaplayer.SVGACallback;

/** SVGAPlayer's playback listener (stand-in in com.opensource.svgaplayer) under its shrunk name: b(frame, percentage) is onStep. */
public interface b_2 extends SVGACallback {
    void b(int frame, double percentage);

    @Override
    default void onStep(int frame, double percentage) {
        b(frame, percentage);
    }
}

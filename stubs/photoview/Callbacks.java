package photoview;

import android.view.View;

/**
 * Stand-in for the tap callback of ZoomPreviewPicture's zoomable photo view (the library is not
 * served): a tap on the photo, at x, y in the view.
 */
public final class Callbacks {
    private Callbacks() {
    }

    public interface ViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}

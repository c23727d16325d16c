package refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The header that a pull-to-refresh layout shows above its content; the layout tells it each
 * state so that it can show the matching hint.
 */
public abstract class MessageBuffer extends FrameLayout {

    public MessageBuffer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Pulled less than the header's height, or back at rest. */
    public abstract void showPullHint();

    /** The content is being loaded again. */
    public abstract void showRefreshing();

    /** The load has ended. */
    public abstract void showComplete();

    /** Back at rest after a refresh. */
    public abstract void reset();

    /** The header is y pixels down. */
    public abstract void onScrolled(int y, boolean whileRefreshing, boolean whileDragging);
}

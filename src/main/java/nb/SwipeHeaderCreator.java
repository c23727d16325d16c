package nb;

import android.content.Context;

import refresh.MessageBuffer;
import swiperefresh.RefreshHeaderView;

/**
 * Makes the header of each pull-to-refresh layout; the app sets one at its start.
 */
public interface SwipeHeaderCreator {
    default MessageBuffer createHeader(Context context) {
        return new RefreshHeaderView(context);
    }
}

/*
 * Draws the header of a swipe-to-refresh list. The constructor inflates the header layout into the
 * view itself, and the title and progress views are then found lazily on first use. Each state
 * callback shows or hides the progress view and sets one of four title strings. Only
 * showRefreshing makes the progress visible, and reset shows the same thing as showPullHint.
 */
package swiperefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import refresh.MessageBuffer;

import kotlin.Lazy;

import kotlin.LazyKt;

public final class RefreshHeaderView extends MessageBuffer {
    /**
     * Each lookup runs once, on first access, which comes after the constructor has inflated the
     * layout holding these IDs.
     */
    public final Lazy title = LazyKt.lazy(new TitleLookup(this));
    public final Lazy progress = LazyKt.lazy(new ProgressLookup(this));

    public RefreshHeaderView(Context context) {
        super(context, null, 0);

        Intrinsics.checkNotNullParameter(context, "context");
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height taken from
        // the content.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        LayoutInflater.from(context).inflate(R.layout.swipe_refresh_header, this);
    }

    private View getProgress() {
        Object value = this.progress.getValue();
        // Throws if the ID is missing from the inflated layout, rather than returning null.
        Intrinsics.checkNotNullExpressionValue(value, "<get-progress>(...)");
        return (View) value;
    }

    private TextView getTitle() {
        Object value = this.title.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-title>(...)");
        return (TextView) value;
    }

    @Override
    public void showComplete() {
        getProgress().setVisibility(View.GONE);
        getTitle().setText(R.string.sw_04);
    }

    @Override
    public void showPullHint() {
        getProgress().setVisibility(View.GONE);
        getTitle().setText(R.string.sw_01);
    }

    @Override
    public void onScrolled(int y, boolean whileRefreshing, boolean whileDragging) {
        // Only a drag changes the hint, so the complete state stays while the header closes.
        if (!whileRefreshing && whileDragging) {
            getProgress().setVisibility(View.GONE);
            // The comparison is strict: with a height of 120, y of 150 picks sw_02, while y of 120
            // keeps sw_01.
            getTitle().setText(y > getHeight() ? R.string.sw_02 : R.string.sw_01);
        }
    }

    @Override
    public void showRefreshing() {
        getProgress().setVisibility(View.VISIBLE);
        getTitle().setText(R.string.sw_03);
    }

    @Override
    public void reset() {
        getProgress().setVisibility(View.GONE);
        getTitle().setText(R.string.sw_01);
    }
}

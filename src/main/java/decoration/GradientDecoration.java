package decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Section headers of a list page: above the first item of each group (the items that share one
 * section title) a band of headerHeight filled with colors[0], the title drawn in colors[1]. A third
 * colour draws a divider of dividerHeight between the items of a group. With drawEdges the header
 * of the group at the top stays pinned to the top edge while the list scrolls.
 */
public class GradientDecoration extends RecyclerView.ItemDecoration {

    /** The page that owns the list: its item count and each item's section title (null: none). */
    public interface DecorationListener {
        int getCount();

        String getSectionTitle(int position);

        /** Whether a header stands above this item: its title differs from the one before. */
        default boolean isFirstPosition(int position) {
            String title = getSectionTitle(position);
            return title != null && (position == 0 || !title.equals(getSectionTitle(position - 1)));
        }
    }

    public final DecorationListener listener;
    public final int[] colors;
    /** The title's paint; callers may change its alignment. */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint();
    public int headerHeight;
    public int dividerHeight;
    public boolean drawEdges;

    public GradientDecoration(DecorationListener listener, int[] colors) {
        this.listener = listener;
        this.colors = colors;
        paint.setColor(colors.length > 1 ? colors[1] : 0xFF000000);
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
    }

    public void setDividerHeight(int height) {
        dividerHeight = height;
    }

    private boolean inList(int position) {
        return position >= 0 && position < listener.getCount();
    }

    private boolean hasHeader(int position) {
        return inList(position) && listener.isFirstPosition(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasHeader(position)) {
            outRect.top = headerHeight;
        } else if (inList(position) && colors.length > 2) {
            outRect.top = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasHeader(position)) {
                drawHeader(c, left, right, child.getTop() - headerHeight, listener.getSectionTitle(position));
            } else if (inList(position) && colors.length > 2) {
                fillPaint.setColor(colors[2]);
                c.drawRect(left, child.getTop() - dividerHeight, right, child.getTop(), fillPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!drawEdges || parent.getChildCount() == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (!inList(position)) {
            return;
        }
        String title = listener.getSectionTitle(position);
        if (title == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The next group's header pushes the pinned one up as it arrives.
        if (parent.getChildCount() > 1 && hasHeader(position + 1)) {
            top = Math.min(top, parent.getChildAt(1).getTop() - 2 * headerHeight);
        }
        drawHeader(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, title);
    }

    private void drawHeader(Canvas c, int left, int right, int top, String title) {
        fillPaint.setColor(colors.length > 0 ? colors[0] : 0);
        c.drawRect(left, top, right, top + headerHeight, fillPaint);
        if (title == null) {
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = top + (headerHeight - metrics.bottom - metrics.top) / 2f;
        float x = paint.getTextAlign() == Paint.Align.CENTER ? (left + right) / 2f : left + paint.getTextSize();
        c.drawText(title, x, baseline, paint);
    }
}

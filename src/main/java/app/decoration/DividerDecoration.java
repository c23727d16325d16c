package app.decoration;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The lists' divider: RecyclerView's DividerItemDecoration (orientation 1 is vertical), whose
 * drawable the lists set, or a plain line of a given thickness (setSize).
 */
public class DividerDecoration extends DividerItemDecoration {

    public DividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    /** A plain light-grey line, size pixels thick. */
    public void setSize(int size) {
        GradientDrawable line = new GradientDrawable();
        line.setColor(0x1F000000);
        line.setSize(size, size);
        setDrawable(line);
    }
}

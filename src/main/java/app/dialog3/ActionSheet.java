/*
 * Builds a bottom-anchored menu dialog in code. The constructor lays out an empty row container
 * above a fixed cancel row and styles the window. setItems fills that container and can be called
 * again to swap the rows while the cancel row stays. A row click dismisses the dialog before it
 * reports the row's level to the listener set at that moment.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.CountCallback;
import app.data.ItemSpec;

import com.lorvevo.app.kge.R;

import java.util.List;

/**
 * Bottom menu: one row per ItemSpec and a cancel row. A tap closes the sheet and passes the
 * row's level to listener.onCount; cancel and Back pass 6168.
 */
public class ActionSheet {
    public final Context context;
    /**
     * Not final and read at click time, so it can be swapped or cleared after construction; with a
     * null listener a row tap only closes the sheet.
     */
    public CountCallback listener;
    public final Dialog dialog;
    /**
     * The only part setItems rebuilds; the divider and cancel row after it are added once, here in
     * the constructor.
     */
    public final LinearLayout itemsLayout;

    public ActionSheet(Context context, CountCallback listener) {
        this.context = context;
        this.listener = listener;
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemsLayout);

        int rowHeight = context.getResources().getDimensionPixelSize(R.dimen.actionsheet_height);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextSize(22);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(context.getColor(R.color.actionsheet_black));
        cancel.setOnClickListener(new CancelClickListener(this));
        // This single divider separates the item rows from the cancel row, even when no items are
        // set.
        root.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.list_sp_line_h_1)));
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));

        dialog.setContentView(root);
        dialog.setOnKeyListener(new BackKeyListener(this));
        // A transparent background, bottom gravity and full width let the white root sit flush
        // along the bottom edge. If the dialog has no window, this styling is skipped.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * width is a colour resource, height a text size and priority the gravity (-1: the default);
     * with enabled set, flag is an icon drawn left of the label.
     */
    public void setItems(List<ItemSpec> items) {
        // Clearing first makes repeated calls replace the rows instead of appending them; a null
        // list leaves only the cancel row.
        itemsLayout.removeAllViews();
        if (items == null) {
            return;
        }
        int rowHeight = context.getResources().getDimensionPixelSize(R.dimen.actionsheet_height);
        int lineHeight = context.getResources().getDimensionPixelSize(R.dimen.list_sp_line_h_1);
        for (int i = 0; i < items.size(); i++) {
            final ItemSpec item = items.get(i);
            TextView row = new TextView(context);
            row.setText(item.label);
            // A value of -1 picks the default; for example, width -1 and height -1 give
            // actionsheet_black text at size 22.
            row.setTextColor(context.getColor(item.width != -1 ? item.width : R.color.actionsheet_black));
            row.setTextSize(item.height != -1 ? item.height : 22);
            row.setGravity(item.priority != -1 ? item.priority : Gravity.CENTER);
            // The icon is drawn only when enabled is set and flag is a non-zero resource.
            if (item.enabled && item.flag != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.flag, 0, 0, 0);
            }
            row.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCount(item.level);
                }
            });
            // Dividers go only between rows, so three items give three rows and two dividers.
            if (i > 0) {
                itemsLayout.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
            }
            itemsLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
    }

    private View divider() {
        View line = new View(context);
        line.setBackgroundColor(context.getColor(R.color.actionsheet_line));
        return line;
    }
}

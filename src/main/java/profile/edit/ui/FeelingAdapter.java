/*
 * List adapter for feeling strings with a single-choice check mark. bindItem draws each row's text
 * and shows the check only on the row equal to selectedFeeling. A click stores the item and
 * rebinds every row so the earlier check clears, then informs listener3.
 */
package profile.edit.ui;

import android.content.Context;
import android.view.View;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import adapter.BaseViewHolder;

public final class FeelingAdapter extends BaseAdapter2 {
    /**
     * Null until the first click, so until then no row is checked.
     */
    public String selectedFeeling;
    public FeelingAdapter.FeelingSelectListener listener3;

    public FeelingAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public int getLayoutResource(int type) {
        return R.layout.edit_feeling_item_layout;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int pos, Object obj, int type) {
        String item = (String) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.views.setText(R.id.feelingTv, item);

        String selected = this.selectedFeeling;
        // Only a non-null selection that matches the item shows the check mark; a null or
        // differing selection clears it.
        if (!Intrinsics.areEqual(selected != null ? Boolean.valueOf(selected.equals(item)) : null, Boolean.TRUE)) {
            // A null drawable clears any check left on a recycled row.
            holder.views.setImageDrawable2(R.id.feelingSelected, null);
        } else {
            holder.views.setImageResource(R.id.feelingSelected, R.drawable.ic_feeling_selected);
        }
    }

    @Override
    public void dispatchItemClick(View view, int pos, Object obj, int type) {
        String item = (String) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(item, "item");
        // Base click handling runs before the selection changes.
        super.dispatchItemClick(view, pos, item, type);
        selectedFeeling = item;
        // Rebinding every row is what removes the mark from the earlier choice.
        notifyDataSetChanged();
        FeelingAdapter.FeelingSelectListener listener = this.listener3;
        // The listener is optional; the selection and redraw happen even without one.
        if (listener != null) {
            listener.onFeelingSelected(item);
        }
    }

    public static interface FeelingSelectListener {
        void onFeelingSelected(String feeling);
    }
}

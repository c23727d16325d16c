/*
 * Binds PIdInfo entries into one shared item layout and keeps a single selection by index. A click
 * on a used entry only calls onPIdUsed. A click on a free entry stores its index, then rebinds all
 * items so the old highlight clears, then calls onItemSelected.
 */
package edit.pid;

import android.content.Context;
import android.view.View;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import adapter.BaseViewHolder;

import app.kg.model.PIdInfo;

public final class PIdAdapter extends BaseAdapter2<PIdInfo, BaseAdapter2.ItemHolder<PIdInfo>> {
    public Listener listener;
    /**
     * -1, set in the constructor, means nothing is selected; it is compared against the index
     * argument in both bindItem and dispatchItemClick.
     */
    public int selectedPosition;

    public PIdAdapter(final Context context) {
        super(context);
        this.selectedPosition = -1;
    }

    @Override
    public void bindItem(final BaseViewHolder data, final int position, final PIdInfo info, final int index) {
        PIdInfo item = (PIdInfo) info;
        Intrinsics.checkNotNullParameter(data, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        data.views.setText(R.id.pId_tv, String.valueOf(item.getPId()));
        data.itemView.setSelected(this.selectedPosition == index && !item.isUsed());
        // Used entries take the minor color even when selected; a selected free entry gets -1
        // (opaque white as an ARGB int) and any other gets -16777216 (opaque black).
        int textColor = item.isUsed() ? getAppContext().getColor(R.color.color_1_0_minor_06) : this.selectedPosition == index ? -1 : -16777216;
        data.views.setTextColor(R.id.pId_tv, textColor);
    }

    @Override
    public void dispatchItemClick(View view, int position, PIdInfo pIdInfo, int index) {
        PIdInfo data = (PIdInfo) pIdInfo;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(data, "item");
        super.dispatchItemClick(view, position, data, index);
        // Selection stays as it was, and with no listener the click does nothing more.
        if (data.isUsed()) {
            Listener listener = this.listener;
            if (listener != null) {
                listener.onPIdUsed();
                return;
            }
            return;
        }
        this.selectedPosition = index;
        notifyUtil.notifyChanged();
        Listener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onItemSelected(data);
        }
    }

    @Override
    public int getLayoutResource(final int i) {
        return R.layout.edit_id_change_dialog_rv_item;
    }

    public interface Listener {
        void onItemSelected(PIdInfo pIdInfo);

        void onPIdUsed();
    }
}

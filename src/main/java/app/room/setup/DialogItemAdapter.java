/*
 * Binds CreateRoomDialog's DialogItem rows into kr_layout_dialog_item. Each row shows its title
 * and shows its subtitle only when it is non-empty. Selected rows are marked with an icon.
 */
package app.room.setup;

import android.content.Context;
import android.view.View;

import adapter.BaseViewHolder;

import app.ui4.BaseListAdapter;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final class DialogItemAdapter extends BaseListAdapter
{
    public DialogItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int index, Object param1, int viewType) {
        DialogItem item = (DialogItem) param1;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        String title = item.title;
        holder.views.setText(R.id.dialog_item_tv1, title);
        Boolean expected = Boolean.TRUE;
        String subTitle = item.subTitle;
        Boolean hasSubTitle;
        // hasSubTitle is null for a null subtitle and false for "". Comparing it with Boolean.TRUE
        // treats both cases as having no subtitle.
        if (subTitle != null) {
            hasSubTitle = subTitle.length() > 0;
        } else {
            hasSubTitle = null;
        }
        // The text is set only when a subtitle is present. Otherwise tv2 is left as it was, and
        // only its visibility changes below.
        if (Intrinsics.areEqual(expected, hasSubTitle)) {
            String shownSubTitle = item.subTitle;
            holder.views.setText(R.id.dialog_item_tv2, shownSubTitle);
        }
        boolean showSubTitle = Intrinsics.areEqual(expected, hasSubTitle);
        holder.views.setVisible(R.id.dialog_item_tv2, showSubTitle);
        boolean selected = item.selected;
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift with
        // selection.
        holder.views.setVisibility(R.id.dialog_item_iv1, selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getLayoutResource(int param1) {
        return R.layout.kr_layout_dialog_item;
    }
}

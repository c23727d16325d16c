/*
 * Shows the test-entry list rows, each with a title and a switch that is visible only for SWITCH
 * items. onViewHolderCreated makes this adapter each holder's check listener, and onBound attaches
 * or detaches switch callbacks for the row's type. bindItem fills the title and switch state. When
 * a switch is toggled, onChildChecked finds the item at that position and passes the new state to
 * the EntryListener held in the base adapter's listener field.
 */
package app.testentry;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import adapter.BaseViewHolder;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final class EntryAdapter extends BaseAdapter2 implements BaseViewHolder.ChildCheckedListener {

    public interface EntryListener extends BaseAdapter2.ItemHolder<EntryItem> {
        void onSwitchChanged(boolean enabled, EntryItem item);
    }

    public EntryAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onBound(BaseViewHolder holder, int position, Object item, int viewType) {
        EntryItem t = (EntryItem) item;
        Intrinsics.checkNotNullParameter(t, "t");
        int[] ids = {com.lorvevo.app.kge.R.id.test_entry_item_sw1};
        // Only switch rows report checked changes back to this adapter
        if (t.type == EntryType.SWITCH) {
            holder.views.setOnCheckedChangeListeners(holder, ids);
        } else {
            holder.views.setOnCheckedChangeListeners(null, ids);
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, Object item, int viewType) {
        EntryItem holder2 = (EntryItem) item;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(holder2, "item");
        holder.views.setText(R.id.test_entry_item_tv1, holder2.title);
        Switch switchView = (Switch) holder.findView(R.id.test_entry_item_sw1);
        if (EntryType.SWITCH == holder2.type && switchView != null) {
            // Only a value equal to Boolean.TRUE shows as checked, so a null value or a
            // non-Boolean value shows unchecked.
            switchView.setChecked(Intrinsics.areEqual(Boolean.TRUE, holder2.value));
        }
        if (switchView != null) {
            // INVISIBLE rather than GONE keeps the switch's space in the row layout, so NORMAL
            // rows keep the same width for the title.
            switchView.setVisibility(EntryType.SWITCH == holder2.type ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onChildChecked(CompoundButton buttonView, int position, boolean isChecked) {
        Intrinsics.checkNotNullParameter(buttonView, "buttonView");
        // A position with no item gives null, and then the toggle is dropped without a callback.
        EntryItem item = (EntryItem) getItem(position);
        if (item != null) {
            // The inherited listener must be an EntryListener, or this cast throws; a null
            // listener just drops the event.
            EntryListener listener = (EntryListener) this.listener;
            if (listener != null) {
                listener.onSwitchChanged(isChecked, item);
            }
        }
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_test_entry_item;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Without this assignment the holder has no target, and onChildChecked would never run for
        // its switch.
        holder.checkListener = this;
    }
}

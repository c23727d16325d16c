/*
 * Adapter for the settings screen that binds SettingItem rows, shows a switch only on SWITCH rows,
 * and reports switch changes to an OnSettingToggleListener. Each holder gets this adapter as its
 * check listener when created. onBound then attaches or detaches the switch's change listener
 * according to the row type. Descriptions are bound in onPartialBind, and device-management rows
 * have their own view type and layout.
 */
package app.setting;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import adapter.BaseViewHolder;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SettingListAdapter extends BaseAdapter2 implements
        BaseViewHolder.ChildCheckedListener {

    public SettingListAdapter(Context context) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onBound(
            BaseViewHolder holder, int position, Object o, int type) {
        Intrinsics.checkNotNullParameter(o, "t");
        if (((SettingItem) o).type == SettingControlType.SWITCH) {
            int[] newIds = {R.id.setting_list_item_switch};
            holder.views.setOnCheckedChangeListeners(
                    holder,
                    newIds
            );
        }
        else {
            // Non-switch rows get a null listener, so a reused holder that earlier showed a switch
            // row stops reporting changes.
            int[] newIds = {R.id.setting_list_item_switch};
            holder.views.setOnCheckedChangeListeners(
                    null,
                    newIds
            );
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, Object o, int type) {
        SettingItem item = (SettingItem) o;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.views.setText(R.id.setting_list_item_title, item.title);

        Switch s = (Switch) holder.findView(R.id.setting_list_item_switch);
        if (s != null) {
            int visibleFlag;
            if (SettingControlType.SWITCH == item.type) {
                visibleFlag = View.VISIBLE;
                // Only an exact Boolean.TRUE checks the switch. null or any other value leaves it
                // unchecked.
                s.setChecked(Intrinsics.areEqual(Boolean.TRUE, item.checkedState));
            }
            else {
                // INVISIBLE rather than GONE keeps the switch's space in the row layout.
                visibleFlag = View.INVISIBLE;
            }
            s.setVisibility(visibleFlag);
        }
    }

    @Override
    public void onPartialBind(
            BaseViewHolder holder, int position, Object o, int type,
            Object payload) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(o, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
        super.onPartialBind(holder, position, (SettingItem) o, type, payload);
        String tvText =
                ((SettingItem) o).description;
        Spanned spans = null;
        if (tvText != null) {
            // The description is parsed as HTML on each partial bind. A null description passes
            // null to the text view.
            spans = Html.fromHtml(tvText);
        }
        holder.views.setText(R.id.setting_list_item_description, spans);
    }

    @Override
    public void onChildChecked(CompoundButton buttonView, int position, boolean isChecked) {
        Intrinsics.checkNotNullParameter(buttonView, "buttonView");
        SettingItem item = (SettingItem) getItem(position);
        // When getItem returns null for the position, the change is not reported.
        if (item != null) {
            OnSettingToggleListener toggleListener = (OnSettingToggleListener) listener;
            if (toggleListener != null) {
                toggleListener.onSettingToggled(position, isChecked, item);
            }
        }
    }

    @Override
    public int getItemViewType(int index) {
        SettingItem item = (SettingItem) getItem(index);
        if (item != null && item.setting == SettingKey.DeviceManagement) {
            // Device-management rows get type 1000. Every other row gets -2147483645, which is
            // Integer.MIN_VALUE plus 3.
            return 1000;
        }
        return -2147483645;
    }

    /**
     * Device management rows use their own layout.
     */
    @Override
    public int getLayoutResource(int type) {
        if (type == 1000) {
            return R.layout.setting_list_device_item;
        }
        // Any type other than 1000, including -2147483645, uses the standard row layout.
        return R.layout.setting_list_item;
    }

    @Override
    public void collectPayloads(int position, List payloads) {
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Adds the same marker payload for every position.
        payloads.add("payload_setting_change");
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder, int viewType) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Registers this adapter so that switch toggles in the holder reach onChildChecked.
        holder.checkListener = this;
    }

    /**
     * Implemented by the host to receive switch changes along with the row position, the new state
     * and the item.
     */
    public interface OnSettingToggleListener extends BaseAdapter2.ItemHolder<SettingItem> {
        void onSettingToggled(int position, boolean isChecked, SettingItem item);
    }
}

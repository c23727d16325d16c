/*
 * Mirrors a switch's state in two places: it reports it to the SettingsDialog listener under
 * "tag_set_15", then enables or disables the set_sb1 view inside the "tag_set_02" holder to match.
 */
package app.dialog;

import android.view.View;
import android.widget.CompoundButton;

import app.audio3.RecordUtils;
import app.callback3.WidgetChangeListener;
import com.lorvevo.app.kge.R;
import ui.holder.ViewHolder;

import java.util.Map;

public final class SwitchToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsDialog owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        View view;
        ViewHolder holder;
        SettingsDialog settingsDialog = this.owner;
        int i = SettingsDialog.DEFAULT_MODE;
        WidgetChangeListener widgetChangeListener = settingsDialog.listener;
        if (widgetChangeListener != null) {
            int i2 = RecordUtils.ZERO;
            widgetChangeListener.onBooleanChanged(z, "tag_set_15");
        }
        // The view update runs even with no listener set; a missing holder, ViewHolder or view
        // just skips it.
        Map<Object, SettingsDialog.HolderWrapper> holders = settingsDialog.getHolders();
        int i3 = RecordUtils.ZERO;
        SettingsDialog.HolderWrapper holderWrapper = holders.get("tag_set_02");
        if (holderWrapper != null && (holder = holderWrapper.delegate) != null) {
            view = holder.findViewById(R.id.set_sb1);
        } else {
            view = null;
        }
        if (view != null) {
            // Checked enables the slider view and unchecked disables it.
            view.setEnabled(z);
        }
    }

    public SwitchToggleListener(SettingsDialog settingsDialog) {
        this.owner = settingsDialog;
    }
}

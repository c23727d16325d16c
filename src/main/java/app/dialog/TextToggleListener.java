/*
 * Reports a switch's state to the SettingsDialog listener under "tag_set_06", then passes the
 * opposite state to setVisibleDeprecated for set_tv0 in its holder.
 */
package app.dialog;

import android.widget.CompoundButton;

import app.audio3.RecordUtils;
import app.callback3.WidgetChangeListener;
import com.lorvevo.app.kge.R;

public final class TextToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsDialog owner;
    public final SettingsDialog.HolderWrapper delegate;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsDialog settingsDialog = this.owner;
        SettingsDialog.HolderWrapper holderWrapper = this.delegate;
        int i = SettingsDialog.DEFAULT_MODE;
        WidgetChangeListener widgetChangeListener = settingsDialog.listener;
        if (widgetChangeListener != null) {
            int i2 = RecordUtils.ZERO;
            widgetChangeListener.onBooleanChanged(z, "tag_set_06");
        }
        // Inverted: checking the switch passes false and unchecking passes true. This runs even
        // when no listener is set.
        holderWrapper.setVisibleDeprecated(R.id.set_tv0, !z);
    }

    public TextToggleListener(SettingsDialog settingsDialog, SettingsDialog.HolderWrapper holderWrapper) {
        this.owner = settingsDialog;
        this.delegate = holderWrapper;
    }
}

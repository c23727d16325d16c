/*
 * Reports a radio choice as its position among the group's radio buttons, sending it with the
 * stored tag to the owning SettingsDialog's listener.
 */
package app.dialog;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.view.ViewGroupKt;

import app.callback3.WidgetChangeListener;

import kotlin.sequences.SequencesKt;

public final class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsDialog.HolderWrapper delegate;
    public final SettingsDialog owner;
    public final Object tag;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        SettingsDialog.HolderWrapper holderWrapper = this.delegate;
        SettingsDialog settingsDialog = this.owner;
        Object obj = this.tag;
        int i2 = SettingsDialog.DEFAULT_MODE;
        // The checked id is looked up through the holder, and a null result ends the handler with
        // no report.
        RadioButton radioButton = (RadioButton) holderWrapper.delegate.findViewById(i);
        if (radioButton != null) {
            // Position of the checked button among the group's radio buttons
            int x = SequencesKt.indexOf(
                    SequencesKt.filterIsInstance(ViewGroupKt.getChildren(radioGroup),
                            RadioButton.class),
                    radioButton);
            // Only a pressed button is reported, so a check made while the button isn't pressed,
            // such as one set from code, stays silent. -1 means the button is not a RadioButton
            // child of this group. With children TextView, RadioButton A and RadioButton B,
            // checking B reports 1.
            if (radioButton.isPressed() && -1 != x) {
                WidgetChangeListener widgetChangeListener = settingsDialog.listener;
                if (widgetChangeListener != null) {
                    widgetChangeListener.onIntValueChanged(x, obj);
                }
            }
        }
    }

    public RadioSelectionListener(SettingsDialog.HolderWrapper holderWrapper, SettingsDialog settingsDialog, Object obj) {
        this.delegate = holderWrapper;
        this.owner = settingsDialog;
        this.tag = obj;
    }
}

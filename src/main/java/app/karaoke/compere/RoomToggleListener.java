/*
 * Passes a toggle's checked state straight to the owner's setSeatControllerVisible, so the seat
 * controller's visibility follows the toggle.
 */
package app.karaoke.compere;

import android.widget.CompoundButton;

public final class RoomToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final KaraokeLinkMicFragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        KaraokeLinkMicFragment karaokeLinkMicFragment = this.owner;
        int i = KaraokeLinkMicFragment.ZERO_VALUE;
        // Called with the new state on every change, including changes made from code with
        // setChecked.
        karaokeLinkMicFragment.setSeatControllerVisible(z);
    }

    public RoomToggleListener(KaraokeLinkMicFragment karaokeLinkMicFragment) {
        this.owner = karaokeLinkMicFragment;
    }
}

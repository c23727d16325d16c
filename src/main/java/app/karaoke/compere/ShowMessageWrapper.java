/*
 * Shows a toast whose text depends on isOn: app_k_room_lm_01 when true and app_k_room_lm_13 when
 * false.
 */
package app.karaoke.compere;

import app.audio3.Toaster;
import com.lorvevo.app.kge.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowMessageWrapper extends Lambda implements Function0 {
    public final KaraokeLinkMicFragment owner;
    public final boolean isOn;

    @Override
    public Object invoke() {
        // requireContext throws IllegalStateException if the owner is not attached to a context
        // when this runs.
        Toaster.showToast(this.owner.requireContext(), this.isOn ? R.string.app_k_room_lm_01 : R.string.app_k_room_lm_13);
        return Unit.INSTANCE;
    }

    public ShowMessageWrapper(KaraokeLinkMicFragment karaokeLinkMicFragment, boolean z) {
        super(0);
        this.owner = karaokeLinkMicFragment;
        this.isOn = z;
    }
}

/*
 * Switches the content of the link-mic settings dialog when a tab radio button is checked. The
 * apply, free and YouTube buttons each put a new fragment into the lm_content container through
 * the dialog's child fragment manager.
 */
package app.live;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daldatia.base.BaseMvpFragment;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final LinkMicSettingDialog owner;

    public RadioCheckListener(LinkMicSettingDialog linkMicSettingDialog) {
        this.owner = linkMicSettingDialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        Fragment fragment = owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        BaseMvpFragment page;
        switch (i) {
            case R.id.radio_btn_apply:
                page = new RequestFragment();
                break;
            case R.id.radio_btn_free:
                page = new FreeLiveFragment();
                break;
            case R.id.radio_btn_youtube:
                page = new YoutubeFragment();
                break;
            default:
                // Unknown ids leave the current content in place.
                page = null;
                break;
        }
        if (page != null) {
            FragmentManager manager = fragment.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.lm_content, page, null);
            // No back stack entry is made, so Back does not return to the previous tab; each
            // switch builds a new fragment, so a tab's earlier state is not kept.
            transaction.disallowAddToBackStack();
            // commit schedules the replace to run later on the main thread rather than at once.
            transaction.commit();
        }
    }
}

/*
 * Checked-change listener on ShareActivity's switch. It sets secretTextView to the share_02 string
 * when checked and to share_01 when unchecked, so the label follows the switch.
 */
package app.listener;

import android.widget.CompoundButton;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.ShareActivity;

public class ShareTypeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ShareActivity activity;

    public ShareTypeSwitchListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        this.activity.secretTextView.setText(checked ? R.string.share_02 : R.string.share_01);
    }
}

package gift2;

import android.widget.RadioGroup;

import com.lorvevo.app.kge.R;

public final class GiftNumCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final GiftDialog giftDialog;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // A negative id means the group was cleared. The count is then reset to -1.
        GiftDialog giftDialog = this.giftDialog;
        if (i < 0) {
            giftDialog.lastSendCount = -1;
        } else if (!giftDialog.checkSendReady()) {
            // Clearing the check fires this listener again with a negative id, which resets
            // lastSendCount.
            radioGroup.clearCheck();
        } else {
            // Any unmatched button id falls back to a count of 1. The custom button takes
            // customGiftCount, the preset buttons the counts the dialog keeps for them.
            Integer preset = giftDialog.countButtonValues.get(i);
            giftDialog.lastSendCount = i == R.id.dialog_gift_num_custom ? giftDialog.customGiftCount : preset != null ? preset : 1;
        }
    }
    public GiftNumCheckListener(GiftDialog giftDialog) {
        this.giftDialog = giftDialog;
    }
}

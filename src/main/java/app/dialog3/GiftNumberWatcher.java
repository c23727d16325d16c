/*
 * Reacts after each edit of the gift-count field of GiveGiftDialog. Input over seven characters is
 * trimmed back. Otherwise, for a non-free gift, the price text is recomputed as count times
 * gift.state. Then inputText is synced from the field, and for a free gift a count above
 * gift.brightness removes the character before the cursor and shows a failure toast.
 */
package app.dialog3;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.Toaster;
import app.util.AppUtils;

public class GiftNumberWatcher implements TextWatcher {
    public final GiveGiftDialog panel;

    public GiftNumberWatcher(GiveGiftDialog whatever) {
        this.panel = whatever;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 判断是否加限制
        boolean limited = false;
        int start = panel.countInput.getSelectionStart();
        int end = panel.countInput.getSelectionEnd();
        int deleteStart = start;
        if (editable.toString().length() > 7) {
            limited = true;
            // Removes as many characters as exceed seven, ending at the cursor: length 9 with the
            // cursor at 9 gives s = 2 and deletes positions 7 to 9.
            int s = editable.toString().length() - 7;
            deleteStart = start - s;
        }
        if (limited) {
            if (deleteStart >= 0 && end >= 0) {
                editable.delete(deleteStart, end);
            }
        } else if (!panel.freeGift) {
            if (editable.length() > 0) {
                long count = Long.parseLong(editable.toString());
                if (count > 0) {
                    // An empty field or a count of 0 shows 0; the product is a long, so large
                    // counts stay exact.
                    panel.priceText.setText("" + count * panel.gift.state);
                } else {
                    panel.priceText.setText("0");
                }
            } else {
                panel.priceText.setText("0");
            }
        }

        int count = 0;
        if (panel.countInput != null) {
            panel.inputText = panel.countInput.getText().toString();
            count = AppUtils.parseIntSafe(panel.inputText);
        }
        if (panel.freeGift && count > panel.gift.brightness) {
            if (start - 1 >= 0 && end >= 0) {
                editable.delete(start - 1, end);

                Toaster.showFailure(HeroApplication.instance,
                        AppUtils.formatString(R.string.have_not_enough_gifts_str, panel.gift.outputPath));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

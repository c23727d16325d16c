/*
 * Scrolls the gift-count popup list to the row equal to the dialog's current inputText. Blank or
 * non-integer input, a null or empty giftCounts, or no match leaves row 0 selected.
 */
package app.dialog3;

import android.widget.ListView;

import app.util.AppUtils;

public class GiftSelectionSyncTask implements Runnable {

    public final GiveGiftDialog panel;

    public GiftSelectionSyncTask(GiveGiftDialog whatever) {
        this.panel = whatever;
    }

    @Override
    public void run() {
        ListView v = panel.countListView;
        String input = panel.inputText;

        int position = 0;
        if (input == null || input.trim().length() <= 0 ||
                !AppUtils.isInteger(input)) {
            v.setSelection(position);
            return;
        }

        if (panel.giftCounts == null || panel.giftCounts.length <= 0) {
            v.setSelection(position);
            return;
        }

        for (int i = 0; i < panel.giftCounts.length; i++) {
            // Exact string match, so input such as 010 does not select a 10 row.
            if (input.equals(panel.giftCounts[i])) {
                position = i;
                break;
            }
        }

        v.setSelection(position);
    }
}

/*
 * Handles a tap on a row of the gift-count popup list: the chosen giftCounts string becomes the
 * dialog's inputText and the field text, then the popup closes.
 */
package app.dialog3;

import android.view.View;
import android.widget.AdapterView;

public class GiftItemClickListener implements AdapterView.OnItemClickListener {

    public final GiveGiftDialog panel;

    public GiftItemClickListener(GiveGiftDialog whatever) {
        this.panel = whatever;
    }

    /**
     * 列表项点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        panel.inputText = panel.giftCounts[position];
        panel.countInput.setText(panel.giftCounts[position]);
        panel.popupWindow.dismiss();
    }
}

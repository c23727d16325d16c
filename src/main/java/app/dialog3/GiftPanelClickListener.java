/*
 * Opens the gift-count chooser when its view is tapped. When smallLayout is false it shows a
 * WheelPickerDialog over giftCounts with a GiftPopupListener; otherwise it shows a PopupWindow
 * listing giftCounts. The popup, its ListView and its NumberAdapter are built on the first tap and
 * kept on the GiveGiftDialog, whose fields this listener and the list's GiftItemClickListener
 * share. Each showing marks inputText as selected, then posts a GiftSelectionSyncTask 50 ms later
 * to scroll the list to that count.
 */
package app.dialog3;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorvevo.app.kge.R;

import app.util.AppUtils;

public class GiftPanelClickListener implements View.OnClickListener {

    public final GiveGiftDialog panel;

    public GiftPanelClickListener(GiveGiftDialog whatever) {
        this.panel = whatever;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (panel.arrowImage != null) {
            panel.arrowImage.setBackgroundResource(R.drawable.app_ktvhall_didsongs_sorte_p_2);
        }
        if (!panel.smallLayout) {
            // Both the wheel dialog and the popup are created once and reused, so later changes to
            // giftCounts are not picked up.
            if (panel.helper == null) {
                panel.helper = new WheelPickerDialog(panel.getContext(),
                        new GiftPopupListener(panel), panel.giftCounts, 3);
            }
            panel.helper.setCanceledOnTouchOutside(true);
            panel.helper.show();
        } else {
            // 创建弹出窗口
            if (panel.popupWindow == null) {
                panel.popupWidth = AppUtils
                        .getDimensionPx(R.dimen.gift_num_sel_popwindow_width);
                panel.popupHeight = AppUtils
                        .getDimensionPx(R.dimen.gift_num_sel_popwindow_height);

                panel.popupWindow = new PopupWindow(panel.context);
                // 总宽度
                panel.popupWindow.setWidth(panel.popupWidth);
                // 总高度
                panel.popupWindow.setHeight(panel.popupHeight);

                // Fully transparent background, so only the inflated layout is drawn; outside
                // touches are enabled on the next line.
                ColorDrawable dw = new ColorDrawable(0x00000000);
                panel.popupWindow.setBackgroundDrawable(dw);
                panel.popupWindow.setOutsideTouchable(true);
                panel.popupWindow.setTouchable(true);

                View contentView = LayoutInflater.from(panel.context).inflate(R.layout.gift_num_sel_popwindow_layout, null);
                panel.countListView = (ListView) contentView.findViewById(R.id.num_sel_listview);
                panel.countListView.setOnItemClickListener(new GiftItemClickListener(panel));

                panel.countAdapter = panel.new NumberAdapter(panel.context, panel.giftCounts);
                panel.countListView.setAdapter(panel.countAdapter);
                panel.popupWindow.setContentView(contentView);
            }

            // Set on every showing, not only at creation, because the adapter is reused and
            // inputText may have changed since.
            panel.countAdapter.selectedItem = panel.inputText;
            int topPadding = AppUtils.getDimensionPx(R.dimen.dimens_size_6);
            // Centres on numClickView, raised by two fifths of the popup height and lowered by
            // topPadding: a 500 px popup with 12 px padding sits 188 px above centre.
            panel.popupWindow.showAtLocation(panel.numClickView, Gravity.CENTER, 0, -(panel.popupHeight * 2 / 5) + topPadding);

            // 延迟将列表定位到当前输入的数量
            new Handler().postDelayed(new GiftSelectionSyncTask(panel), 50);
        }
    }
}

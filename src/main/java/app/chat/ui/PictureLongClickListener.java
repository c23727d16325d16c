/*
 * On a long press of a chat picture, shows an ActionSheet with a single save entry whose id is 1.
 * PictureSaveMenuListener is passed as the sheet's callback and acts only on the value 1, matching
 * this entry's id.
 */
package app.chat.ui;

import android.view.View;

import app.util.CommonUtils;
import app.dialog3.ActionSheet;
import app.data.ItemSpec;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.UserChatPictureActivity;

import java.util.ArrayList;

// 长按弹出保存图片菜单
public class PictureLongClickListener implements View.OnLongClickListener {

    public final UserChatPictureActivity activity;

    public PictureLongClickListener(UserChatPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        PictureSaveMenuListener menuListener = new PictureSaveMenuListener(activity);
        ActionSheet dialog = new ActionSheet(activity, menuListener);
        final ArrayList<ItemSpec> items = new ArrayList<>();
        items.add(new ItemSpec(1, CommonUtils.getStringById(R.string.save_btn_str)));
        dialog.setItems(items);
        dialog.dialog.show();
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}

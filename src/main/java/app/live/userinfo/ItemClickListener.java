/*
 * Click handler for one ItemSpec in UserInfoDialog2: it dismisses the dialog first, then, when a
 * presenter is set, reports the item's level through CountCallback.onCount.
 */
package app.live.userinfo;

import android.view.View;

import app.callback.CountCallback;

import app.data.ItemSpec;

public class ItemClickListener implements View.OnClickListener {

    public final UserInfoDialog2 owner;

    public final ItemSpec item;


    public ItemClickListener(UserInfoDialog2 owner, ItemSpec item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.dismissSafely();
        CountCallback presenter = owner.presenter;
        if (presenter != null) {
            presenter.onCount(item.level);
        }
    }
}

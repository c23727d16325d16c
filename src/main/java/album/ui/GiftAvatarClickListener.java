/*
 * Handles a tap on a gift row's avatar by showing a toast with the gift record's user id. The
 * adapter's host must be a MyGiftActivity, or the cast throws ClassCastException when the avatar
 * is tapped.
 */
package album.ui;

import android.view.View;

import com.lorvevo.app.kge.community.activity.MyGiftActivity;

import app.audio3.Toaster;

import gift.GiftRecord;

public class GiftAvatarClickListener implements View.OnClickListener{
    public final GiftListAdapter adapter;
    public final GiftRecord gift;

    public GiftAvatarClickListener(GiftListAdapter adapter, GiftRecord gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        GiftListAdapter.GiftHost host = adapter.host;
        String userId = gift.getUserId();
        MyGiftActivity activity = (MyGiftActivity) host;
        Toaster.showToast(activity, userId);
    }
}

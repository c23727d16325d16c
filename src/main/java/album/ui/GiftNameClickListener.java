/*
 * Handles a tap on a gift row's user name by toasting the gift record's user id. It casts the
 * adapter's host to MyGiftActivity on each click, and any other host type throws
 * ClassCastException.
 */
package album.ui;

import android.view.View;

import com.lorvevo.app.kge.community.activity.MyGiftActivity;

import app.audio3.Toaster;

import gift.GiftRecord;

public class GiftNameClickListener implements View.OnClickListener {
    public final GiftListAdapter adapter;
    public final GiftRecord gift;

    public GiftNameClickListener(GiftListAdapter adapter, GiftRecord gift) {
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

/*
 * Handles a tap on a gift row's detail area by toasting the record's user id in the adapter's
 * host. The host is cast to MyGiftActivity on each click, so any other GiftHost fails at that
 * cast.
 */
package album.ui;

import android.view.View;

import com.lorvevo.app.kge.community.activity.MyGiftActivity;

import app.audio3.Toaster;

import gift.GiftRecord;

public class GiftDetailClickListener implements View.OnClickListener{
    public final GiftListAdapter adapter;
    public final GiftRecord gift;

    public GiftDetailClickListener(GiftListAdapter adapter, GiftRecord gift) {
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

/*
 * Handles taps on ShareActivity's list of share types. It maps the tapped item's type to a channel
 * code on the share manager, flips that item's selected flag, and redraws the list through the
 * adapter.
 */
package com.lorvevo.app.kge.activity;

import android.view.View;
import android.widget.AdapterView;

public class ShareItemClickListener implements AdapterView.OnItemClickListener {
    public final ShareActivity shareActivity;

    public ShareItemClickListener(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Types 1 to 5 map to channels 7, 8, 9, 6 and 5; any other type leaves the channel
        // unchanged.
        switch (this.shareActivity.shareItems[position].type) {
            case 1:
                this.shareActivity.shareManager.shareChannel = 7;
                break;
            case 2:
                this.shareActivity.shareManager.shareChannel = 8;
                break;
            case 3:
                this.shareActivity.shareManager.shareChannel = 9;
                break;
            case 4:
                this.shareActivity.shareManager.shareChannel = 6;
                break;
            case 5:
                this.shareActivity.shareManager.shareChannel = 5;
        }

        if (this.shareActivity.shareItems[position].selected) {
            // 存在 pendingPicture 时第一项保持选中
            if (this.shareActivity.kGameSingleId == null || position != 0) {
                this.shareActivity.shareItems[position].selected = false;
            }
        } else {
            this.shareActivity.shareItems[position].selected = true;
        }
        this.shareActivity.shareTypeAdapter.notifyDataSetChanged();
    }

}

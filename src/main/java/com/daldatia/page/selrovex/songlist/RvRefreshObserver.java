/*
 * Observes a LiveData-style signal and refreshes a ListPager, but only while the user is logged
 * in; the emitted value is ignored. The refresh type picks the work: type 1 reloads the whole
 * list, and any other type rebinds every row with the "payload_download_state" payload so only
 * download state redraws.
 */
package com.daldatia.page.selrovex.songlist;

import androidx.lifecycle.Observer;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.ListPager;

import app.audio3.AppConfig;

public final class RvRefreshObserver implements Observer {

    public final int refreshType;
    public final ListPager rvHelper;

    @Override
    public final void onChanged(Object obj) {
        int refreshType = this.refreshType;
        ListPager rvHelper = this.rvHelper;
        if (AppConfig.isLoggedIn()) {
            // Types other than 1 keep the loaded rows; with 20 items this calls
            // notifyItemRangeChanged(0, 20, payload), and a pager without an adapter does nothing.
            if (refreshType == 1) {
                rvHelper.refresh();
            } else {
                BaseAdapter2 adapter = rvHelper.adapter;
                if (adapter != null) {
                    int count = adapter.getItemCount();
                    adapter.notifyItemRangeChanged(0, count, "payload_download_state");
                }
            }
        }
    }

    public RvRefreshObserver(int refreshType, ListPager rvHelper) {
        this.refreshType = refreshType;
        this.rvHelper = rvHelper;
    }
}

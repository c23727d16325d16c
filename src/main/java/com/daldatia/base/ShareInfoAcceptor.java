/*
 * For a successful HomeInfo, sets the extra of every selected share item to disabled and marks the
 * info as from cache. Unsuccessful results are left untouched, and a null share list skips only
 * the loop.
 */
package com.daldatia.base;

import io.reactivex.functions.Consumer;
import app.chorus.HomeInfo;
import app.chorus.ShareItem;

public class ShareInfoAcceptor implements Consumer{
    public ShareInfoAcceptor(KuroRepository kuroRepository) {
    }

    @Override
    public void accept(Object obj) throws Exception {
        HomeInfo homeInfo = (HomeInfo) obj;
        if (homeInfo.isSuccess()) {
            if (homeInfo.mShareInfoList != null) {
                for (int i = 0; i < homeInfo.mShareInfoList.size(); i++) {
                    if (((ShareItem) homeInfo.mShareInfoList.get(i)).isSelected()) {
                        ((ShareItem) homeInfo.mShareInfoList.get(i)).getDetail().mExtra.enabled = false;
                    }
                }
            }
            homeInfo.setFromCache(true);
        }
    }
}

/*
 * One callback object that serves two roles, depending on what target is. As the pool factory it
 * casts target to PooledViewGroup and returns createItem(). As a report callback it casts target
 * to ShareInfoActivity and shares that activity's song record when one is present. Each method
 * casts on use, so target must be of the matching type for the method that is called.
 */
package com.daldatia.page.live.room.widget;

import com.daldatia.page.kuro.karaoke.common.SwitchableAction;
import com.daldatia.page.shareinfo.ShareInfoActivity;
import kotlin.jvm.internal.Intrinsics;
import app.audio3.HeroCommonManager;
import app.audio3.ObjectPool;
import app.chorus.ShareRecord;
import app.dialog3.ReportController;

public final class RoomPoolCallback implements ObjectPool.ObjectFactory, ReportController.ReportCallback {

    public final Object target;

    public RoomPoolCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object newObject() {
        PooledViewGroup<?, ?> view = (PooledViewGroup<?, ?>) this.target;
        Intrinsics.checkNotNullParameter(view, "this$0");
        return view.createItem();
    }

    @Override
    public void onResult(String str) {
        ShareInfoActivity activity = (ShareInfoActivity) this.target;
        ShareRecord shareInfo = activity.shareInfo;
        if (shareInfo != null) {
            HeroCommonManager companion = HeroCommonManager.INSTANCE;
            // With no shareInfo, onResult does nothing.
            SwitchableAction action = new SwitchableAction(activity, 1);
            companion.shareSongInfo(activity, shareInfo, action);
        }
    }
}

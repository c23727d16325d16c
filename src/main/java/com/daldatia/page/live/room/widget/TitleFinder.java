/*
 * Looks up the title view of its RoomSettingItemView by id on each call, returning null if no such
 * child is present.
 */
package com.daldatia.page.live.room.widget;

import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TitleFinder extends Lambda implements Function0 {
    public final /* synthetic */ RoomSettingItemView this$0;

    public TitleFinder(RoomSettingItemView roomSettingItemView) {
        super(0);
        this.this$0 = roomSettingItemView;
    }

    @Override // Function0
    public final Object invoke() {
        return this.this$0.findViewById(R.id.room_setting_item_title);
    }
}

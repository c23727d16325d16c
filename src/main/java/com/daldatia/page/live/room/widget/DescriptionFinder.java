/*
 * Looks up the description view inside its RoomSettingItemView by id with a fresh findViewById on
 * each call, so it returns null while that child is absent.
 */
package com.daldatia.page.live.room.widget;

import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DescriptionFinder extends Lambda implements Function0 {
    public final /* synthetic */ RoomSettingItemView this$0;

    public DescriptionFinder(RoomSettingItemView roomSettingItemView) {
        super(0);
        this.this$0 = roomSettingItemView;
    }

    @Override // Function0
    public final Object invoke() {
        return this.this$0.findViewById(R.id.room_setting_item_description);
    }
}

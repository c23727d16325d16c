/*
 * RxJava mapping step that turns a NotificationSettings value into a one-row settings list for the
 * gift-guide switch. flag10 equal to 1 means on. That decides both the checked state and whether
 * the setting's on text or off text becomes the description.
 */
package app.setting;

import app.util.NotificationSettings;

import com.daldatia.base.BasePresenter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class GiftGuideSettingMapper implements io.reactivex.functions.Function<Object, java.util.List<SettingItem>>
{
    /**
     * Supplies the string lookups through getStringRes.
     */
    public final SettingModel owner;

    public final SettingKey setting;

    @Override
    public final java.util.List<SettingItem> apply(Object value) {
        BasePresenter2 owner = this.owner;
        SettingKey setting = this.setting;

        NotificationSettings it = (NotificationSettings) value;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(setting, "$setting");
        Intrinsics.checkNotNullParameter(it, "it");
        // The row key is always GIFT_GUIDE_FLAG, while the on and off texts come from the setting
        // passed to the constructor.
        SettingKey settingKey = SettingKey.GIFT_GUIDE_FLAG;
        String title = owner.getStringRes(R.string.gift_guide_set);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.gift_guide_set)");
        // Any flag10 other than 1, such as 0 or 2, counts as off.
        String description = owner.getStringRes(it.flag10 == 1 ? setting.getTextOn() : setting.getTextOff());
        SettingControlType type = SettingControlType.SWITCH;
        SettingItem item = new SettingItem(settingKey, title, description, type);
        item.checkedState = ((it.flag10 == 1)? true : false);

        return CollectionsKt.listOf(item);
    }

    public GiftGuideSettingMapper(SettingModel owner, SettingKey setting) {
        this.owner = owner;
        this.setting = setting;
    }
}

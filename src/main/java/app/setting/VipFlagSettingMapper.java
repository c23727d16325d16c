/*
 * RxJava mapping step that turns a NotificationSettings value into a one-row list for the VIP flag
 * switch. flag8 equal to 1 means on: it picks the setting's on text as description and checks the
 * switch. Any other value, such as 0, picks the off text and leaves the switch unchecked.
 */
package app.setting;

import app.util.NotificationSettings;

import com.daldatia.base.BasePresenter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class VipFlagSettingMapper implements io.reactivex.functions.Function<Object, java.util.List<SettingItem>>
{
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
        // The row key is always VIP_FLAG, while the on and off texts come from the setting passed
        // to the constructor.
        SettingKey settingKey = SettingKey.VIP_FLAG;
        String title = owner.getStringRes(R.string.show_vip_flag);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.show_vip_flag)");
        String description = owner.getStringRes(it.flag8 == 1 ? setting.getTextOn() : setting.getTextOff());
        SettingControlType type = SettingControlType.SWITCH;
        SettingItem item = new SettingItem(settingKey, title, description, type);
        item.checkedState = ((it.flag8 == 1)? true : false);

        return CollectionsKt.listOf(item);
    }

    public VipFlagSettingMapper(SettingModel owner, SettingKey setting) {
        this.owner = owner;
        this.setting = setting;
    }
}

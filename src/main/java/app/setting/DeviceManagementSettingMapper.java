package app.setting;

import com.daldatia.base.BasePresenter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * apply() reads a SettingModel and a SettingKey. (The event store's step that read an n_2 and an r
 * from the same two fields, a library's, is EventStoreReadStep.)
 */
public final class DeviceManagementSettingMapper implements io.reactivex.functions.Function<Object, java.util.List<SettingItem>>
{
    /**
     * Holds the SettingModel.
     */
    public final Object owner;

    /**
     * Holds the SettingKey.
     */
    public final Object setting;

    @Override
    public java.util.List<SettingItem> apply(Object value) {
        BasePresenter2 owner =
                (SettingModel) this.owner;
        SettingKey setting =
                (SettingKey) this.setting;
        Boolean it =
                (Boolean) value;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(setting, "$setting");
        Intrinsics.checkNotNullParameter(it, "it");
        SettingKey settingKey = SettingKey.DeviceManagement;
        String title = owner.getStringRes(R.string.swiss_setup_01);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.swiss_setup_01)");
        String description = owner.getStringRes(it.booleanValue() ? setting.getTextOn() : setting.getTextOff());
        SettingControlType type = SettingControlType.SWITCH;
        SettingItem item = new SettingItem(settingKey, title, description, type);
        // The Boolean is stored as is, so the switch and the description follow the same value.
        item.checkedState = it;
        return CollectionsKt.listOf(item);
    }

    public DeviceManagementSettingMapper(Object owner, Object setting) {
        this.owner = owner;
        this.setting = setting;
    }
}

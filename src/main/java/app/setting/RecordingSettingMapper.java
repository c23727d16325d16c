/*
 * RxJava mapping step that builds the single recording switch row. The incoming Integer is checked
 * for null but not otherwise read. The on or off state comes from AppConfig.isRecordingEnabled,
 * which is queried once for the description and again for the checked state.
 */
package app.setting;

import app.audio3.AppConfig;

import com.daldatia.base.BasePresenter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class RecordingSettingMapper implements io.reactivex.functions.Function<Object, java.util.List<SettingItem>>
{
    public final SettingModel owner;

    public final SettingKey setting;

    @Override
    public final java.util.List<SettingItem> apply(Object value) {
        BasePresenter2 owner = this.owner;
        SettingKey setting = this.setting;

        // A null value makes the check below throw before any row is built.
        Integer it = (Integer) value;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(setting, "$setting");
        Intrinsics.checkNotNullParameter(it, "it");
        // The row key is always Recording, while the on and off texts come from the setting passed
        // to the constructor.
        SettingKey settingKey = SettingKey.Recording;
        String title = owner.getStringRes(R.string.setting_item_1);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.setting_item_1)");
        AppConfig appConfig = AppConfig.INSTANCE;
        String description = owner.getStringRes(AppConfig.isRecordingEnabled() ? setting.getTextOn() : setting.getTextOff());
        SettingControlType type = SettingControlType.SWITCH;
        SettingItem item = new SettingItem(settingKey, title, description, type);
        item.checkedState = AppConfig.isRecordingEnabled();

        return CollectionsKt.listOf(item);
    }

    public RecordingSettingMapper(SettingModel owner, SettingKey setting) {
        this.owner = owner;
        this.setting = setting;
    }
}

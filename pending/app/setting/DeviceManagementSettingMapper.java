package app.setting;

import com.daldatia.base.BasePresenter2;
import com.lorvevo.app.kge.R;

import cq.l_2;

import gd.r;

import md.n_2;

/**
 * Shared holder: apply() reads a SettingModel and a SettingKey,
 * k() reads an n_2 and an r from the same two fields.
 */
public final class DeviceManagementSettingMapper implements io.reactivex.functions.Function<Object, java.util.List<SettingItem>>, od.b_2.a_2
{
    /**
     * Holds either a SettingModel or an n_2, depending on which interface method is used.
     */
    public final Object owner;

    /**
     * Holds either a SettingKey or an r, matching the owner's type.
     */
    public final Object setting;

    @Override
    public Object k() {
        // Throws ClassCastException if the object was built for apply().
        n_2 source = (n_2) owner;
        r target = (r) setting;

        return source.c.j1(target);
    }

    @Override
    public java.util.List<SettingItem> apply(Object value) {
        BasePresenter2 owner =
                (SettingModel) this.owner;
        // Throws ClassCastException if the object was built for k().
        SettingKey setting =
                (SettingKey) this.setting;
        Boolean it =
                (Boolean) value;
        l_2.g(owner, "this$0");
        l_2.g(setting, "$setting");
        l_2.g(it, "it");
        SettingKey settingKey = SettingKey.DeviceManagement;
        String title = owner.getStringRes(R.string.swiss_setup_01);
        l_2.f(title, "getString(R.string.swiss_setup_01)");
        String description = owner.getStringRes(it.booleanValue() ? setting.getTextOn() : setting.getTextOff());
        SettingControlType type = SettingControlType.SWITCH;
        SettingItem item = new SettingItem(settingKey, title, description, type);
        // The Boolean is stored as is, so the switch and the description follow the same value.
        item.checkedState = it;
        return e4.a_2.k(item);
    }

    public DeviceManagementSettingMapper(Object owner, Object setting) {
        this.owner = owner;
        this.setting = setting;
    }
}

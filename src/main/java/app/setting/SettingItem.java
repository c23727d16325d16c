/*
 * One row of the settings list: its key, title, optional description, control type, and a mutable
 * checked state for switches. Equality and hashing use key, title, description and type but not
 * checkedState. Two rows that differ only in checked state therefore compare equal.
 */
package app.setting;

import kotlin.jvm.internal.Intrinsics;

public final class SettingItem {

    public SettingItem(SettingKey setting, String title, String description,
                       SettingControlType type) {
        Intrinsics.checkNotNullParameter(setting, "setting");
        Intrinsics.checkNotNullParameter(type, "type");
        this.setting = setting;
        this.title = title;
        this.description = description;
        this.type = type;
    }

    public final SettingKey setting;
    public final String title;
    /**
     * Mutable and may be null. The list adapter parses it as HTML when binding.
     */
    public String description;
    public final SettingControlType type;

    /**
     * Checked state shown by the switch of SWITCH rows.
     */
    public Object checkedState;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SettingItem)) {
            return false;
        }
        SettingItem settingItem = (SettingItem) o;
        if (setting != settingItem.setting) {
            return false;
        }
        if (!Intrinsics.areEqual(title, settingItem.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(description, settingItem.description)) {
            return false;
        }
        if (type != settingItem.type) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines setting, title, description and type in that order with the multiplier 31. A
        // null description contributes 0.
        int hashCode = setting.hashCode();
        String str = this.description;
        return this.type.hashCode() +
                ((d3.HashCodeStep.add(this.title, hashCode * 31,
                        31) + (str == null ? 0 : str.hashCode()))
                        * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SettingItem(setting=");
        sb.append(setting);
        sb.append(", title=");
        sb.append(title);
        sb.append(", description=");
        sb.append((Object) description);
        sb.append(", type=");
        sb.append(type);
        sb.append(')');
        return sb.toString();
    }
}

/*
 * Identifies each settings row and carries three string resources: a title, the description used
 * when on, and the description used when off.
 */
package app.setting;

import com.lorvevo.app.kge.R;

public enum SettingKey {

    Recording(R.string.setting_item_0, R.string.setting_item_1_1,
            R.string.setting_item_1_2),
    VIP_FLAG(R.string.vip_flag_setting, R.string.vip_flag_on,
            R.string.vip_flag_off),
    GIFT_GUIDE_FLAG(R.string.gift_guide_set, R.string.gift_guide_on,
            R.string.gift_guide_off),

    DeviceManagement(R.string.device_management, R.string.device_on,
            R.string.device_off);


    private final int titleRes;
    private final int textOn;
    private final int textOff;

    SettingKey(int titleRes, int textOn, int textOff) {
        this.titleRes = titleRes;
        this.textOn = textOn;
        this.textOff = textOff;
    }

    public final int getTitleRes() {
        return titleRes;
    }

    public final int getTextOn() {
        return textOn;
    }

    public final int getTextOff() {
        return textOff;
    }
}

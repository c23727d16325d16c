package app.setting;

/**
 * Tells the list adapter whether a settings row shows its switch.
 */
public enum SettingControlType {

    /**
     * 不显示按钮
     */
    NORMAL,

    /**
     * 显示按钮
     */
    SWITCH,
}

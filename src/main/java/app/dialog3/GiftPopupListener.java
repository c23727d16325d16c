/*
 * Carries the GiveGiftDialog as the wheel picker's callback; declares no methods.
 */
package app.dialog3;

public class GiftPopupListener implements WheelPickerDialog.WheelPickerCallback {
    public final GiveGiftDialog panel;

    public GiftPopupListener(GiveGiftDialog whatever) {
        this.panel = whatever;
    }

}

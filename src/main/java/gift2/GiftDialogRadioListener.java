/*
 * Copies the count tied to the checked radio button into the dialog's custom-number field.
 */
package gift2;

import android.text.Editable;
import android.widget.RadioGroup;

public final class GiftDialogRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final GiftDialog dialog;

    public GiftDialogRadioListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        var dialog = this.dialog;
        Editable editable = dialog.getGiftCustomNum().getEditableText();

        editable.clear();

        // Ids missing from countButtonValues write 0, so the field is never left empty after a
        // change.
        var count = dialog.countButtonValues.get(checkedId);
        if (count == null) {
            count = 0;
        }
        editable.append(String.valueOf(count));
    }
}

/*
 * Copies the name of the picked area into the edit screen's text view and its content.
 */
package profile.edit.ui;

import android.view.View;

import com.daldatia.page.personal.profile.edit.activity.EditActivity;
import com.lorvevo.app.kge.R;

import java.util.List;

import app.kg.model.Area;
import picker.Picker;

public final class EditPickerListener implements Picker.ItemSelectListener {
    public final EditActivity activity;
    public final List<Area> items;

    public EditPickerListener(List<Area> list, EditActivity editActivity) {
        this.items = list;
        this.activity = editActivity;
    }

    @Override
    public void onItemSelected(int i, int i2, int i3, View view) {
        // Only the first picker index is used. A null name falls back to the current content, so
        // the view keeps the text it already showed.
        String str = this.items.get(i).getName();
        if (str == null) {
            str = this.activity.content;
        }
        int i4 = EditActivity.DEFAULT_TYPE;
        EditActivity editActivity = this.activity;
        editActivity.setTextOfView(R.id.tv, str);
        editActivity.content = str;
    }
}
